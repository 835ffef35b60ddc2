/*
 * Part of the stand-in for the game: the spec of a skill, one row of
 * data/characters/skills/skill_data.csv (id, name, tags, and the TRUE/FALSE columns combatOfficer,
 * aptitudeEffect, admin, admiral, elite, permanent).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.loading.CampaignSpecLoader;

import java.util.Set;

import org.json.JSONObject;

/**
 * Reads one skill row into final fields: a missing name becomes the id, and each flag is true only
 * when its trimmed column reads "true" in any letter case, so blank or missing columns give false.
 */
public class SkillSpec implements SkillSpecAPI {
    private final String id;
    private final String name;
    private final Set<String> tags;
    private final boolean combatOfficerSkill;
    private final boolean aptitudeEffect;
    private final boolean adminSkill;
    private final boolean admiralSkill;
    private final boolean elite;
    private final boolean permanent;

    public SkillSpec(JSONObject row) {
        id = row.getString("id");
        name = row.optString("name", id);
        tags = CampaignSpecLoader.tags(row.optString("tags", ""));
        combatOfficerSkill = Boolean.parseBoolean(row.optString("combatOfficer", "").trim());
        aptitudeEffect = Boolean.parseBoolean(row.optString("aptitudeEffect", "").trim());
        adminSkill = Boolean.parseBoolean(row.optString("admin", "").trim());
        admiralSkill = Boolean.parseBoolean(row.optString("admiral", "").trim());
        elite = Boolean.parseBoolean(row.optString("elite", "").trim());
        permanent = Boolean.parseBoolean(row.optString("permanent", "").trim());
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

    @Override
    public boolean isCombatOfficerSkill() {
        return combatOfficerSkill;
    }

    @Override
    public boolean isAptitudeEffect() {
        return aptitudeEffect;
    }

    @Override
    public boolean isAdminSkill() {
        return adminSkill;
    }

    @Override
    public boolean isAdmiralSkill() {
        return admiralSkill;
    }

    @Override
    public boolean isElite() {
        return elite;
    }

    @Override
    public boolean isPermanent() {
        return permanent;
    }
}
