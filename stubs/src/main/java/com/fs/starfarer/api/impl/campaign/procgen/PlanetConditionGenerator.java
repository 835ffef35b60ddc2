/*
 * Part of the stand-in for the game: the generator that picks a planet's market conditions. A planet
 * gets the conditions its type lists in the "conditions" column (ids separated by spaces or commas) of
 * the merged data/campaign/procgen/planet_gen_data.csv; the star age does not change them.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanetConditionGenerator {
    public static final String PLANET_GEN_DATA_PATH = "data/campaign/procgen/planet_gen_data.csv";

    public static void generateConditionsForPlanet(PlanetAPI planet, StarAge age) {
        MarketAPI market = planet.getMarket();
        String type = planet.getSpec() == null ? null : planet.getSpec().getPlanetType();
        try {
            JSONArray rows = Global.getSettings().getMergedSpreadsheetDataForMod("id", PLANET_GEN_DATA_PATH, null);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (!row.optString("id").equals(type)) {
                    continue;
                }
                for (String condition : row.optString("conditions", "").split("[,\\s]+")) {
                    if (!condition.isEmpty() && !market.hasCondition(condition)) {
                        market.addCondition(condition);
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException("planet conditions of " + planet.getId(), ex);
        }
    }
}
