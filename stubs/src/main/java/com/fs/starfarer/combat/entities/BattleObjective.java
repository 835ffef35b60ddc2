/*
 * Part of the stand-in for the game: the game's own battle objective object: its spec, place and
 * importance, the side that holds it (100 while neither side does) and how far a capture has come.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import org.lwjgl.util.vector.Vector2f;

public class BattleObjective implements BattleObjectiveAPI {
    /** The owner of an objective that neither side holds. */
    public static final int NO_OWNER = 100;

    private final String specId;
    private final Vector2f location;
    private final BattleObjectiveAPI.Importance importance;
    private int captureOwner = NO_OWNER;
    private float captureProgress;

    public BattleObjective(String specId, Vector2f location, BattleObjectiveAPI.Importance importance) {
        this.specId = specId;
        this.location = location;
        this.importance = importance;
    }

    public String getSpecId() {
        return specId;
    }

    public Vector2f getLocation() {
        return location;
    }

    public BattleObjectiveAPI.Importance getImportance() {
        return importance;
    }

    public int getCaptureOwner() {
        return captureOwner;
    }

    public void setCaptureOwner(int captureOwner) {
        this.captureOwner = captureOwner;
    }

    public float getCaptureProgress() {
        return captureProgress;
    }

    public void setCaptureProgress(float captureProgress) {
        this.captureProgress = captureProgress;
    }
}
