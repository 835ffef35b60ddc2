/*
 * Part of the stand-in for the game: the kind of damage dealt.
 */
package com.fs.starfarer.api.combat;

public enum DamageType {
    KINETIC,
    HIGH_EXPLOSIVE,
    ENERGY,
    FRAGMENTATION,
    OTHER
}
