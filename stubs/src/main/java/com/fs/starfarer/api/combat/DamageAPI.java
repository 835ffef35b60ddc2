/*
 * Part of the stand-in for the game: the damage one hit deals.
 */
package com.fs.starfarer.api.combat;

public interface DamageAPI {
    boolean isDps();

    float getBaseDamage();

    float getDamage();

    MutableStat getModifier();
}
