/*
 * Part of the stand-in for the game: a ship's flux level, venting and overload state.
 */
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
    boolean isOverloaded();

    boolean isVenting();

    boolean isOverloadedOrVenting();

    float getTimeToVent();

    float getOverloadTimeRemaining();

    void increaseFlux(float amount, boolean hardFlux);

    void setCurrFlux(float currFlux);
}
