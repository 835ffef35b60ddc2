/*
 * Part of the stand-in for the game: a ship's shield.
 */
package com.fs.starfarer.api.combat;

public interface ShieldAPI {
    enum ShieldType {
        FRONT,
        OMNI,
        NONE,
        PHASE
    }

    ShieldType getType();

    boolean isOn();

    boolean isOff();

    void toggleOn();

    void toggleOff();

    float getFacing();

    void forceFacing(float facing);

    float getActiveArc();

    void setRadius(float radius);
}
