/*
 * Part of the stand-in for the game: a weapon that fires shots (guns, energy bolts, missile
 * launchers), with its fire tracker.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.combat.entities.ship.trackers.ProjectileWeaponFireTracker;
import com.fs.starfarer.loading.specs.ProjectileWeaponSpec;
import com.fs.starfarer.loading.specs.WeaponSlot;

public class ProjectileWeapon extends Weapon {
    private ProjectileWeaponFireTracker fireTracker;

    public ProjectileWeapon(ProjectileWeaponSpec spec, WeaponSlot slot, Ship ship) {
        super(spec, slot, ship);
        fireTracker = new ProjectileWeaponFireTracker(spec.getChargeTime(), spec.getRefireDelay(), spec.getBurstSize(),
                spec.getBurstDelay(), spec.isInterruptibleBurst(), spec.isAutoCharge(), 0f, spec.getEnergyPerSecond(), this);
    }

    public ProjectileWeaponFireTracker getFireTracker() {
        return fireTracker;
    }

    public void setFireTracker(ProjectileWeaponFireTracker fireTracker) {
        this.fireTracker = fireTracker;
    }
}
