/*
 * Part of the stand-in for the game: a glowing energy bolt.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class PlasmaShot extends Projectile {
    public PlasmaShot(WeaponAPI weapon, ShipAPI source, String specId) {
        super(weapon, source, specId);
    }
}
