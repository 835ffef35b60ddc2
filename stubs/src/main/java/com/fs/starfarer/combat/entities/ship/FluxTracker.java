/*
 * Part of the stand-in for the game: a ship's flux: current, hard and maximum flux, the rates it
 * is shed at (normally, while venting, while overloaded), and the time left venting or overloaded.
 * Each frame advance() sheds flux: all of it at the vent rate while venting, none while
 * overloaded, otherwise soft flux (and hard flux too while the shield is down) at the
 * dissipation rate; the vent and overload times count down.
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
    private float maxFlux;

    public FluxTracker(float dissipationRate, float ventRate, float overloadDissipationRate) {
        this.dissipationRate = dissipationRate;
        this.ventRate = ventRate;
        this.overloadDissipationRate = overloadDissipationRate;
    }

    public float getMaxFlux() {
        return maxFlux;
    }

    public void setMaxFlux(float maxFlux) {
        this.maxFlux = maxFlux;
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

    /** Starts venting all flux: the time it takes at the vent rate. */
    public void ventFlux() {
        if (isOverloadedOrVenting() || currFlux <= 0f || ventRate <= 0f) return;
        timeToVent = currFlux / ventRate;
    }

    public void advance(float amount, boolean shieldUp) {
        if (isOverloaded()) {
            overloadTimeRemaining = Math.max(0f, overloadTimeRemaining - amount);
            return;
        }
        if (isVenting()) {
            timeToVent = Math.max(0f, timeToVent - amount);
            setCurrFlux(isVenting() ? Math.max(0f, currFlux - ventRate * amount) : 0f);
            return;
        }
        float shed = dissipationRate * amount;
        float soft = currFlux - hardFlux;
        float fromSoft = Math.min(soft, shed);
        currFlux -= fromSoft;
        if (!shieldUp) {
            float fromHard = Math.min(hardFlux, shed - fromSoft);
            hardFlux -= fromHard;
            currFlux -= fromHard;
        }
    }
}
