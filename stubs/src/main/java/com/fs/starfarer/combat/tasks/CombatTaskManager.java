/*
 * Part of the stand-in for the game: one side's orders in combat; it keeps whether a full retreat
 * is prevented.
 */
package com.fs.starfarer.combat.tasks;

import com.fs.starfarer.api.combat.CombatTaskManagerAPI;

public class CombatTaskManager implements CombatTaskManagerAPI {
    private boolean preventFullRetreat;

    public boolean isPreventFullRetreat() {
        return preventFullRetreat;
    }

    @Override
    public void setPreventFullRetreat(boolean preventFullRetreat) {
        this.preventFullRetreat = preventFullRetreat;
    }
}
