/*
 * Part of the stand-in for the game: loads the campaign specs from the data files (the game's core
 * folder merged with each enabled mod's) and registers them in the SpecStore: factions
 * (data/world/factions/*.faction), planet and star types (data/config/planets.json), commodities,
 * special items, market conditions, industries, submarkets and terrain (CSV files under
 * data/campaign), and skills (data/characters/skills/skill_data.csv). The deposit tables of
 * ResourceDepositsCondition come from the same rows: a commodity's depositBase, and a market
 * condition's commodity and modifier.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.impl.campaign.econ.ResourceDepositsCondition;
import com.fs.starfarer.loading.specs.CommoditySpec;
import com.fs.starfarer.loading.specs.FactionSpec;
import com.fs.starfarer.loading.specs.IndustrySpec;
import com.fs.starfarer.loading.specs.MarketConditionSpec;
import com.fs.starfarer.loading.specs.PlanetSpec;
import com.fs.starfarer.loading.specs.SkillSpec;
import com.fs.starfarer.loading.specs.SpecialItemSpec;
import com.fs.starfarer.loading.specs.SubmarketSpec;
import com.fs.starfarer.loading.specs.TerrainSpec;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignSpecLoader {
    public static final String FACTIONS_DIR = "data/world/factions";
    public static final String PLANETS_PATH = "data/config/planets.json";
    public static final String COMMODITIES_PATH = "data/campaign/commodities.csv";
    public static final String SPECIAL_ITEMS_PATH = "data/campaign/special_items.csv";
    public static final String MARKET_CONDITIONS_PATH = "data/campaign/market_conditions.csv";
    public static final String INDUSTRIES_PATH = "data/campaign/industries.csv";
    public static final String SUBMARKETS_PATH = "data/campaign/submarkets.csv";
    public static final String TERRAIN_PATH = "data/campaign/terrain.csv";
    public static final String SKILLS_PATH = "data/characters/skills/skill_data.csv";

    public static void loadAll(Settings settings) throws Exception {
        for (String name : settings.listFiles(FACTIONS_DIR, ".faction").keySet()) {
            FactionSpec spec = new FactionSpec(settings.getMergedJSONForMod(FACTIONS_DIR + "/" + name, null));
            SpecStore.putSpec(FactionSpec.class, spec.getId(), spec);
        }
        JSONObject planets = settings.getMergedJSONForMod(PLANETS_PATH, null);
        for (String type : planets.keySet()) {
            SpecStore.putSpec(PlanetSpec.class, type, new PlanetSpec(type, planets.getJSONObject(type)));
        }
        for (JSONObject row : rows(settings, COMMODITIES_PATH)) {
            SpecStore.putSpec(CommoditySpec.class, row.getString("id"), new CommoditySpec(row));
            if (!row.optString("depositBase").isEmpty()) ResourceDepositsCondition.BASE_MODIFIER.put(row.getString("id"), row.getInt("depositBase"));
        }
        for (JSONObject row : rows(settings, SPECIAL_ITEMS_PATH)) {
            SpecStore.putSpec(SpecialItemSpec.class, row.getString("id"), new SpecialItemSpec(row));
        }
        for (JSONObject row : rows(settings, MARKET_CONDITIONS_PATH)) {
            SpecStore.putSpec(MarketConditionSpec.class, row.getString("id"), new MarketConditionSpec(row));
            if (!row.optString("commodity").isEmpty()) {
                ResourceDepositsCondition.COMMODITY.put(row.getString("id"), row.getString("commodity"));
                ResourceDepositsCondition.MODIFIER.put(row.getString("id"), row.getInt("modifier"));
            }
        }
        for (JSONObject row : rows(settings, INDUSTRIES_PATH)) {
            SpecStore.putSpec(IndustrySpec.class, row.getString("id"), new IndustrySpec(row));
        }
        for (JSONObject row : rows(settings, SUBMARKETS_PATH)) {
            SpecStore.putSpec(SubmarketSpec.class, row.getString("id"), new SubmarketSpec(row));
        }
        for (JSONObject row : rows(settings, TERRAIN_PATH)) {
            SpecStore.putSpec(TerrainSpec.class, row.getString("id"), new TerrainSpec(row));
        }
        for (JSONObject row : rows(settings, SKILLS_PATH)) {
            SpecStore.putSpec(SkillSpec.class, row.getString("id"), new SkillSpec(row));
        }
    }

    /** The rows of a spreadsheet merged over every root by id; rows without an id are left out. */
    private static List<JSONObject> rows(Settings settings, String path) throws Exception {
        JSONArray merged = settings.getMergedSpreadsheetDataForMod("id", path, null);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < merged.length(); i++) {
            JSONObject row = merged.getJSONObject(i);
            if (!row.optString("id", "").isEmpty()) rows.add(row);
        }
        return rows;
    }

    /** A colour from a JSON array [r, g, b] or [r, g, b, a]; null for no array. */
    public static Color color(JSONArray rgba) {
        if (rgba == null) return null;
        return new Color(rgba.getInt(0), rgba.getInt(1), rgba.getInt(2), rgba.length() > 3 ? rgba.getInt(3) : 255);
    }

    /** The strings of a JSON array, in order; empty for no array. */
    public static List<String> strings(JSONArray array) {
        List<String> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.getString(i));
        return result;
    }

    /** The tags of a spreadsheet cell: comma-separated, trimmed, empty ones left out. */
    public static Set<String> tags(String cell) {
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : cell.split(",")) {
            if (!tag.trim().isEmpty()) tags.add(tag.trim());
        }
        return tags;
    }

    /** A number cell of a spreadsheet; an empty cell is 0. */
    public static float number(String cell) {
        return cell.trim().isEmpty() ? 0f : Float.parseFloat(cell.trim());
    }
}
