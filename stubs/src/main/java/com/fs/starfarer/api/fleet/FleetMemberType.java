/*
 * Part of the stand-in for the game: whether a fleet member is a ship or a fighter wing.
 */
package com.fs.starfarer.api.fleet;

public enum FleetMemberType {
    SHIP,
    FIGHTER_WING
}
