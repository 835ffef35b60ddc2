/*
 * Part of the stand-in for the game: the spec of an industry, one row of
 * data/campaign/industries.csv (id, name).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.IndustrySpecAPI;

import org.json.JSONObject;

public class IndustrySpec implements IndustrySpecAPI {
    private final String id;
    private final String name;

    public IndustrySpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
