/*
 * Part of the stand-in for the game: when a beam weapon fires: its charge-up and charge-down
 * times, for a burst beam the burst's duration and cooldown, and the flux it uses per second, for
 * its weapon.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.combat.entities.BeamWeapon;

public class BeamWeaponFireTracker {
    private final float chargeupTime;
    private final float chargedownTime;
    private final boolean burst;
    private final float burstDuration;
    private final float burstCooldown;
    private final float energyPerSecond;
    private final BeamWeapon weapon;

    /** A burst beam's tracker. */
    public BeamWeaponFireTracker(float chargeupTime, float chargedownTime, float burstDuration, float burstCooldown,
            float energyPerSecond, BeamWeapon weapon) {
        this.chargeupTime = chargeupTime;
        this.chargedownTime = chargedownTime;
        this.burst = true;
        this.burstDuration = burstDuration;
        this.burstCooldown = burstCooldown;
        this.energyPerSecond = energyPerSecond;
        this.weapon = weapon;
    }

    /** The tracker of a beam that fires for as long as it is held. */
    public BeamWeaponFireTracker(float chargeupTime, float chargedownTime, float energyPerSecond, BeamWeapon weapon) {
        this.chargeupTime = chargeupTime;
        this.chargedownTime = chargedownTime;
        this.burst = false;
        this.burstDuration = 0f;
        this.burstCooldown = 0f;
        this.energyPerSecond = energyPerSecond;
        this.weapon = weapon;
    }

    public float getChargeupTime() {
        return chargeupTime;
    }

    public float getChargedownTime() {
        return chargedownTime;
    }

    public boolean isBurst() {
        return burst;
    }

    public float getBurstDuration() {
        return burstDuration;
    }

    public float getBurstCooldown() {
        return burstCooldown;
    }

    public float getEnergyPerSecond() {
        return energyPerSecond;
    }

    public BeamWeapon getWeapon() {
        return weapon;
    }
}
