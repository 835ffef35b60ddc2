/*
 * Part of the stand-in for the game: how a weapon slot mounts its weapon.
 */
package com.fs.starfarer.loading.specs;

public enum WeaponSlotType {
    TURRET,
    HARDPOINT,
    HIDDEN
}
