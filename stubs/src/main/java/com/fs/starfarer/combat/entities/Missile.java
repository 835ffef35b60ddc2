/*
 * Part of the stand-in for the game: a missile.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.WeaponAPI;

public class Missile extends Projectile {
    public Missile(WeaponAPI weapon, Ship source) {
        super(weapon, source);
    }
}
