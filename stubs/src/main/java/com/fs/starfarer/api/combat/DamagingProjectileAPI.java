/*
 * Part of the stand-in for the game: a projectile that deals damage in combat.
 */
package com.fs.starfarer.api.combat;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ShipAPI getSource();

    WeaponAPI getWeapon();
}
