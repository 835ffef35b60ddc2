/*
 * Part of the stand-in for the game: the game's own record of the crew aboard a ship.
 */
package com.fs.starfarer.campaign.fleet;

public class CrewComposition {
    private float crew;

    public void addCrew(float crew) {
        this.crew += crew;
    }
}
