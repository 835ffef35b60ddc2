/*
 * Part of the stand-in for the game: the game's own battle objective object.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import org.lwjgl.util.vector.Vector2f;

public class BattleObjective implements BattleObjectiveAPI {
    private final String specId;
    private final Vector2f location;
    private final BattleObjectiveAPI.Importance importance;

    public BattleObjective(String specId, Vector2f location, BattleObjectiveAPI.Importance importance) {
        this.specId = specId;
        this.location = location;
        this.importance = importance;
    }
}
