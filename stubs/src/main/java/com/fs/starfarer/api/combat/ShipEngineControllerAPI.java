/*
 * Part of the stand-in for the game: the engines of a ship and what they are doing this frame.
 */
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.util.ColorShifterAPI;
import com.fs.starfarer.api.util.ValueShifterAPI;

import org.lwjgl.util.vector.Vector2f;

public interface ShipEngineControllerAPI {
    interface ShipEngineAPI {
        Vector2f getLocation();

        void disable(boolean permanent);
    }

    List<ShipEngineAPI> getShipEngines();

    boolean isAccelerating();

    boolean isAcceleratingBackwards();

    boolean isDecelerating();

    boolean isStrafingLeft();

    boolean isStrafingRight();

    boolean isTurningLeft();

    boolean isTurningRight();

    boolean isDisabled();

    boolean isFlamingOut();

    boolean isFlamedOut();

    void forceFlameout(boolean suppressFloaty);

    ValueShifterAPI getExtendLengthFraction();

    ValueShifterAPI getExtendWidthFraction();

    ValueShifterAPI getExtendGlowFraction();

    ColorShifterAPI getFlameColorShifter();
}
