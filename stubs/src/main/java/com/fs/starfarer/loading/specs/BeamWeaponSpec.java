/*
 * Part of the stand-in for the game: the spec of a beam weapon: charge up and down, burst
 * duration and cooldown (a burst beam has a burst duration), energy per second.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;

/**
 * Stores beam timing and energy values in plain fields; here a beam is a burst beam only when its
 * burst duration exceeds zero.
 */
public class BeamWeaponSpec extends WeaponSpec implements BeamWeaponSpecAPI {
    private float chargeupTime;
    private float chargedownTime;
    private float burstDuration;
    private float burstCooldown;
    private float energyPerSecond;

    public BeamWeaponSpec(String weaponId) {
        super(weaponId);
    }

    @Override
    public boolean isBurstBeam() {
        return burstDuration > 0;
    }

    @Override
    public float getChargeupTime() {
        return chargeupTime;
    }

    public void setChargeupTime(float chargeupTime) {
        this.chargeupTime = chargeupTime;
    }

    @Override
    public float getChargedownTime() {
        return chargedownTime;
    }

    public void setChargedownTime(float chargedownTime) {
        this.chargedownTime = chargedownTime;
    }

    @Override
    public float getBurstDuration() {
        return burstDuration;
    }

    @Override
    public void setBurstDuration(float burstDuration) {
        this.burstDuration = burstDuration;
    }

    @Override
    public float getBurstCooldown() {
        return burstCooldown;
    }

    @Override
    public void setBurstCooldown(float burstCooldown) {
        this.burstCooldown = burstCooldown;
    }

    @Override
    public float getEnergyPerSecond() {
        return energyPerSecond;
    }

    @Override
    public void setEnergyPerSecond(float energyPerSecond) {
        this.energyPerSecond = energyPerSecond;
    }
}
