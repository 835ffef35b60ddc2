/*
 * Part of the stand-in for the game: a beam fired by a weapon.
 */
package com.fs.starfarer.api.combat;

public interface BeamAPI {
    ShipAPI getSource();

    WeaponAPI getWeapon();
}
