/*
 * Part of the stand-in for the game: the spec of a submarket, one row of
 * data/campaign/submarkets.csv (id, name, faction; an empty faction means the market's own).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.econ.SubmarketSpecAPI;

import org.json.JSONObject;

public class SubmarketSpec implements SubmarketSpecAPI {
    private final String id;
    private final String name;
    private final String factionId;

    public SubmarketSpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
        factionId = row.optString("faction", "");
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getFactionId() {
        return factionId;
    }
}
