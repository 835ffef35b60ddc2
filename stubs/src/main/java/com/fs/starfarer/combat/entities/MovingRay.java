/*
 * Part of the stand-in for the game: a short ray that flies like a shot.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class MovingRay extends Projectile {
    public MovingRay(WeaponAPI weapon, ShipAPI source, String specId) {
        super(weapon, source, specId);
    }
}
