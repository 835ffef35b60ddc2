/*
 * Part of the stand-in for the game: when a projectile weapon fires: its charge time, refire
 * delay, burst size and delay, whether a burst may be cut short, whether it charges by itself,
 * the cooldown it still has to wait out, and the flux it uses per second, for its weapon.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.combat.entities.ProjectileWeapon;

public class ProjectileWeaponFireTracker {
    private final float chargeTime;
    private final float refireDelay;
    private final int burstSize;
    private final float burstDelay;
    private final boolean interruptibleBurst;
    private final boolean autoCharge;
    private float cooldownRemaining;
    private final float energyPerSecond;
    private final ProjectileWeapon weapon;

    public ProjectileWeaponFireTracker(float chargeTime, float refireDelay, int burstSize, float burstDelay,
            boolean interruptibleBurst, boolean autoCharge, float cooldownRemaining, float energyPerSecond,
            ProjectileWeapon weapon) {
        this.chargeTime = chargeTime;
        this.refireDelay = refireDelay;
        this.burstSize = burstSize;
        this.burstDelay = burstDelay;
        this.interruptibleBurst = interruptibleBurst;
        this.autoCharge = autoCharge;
        this.cooldownRemaining = cooldownRemaining;
        this.energyPerSecond = energyPerSecond;
        this.weapon = weapon;
    }

    public float getChargeTime() {
        return chargeTime;
    }

    public float getRefireDelay() {
        return refireDelay;
    }

    public int getBurstSize() {
        return burstSize;
    }

    public float getBurstDelay() {
        return burstDelay;
    }

    public boolean isInterruptibleBurst() {
        return interruptibleBurst;
    }

    public boolean isAutoCharge() {
        return autoCharge;
    }

    public float getCooldownRemaining() {
        return cooldownRemaining;
    }

    public void setCooldownRemaining(float cooldownRemaining) {
        this.cooldownRemaining = cooldownRemaining;
    }

    public float getEnergyPerSecond() {
        return energyPerSecond;
    }

    public ProjectileWeapon getWeapon() {
        return weapon;
    }
}
