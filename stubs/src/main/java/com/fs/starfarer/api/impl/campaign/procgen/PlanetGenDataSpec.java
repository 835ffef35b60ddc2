/*
 * Part of the stand-in for the game: one row of the planet generation data.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import org.json.JSONObject;

public class PlanetGenDataSpec {
    public PlanetGenDataSpec(JSONObject row) {
    }
}
