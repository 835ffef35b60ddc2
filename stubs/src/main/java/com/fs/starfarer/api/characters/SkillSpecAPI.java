/*
 * Part of the stand-in for the game: the loaded definition of a skill.
 */
package com.fs.starfarer.api.characters;

public interface SkillSpecAPI {
    String getId();


    boolean hasTag(String tag);

    boolean isCombatOfficerSkill();

    boolean isAptitudeEffect();

    boolean isAdminSkill();

    boolean isAdmiralSkill();

    boolean isElite();

    boolean isPermanent();
}
