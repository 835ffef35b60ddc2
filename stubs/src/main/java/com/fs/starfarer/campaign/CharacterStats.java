/*
 * Part of the stand-in for the game: the game's internal class of a character's stats: level,
 * skill levels by skill id, story points and skill points.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the level, skill levels by skill id, story points and unspent skill points in plain
 * fields. A skill counts as had while its level is above 0, and setSkillLevel with 0 or less drops
 * it. getSkillsCopy builds new SkillLevel objects in the order the skills were first set.
 */
public class CharacterStats implements MutableCharacterStatsAPI {
    private int level = 1;
    private final Map<String, Integer> skillLevels = new LinkedHashMap<>();
    private int storyPoints;
    private int points;

    /** One skill the character has, with its level. */
    public static class SkillLevel implements SkillLevelAPI {
        private final String skillId;
        private final int level;

        public SkillLevel(String skillId, int level) {
            this.skillId = skillId;
            this.level = level;
        }

        @Override
        public SkillSpecAPI getSkill() {
            return Global.getSettings().getSkillSpec(skillId);
        }

        public String getSkillId() {
            return skillId;
        }

        @Override
        public int getLevel() {
            return level;
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean hasSkill(String skillId) {
        return getSkillLevel(skillId) > 0;
    }

    public int getSkillLevel(String skillId) {
        Integer skillLevel = skillLevels.get(skillId);
        return skillLevel == null ? 0 : skillLevel;
    }

    @Override
    public void increaseSkill(String skillId) {
        skillLevels.put(skillId, getSkillLevel(skillId) + 1);
    }

    @Override
    public void setSkillLevel(String skillId, int level) {
        if (level <= 0) {
            skillLevels.remove(skillId);
        } else {
            skillLevels.put(skillId, level);
        }
    }

    @Override
    public List<SkillLevelAPI> getSkillsCopy() {
        List<SkillLevelAPI> result = new ArrayList<>();
        for (Map.Entry<String, Integer> e : skillLevels.entrySet()) {
            result.add(new SkillLevel(e.getKey(), e.getValue()));
        }
        return result;
    }

    @Override
    public int getStoryPoints() {
        return storyPoints;
    }

    @Override
    public void addStoryPoints(int points, TextPanelAPI textPanel, boolean withMessage) {
        storyPoints += points;
        if (withMessage && textPanel != null) {
            textPanel.addPara("Gained " + points + " story points");
        }
    }

    /** Unspent skill points. */
    public int getPoints() {
        return points;
    }

    @Override
    public void addPoints(int points) {
        this.points += points;
    }
}
