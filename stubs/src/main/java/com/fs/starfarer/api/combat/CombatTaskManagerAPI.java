/*
 * Part of the stand-in for the game: one side's orders and assignments in combat.
 */
package com.fs.starfarer.api.combat;

public interface CombatTaskManagerAPI {
    void setPreventFullRetreat(boolean preventFullRetreat);
}
