/*
 * Part of the stand-in for the game: the spec of a faction, read from its .faction file (JSON)
 * under data/world/factions: id, display name, crest, colours, tariff and the ships, fighters,
 * weapons, hull mods and industries the faction starts knowing.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.loading.CampaignSpecLoader;

import java.awt.Color;
import java.util.List;

import org.json.JSONObject;

public class FactionSpec implements FactionSpecAPI {
    private final String id;
    private final String displayName;
    private final String crest;
    private final Color color;
    private final Color baseUIColor;
    private final Color secondaryUIColor;
    private Color darkUIColor;
    private Color brightUIColor;
    private Color gridUIColor;
    private final float tariffFraction;
    private final List<String> knownShips;
    private final List<String> knownFighters;
    private final List<String> knownWeapons;
    private final List<String> knownHullMods;
    private final List<String> knownIndustries;

    public FactionSpec(JSONObject json) {
        id = json.getString("id");
        displayName = json.optString("displayName", id);
        crest = json.optString("crest", null);
        color = CampaignSpecLoader.color(json.optJSONArray("color"));
        baseUIColor = CampaignSpecLoader.color(json.optJSONArray("baseUIColor"));
        secondaryUIColor = CampaignSpecLoader.color(json.optJSONArray("secondaryUIColor"));
        darkUIColor = CampaignSpecLoader.color(json.optJSONArray("darkUIColor"));
        brightUIColor = CampaignSpecLoader.color(json.optJSONArray("brightUIColor"));
        gridUIColor = CampaignSpecLoader.color(json.optJSONArray("gridUIColor"));
        tariffFraction = (float) json.optDouble("tariff", 0);
        knownShips = CampaignSpecLoader.strings(json.optJSONArray("knownShips"));
        knownFighters = CampaignSpecLoader.strings(json.optJSONArray("knownFighters"));
        knownWeapons = CampaignSpecLoader.strings(json.optJSONArray("knownWeapons"));
        knownHullMods = CampaignSpecLoader.strings(json.optJSONArray("knownHullMods"));
        knownIndustries = CampaignSpecLoader.strings(json.optJSONArray("knownIndustries"));
    }

    @Override
    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCrest() {
        return crest;
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public Color getBaseUIColor() {
        return baseUIColor;
    }

    @Override
    public Color getSecondaryUIColor() {
        return secondaryUIColor;
    }

    @Override
    public Color getDarkUIColor() {
        return darkUIColor;
    }

    @Override
    public void setDarkUIColor(Color color) {
        darkUIColor = color;
    }

    @Override
    public Color getBrightUIColor() {
        return brightUIColor;
    }

    @Override
    public void setBrightUIColor(Color color) {
        brightUIColor = color;
    }

    @Override
    public Color getGridUIColor() {
        return gridUIColor;
    }

    @Override
    public void setGridUIColor(Color color) {
        gridUIColor = color;
    }

    /** The faction's tariff on its markets, as a fraction of the price. */
    public float getTariffFraction() {
        return tariffFraction;
    }

    /** Hull ids the faction knows at the start. */
    public List<String> getKnownShips() {
        return knownShips;
    }

    /** Fighter wing ids the faction knows at the start. */
    public List<String> getKnownFighters() {
        return knownFighters;
    }

    /** Weapon ids the faction knows at the start. */
    public List<String> getKnownWeapons() {
        return knownWeapons;
    }

    /** Hull mod ids the faction knows at the start. */
    public List<String> getKnownHullMods() {
        return knownHullMods;
    }

    /** Industry ids the faction knows at the start. */
    public List<String> getKnownIndustries() {
        return knownIndustries;
    }
}
