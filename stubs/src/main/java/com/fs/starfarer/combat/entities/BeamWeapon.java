/*
 * Part of the stand-in for the game: a weapon that fires a beam, with its fire tracker.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.combat.entities.ship.trackers.BeamWeaponFireTracker;
import com.fs.starfarer.loading.specs.BeamWeaponSpec;
import com.fs.starfarer.loading.specs.WeaponSlot;

public class BeamWeapon extends Weapon {
    private BeamWeaponFireTracker fireTracker;

    public BeamWeapon(BeamWeaponSpec spec, WeaponSlot slot, Ship ship) {
        super(spec, slot, ship);
        if (spec.isBurstBeam()) {
            fireTracker = new BeamWeaponFireTracker(spec.getChargeupTime(), spec.getChargedownTime(),
                    spec.getBurstDuration(), spec.getBurstCooldown(), spec.getEnergyPerSecond(), this);
        } else {
            fireTracker = new BeamWeaponFireTracker(spec.getChargeupTime(), spec.getChargedownTime(),
                    spec.getEnergyPerSecond(), this);
        }
    }

    public BeamWeaponFireTracker getFireTracker() {
        return fireTracker;
    }

    public void setFireTracker(BeamWeaponFireTracker fireTracker) {
        this.fireTracker = fireTracker;
    }
}
