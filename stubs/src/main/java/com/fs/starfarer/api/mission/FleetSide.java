/*
 * Part of the stand-in for the game: one of the two sides of a mission or battle.
 */
package com.fs.starfarer.api.mission;

public enum FleetSide {
    PLAYER,
    ENEMY
}
