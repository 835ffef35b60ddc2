/*
 * Part of the stand-in for the game: a named level of reputation between factions or with a person,
 * covering the relations from its min to its max (relations run from -1 to 1).
 */
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    VENGEFUL(-1f, -0.75f),
    HOSTILE(-0.75f, -0.5f),
    INHOSPITABLE(-0.5f, -0.25f),
    SUSPICIOUS(-0.25f, -0.1f),
    NEUTRAL(-0.1f, 0.1f),
    FAVORABLE(0.1f, 0.25f),
    WELCOMING(0.25f, 0.5f),
    FRIENDLY(0.5f, 0.75f),
    COOPERATIVE(0.75f, 1f);

    private final float min;
    private final float max;

    RepLevel(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
