/*
 * Part of the stand-in for the game: the spec of a market condition, one row of
 * data/campaign/market_conditions.csv (id, name; a deposit condition's commodity and modifier
 * go to ResourceDepositsCondition).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.characters.MarketConditionSpecAPI;

import org.json.JSONObject;

public class MarketConditionSpec implements MarketConditionSpecAPI {
    private final String id;
    private final String name;

    public MarketConditionSpec(JSONObject row) {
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
