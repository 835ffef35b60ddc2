/*
 * Part of the stand-in for the game: one row of the planet generation data
 * (data/campaign/procgen/planet_gen_data.csv: id).
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import org.json.JSONObject;

public class PlanetGenDataSpec {
    private final String id;

    public PlanetGenDataSpec(JSONObject row) {
        id = row.optString("id", null);
    }

    public String getId() {
        return id;
    }
}
