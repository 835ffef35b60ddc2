/*
 * Part of the stand-in for the game: the kind of damage dealt.
 */
package com.fs.starfarer.api.combat;

public enum DamageType {
    HIGH_EXPLOSIVE,
    OTHER
}
