/*
 * Part of the stand-in for the game: a shot that flies straight, as a gun's shell.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class BallisticProjectile extends Projectile {
    public BallisticProjectile(WeaponAPI weapon, ShipAPI source, String specId) {
        super(weapon, source, specId);
    }
}
