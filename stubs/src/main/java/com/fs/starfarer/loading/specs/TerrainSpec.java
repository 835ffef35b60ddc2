/*
 * Part of the stand-in for the game: the spec of a terrain type, one row of
 * data/campaign/terrain.csv (id, name).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.TerrainSpecAPI;

import org.json.JSONObject;

public class TerrainSpec implements TerrainSpecAPI {
    private final String id;
    private final String name;

    public TerrainSpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
