/*
 * Part of the stand-in for the game: a weapon that is only shown and never fires, as in a
 * decorative slot.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.loading.specs.WeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;

public class DecorativeWeapon extends Weapon {
    public DecorativeWeapon(WeaponSpec spec, WeaponSlot slot, Ship ship) {
        super(spec, slot, ship);
    }
}
