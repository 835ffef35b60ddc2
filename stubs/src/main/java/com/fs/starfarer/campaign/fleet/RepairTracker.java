/*
 * Part of the stand-in for the game: a fleet member's combat readiness (CR, from 0 to 1) with its
 * maximum (a stat that modifiers can lower: the member's ship stats hand theirs over when the member's
 * stats are updated), and whether the ship is mothballed.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;

public class RepairTracker implements RepairTrackerAPI {
    /** The maximum CR of a ship before modifiers. */
    public static final float BASE_MAX_CR = 1f;

    private float cr;
    private MutableStat maxCR = new MutableStat();
    private boolean mothballed;
    private boolean crashMothballed;

    public RepairTracker() {
        maxCR.setBaseValue(BASE_MAX_CR);
    }

    public float getCR() {
        return cr;
    }

    @Override
    public void setCR(float cr) {
        this.cr = cr;
    }

    public MutableStat getMaxCRStat() {
        return maxCR;
    }

    /** The maximum CR becomes that stat, from the base maximum CR. */
    public void setMaxCRStat(MutableStat maxCR) {
        maxCR.setBaseValue(BASE_MAX_CR);
        this.maxCR = maxCR;
    }

    @Override
    public float getMaxCR() {
        return maxCR.getModifiedValue();
    }

    public boolean isMothballed() {
        return mothballed;
    }

    @Override
    public void setMothballed(boolean mothballed) {
        this.mothballed = mothballed;
    }

    public boolean isCrashMothballed() {
        return crashMothballed;
    }

    @Override
    public void setCrashMothballed(boolean crashMothballed) {
        this.crashMothballed = crashMothballed;
    }
}
