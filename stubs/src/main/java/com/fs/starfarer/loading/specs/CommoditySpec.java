/*
 * Part of the stand-in for the game: the spec of a commodity, one row of
 * data/campaign/commodities.csv (id, name, econUnit, tags; its depositBase goes to
 * ResourceDepositsCondition).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.loading.CampaignSpecLoader;

import java.util.Set;

import org.json.JSONObject;

public class CommoditySpec implements CommoditySpecAPI {
    private final String id;
    private final String name;
    private final float econUnit;
    private final Set<String> tags;

    public CommoditySpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
        econUnit = CampaignSpecLoader.number(row.optString("econUnit", ""));
        tags = CampaignSpecLoader.tags(row.optString("tags", ""));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public float getEconUnit() {
        return econUnit;
    }

    /** The live set of tags. */
    public Set<String> getTags() {
        return tags;
    }
}
