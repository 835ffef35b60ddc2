/*
 * Part of the stand-in for the game: a script a weapon runs each time it fires a projectile.
 */
package com.fs.starfarer.api.combat;

public interface OnFireEffectPlugin {
    void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine);
}
