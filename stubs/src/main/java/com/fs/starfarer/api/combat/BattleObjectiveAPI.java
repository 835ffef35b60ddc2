/*
 * Part of the stand-in for the game: an objective on the combat map that a side can capture.
 */
package com.fs.starfarer.api.combat;

public interface BattleObjectiveAPI {
    enum Importance {
        NORMAL
    }
}
