/*
 * Part of the stand-in for the game: a missile in combat.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.MissileSpecAPI;

public interface MissileAPI extends DamagingProjectileAPI {
    boolean isFlare();

    boolean isFizzling();

    boolean isGuided();

    MissileSpecAPI getSpec();
}
