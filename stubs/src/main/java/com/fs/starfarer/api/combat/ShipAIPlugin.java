/*
 * Part of the stand-in for the game: the AI that pilots a ship.
 */
package com.fs.starfarer.api.combat;

public interface ShipAIPlugin {
    void setDoNotFireDelay(float amount);

    void forceCircumstanceEvaluation();

    void advance(float amount);

    boolean needsRefit();

    ShipwideAIFlags getAIFlags();

    void cancelCurrentManeuver();

    ShipAIConfig getConfig();
}
