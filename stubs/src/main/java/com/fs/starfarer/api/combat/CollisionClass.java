/*
 * Part of the stand-in for the game: how a combat entity collides with others.
 */
package com.fs.starfarer.api.combat;

public enum CollisionClass {
    NONE,
    SHIP,
    FIGHTER
}
