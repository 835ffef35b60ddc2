/*
 * Part of the stand-in for the game: a weapon made up for a ship system or an effect to fire
 * through, not one fitted to the ship.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.loading.specs.WeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;

public class FakeWeapon extends Weapon {
    public FakeWeapon(WeaponSpec spec, WeaponSlot slot, Ship ship) {
        super(spec, slot, ship);
    }
}
