/*
 * Part of the stand-in for the game: a character's level, skills and points.
 */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.TextPanelAPI;

import java.util.List;

public interface MutableCharacterStatsAPI {

    interface SkillLevelAPI {

        SkillSpecAPI getSkill();

        int getLevel();
    }

    int getLevel();

    void setLevel(int level);

    boolean hasSkill(String skillId);

    void increaseSkill(String skillId);

    void setSkillLevel(String skillId, int level);

    List<SkillLevelAPI> getSkillsCopy();

    int getStoryPoints();

    void addStoryPoints(int points, TextPanelAPI textPanel, boolean withMessage);

    void addPoints(int points);
}
