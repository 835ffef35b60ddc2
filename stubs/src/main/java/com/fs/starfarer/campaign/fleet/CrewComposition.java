/*
 * Part of the stand-in for the game: the game's own record of the crew aboard a ship.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.CrewCompositionAPI;

public class CrewComposition implements CrewCompositionAPI {
    private float crew;

    @Override
    public void addCrew(float crew) {
        this.crew += crew;
    }

    public float getCrew() {
        return crew;
    }
}
