/*
 * Part of the stand-in for the game: the spec of a special item, one row of
 * data/campaign/special_items.csv (id, name, tags).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.loading.CampaignSpecLoader;

import java.util.Set;

import org.json.JSONObject;

public class SpecialItemSpec implements SpecialItemSpecAPI {
    private final String id;
    private final String name;
    private final Set<String> tags;

    public SpecialItemSpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
        tags = CampaignSpecLoader.tags(row.optString("tags", ""));
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    /** The live set of tags. */
    public Set<String> getTags() {
        return tags;
    }
}
