/*
 * Part of the stand-in for the game: the spec of a weapon that fires projectiles or missiles:
 * refire and burst timing, charge time, energy per shot, recoil.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;

/**
 * Keeps a projectile weapon's firing figures as plain fields, zero or false until set; energy per
 * second is derived from them, so 10 per shot, burst 3 and refire 0.5 give 60, and a refire delay
 * of 0 or less gives 0.
 */
public class ProjectileWeaponSpec extends WeaponSpec implements ProjectileWeaponSpecAPI {
    private float refireDelay;
    private float burstDelay;
    private int burstSize;
    private float chargeTime;
    private float energyPerShot;
    private float visualRecoil;
    private boolean interruptibleBurst;
    private boolean autoCharge;

    public ProjectileWeaponSpec(String weaponId) {
        super(weaponId);
    }

    @Override
    public float getRefireDelay() {
        return refireDelay;
    }

    @Override
    public void setRefireDelay(float refireDelay) {
        this.refireDelay = refireDelay;
    }

    @Override
    public float getBurstDelay() {
        return burstDelay;
    }

    @Override
    public void setBurstDelay(float burstDelay) {
        this.burstDelay = burstDelay;
    }

    @Override
    public int getBurstSize() {
        return burstSize;
    }

    @Override
    public void setBurstSize(int burstSize) {
        this.burstSize = burstSize;
    }

    @Override
    public float getChargeTime() {
        return chargeTime;
    }

    @Override
    public void setChargeTime(float chargeTime) {
        this.chargeTime = chargeTime;
    }

    @Override
    public float getEnergyPerShot() {
        return energyPerShot;
    }

    @Override
    public void setEnergyPerShot(float energyPerShot) {
        this.energyPerShot = energyPerShot;
    }

    @Override
    public float getVisualRecoil() {
        return visualRecoil;
    }

    @Override
    public void setVisualRecoil(float visualRecoil) {
        this.visualRecoil = visualRecoil;
    }

    /** Energy per shot times shots per second: a burst of burstSize shots every refire delay. */
    @Override
    public float getEnergyPerSecond() {
        return refireDelay > 0 ? energyPerShot * Math.max(1, burstSize) / refireDelay : 0;
    }

    @Override
    public boolean isInterruptibleBurst() {
        return interruptibleBurst;
    }

    public void setInterruptibleBurst(boolean interruptibleBurst) {
        this.interruptibleBurst = interruptibleBurst;
    }

    @Override
    public boolean isAutoCharge() {
        return autoCharge;
    }

    public void setAutoCharge(boolean autoCharge) {
        this.autoCharge = autoCharge;
    }
}
