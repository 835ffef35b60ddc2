/*
 * Part of the stand-in for the game: a ship's flux: current and hard flux, the rates it is shed at
 * (normally, while venting, while overloaded), and the time left venting or overloaded.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.FluxTrackerAPI;

public class FluxTracker implements FluxTrackerAPI {
    private float currFlux;
    private float hardFlux;
    private float dissipationRate;
    private float ventRate;
    private float overloadDissipationRate;
    private float timeToVent;
    private float overloadTimeRemaining;

    public FluxTracker(float dissipationRate, float ventRate, float overloadDissipationRate) {
        this.dissipationRate = dissipationRate;
        this.ventRate = ventRate;
        this.overloadDissipationRate = overloadDissipationRate;
    }

    public float getCurrFlux() {
        return currFlux;
    }

    @Override
    public void setCurrFlux(float currFlux) {
        this.currFlux = currFlux;
        hardFlux = Math.min(hardFlux, currFlux);
    }

    public float getHardFlux() {
        return hardFlux;
    }

    @Override
    public void increaseFlux(float amount, boolean hardFlux) {
        currFlux += amount;
        if (hardFlux) {
            this.hardFlux += amount;
        }
    }

    public float getDissipationRate() {
        return dissipationRate;
    }

    public void setDissipationRate(float dissipationRate) {
        this.dissipationRate = dissipationRate;
    }

    public float getVentRate() {
        return ventRate;
    }

    public void setVentRate(float ventRate) {
        this.ventRate = ventRate;
    }

    public float getOverloadDissipationRate() {
        return overloadDissipationRate;
    }

    public void setOverloadDissipationRate(float overloadDissipationRate) {
        this.overloadDissipationRate = overloadDissipationRate;
    }

    @Override
    public float getTimeToVent() {
        return timeToVent;
    }

    public void setTimeToVent(float timeToVent) {
        this.timeToVent = timeToVent;
    }

    @Override
    public float getOverloadTimeRemaining() {
        return overloadTimeRemaining;
    }

    public void setOverloadTimeRemaining(float overloadTimeRemaining) {
        this.overloadTimeRemaining = overloadTimeRemaining;
    }

    @Override
    public boolean isVenting() {
        return timeToVent > 0f;
    }

    @Override
    public boolean isOverloaded() {
        return overloadTimeRemaining > 0f;
    }

    @Override
    public boolean isOverloadedOrVenting() {
        return isOverloaded() || isVenting();
    }
}
