/*
 * Part of the stand-in for the game: a command that can be given to a ship.
 */
package com.fs.starfarer.api.combat;

public enum ShipCommand {
    ACCELERATE,
    ACCELERATE_BACKWARDS,
    DECELERATE,
    STRAFE_LEFT,
    STRAFE_RIGHT,
    TURN_LEFT,
    TURN_RIGHT,
    FIRE,
    HOLD_FIRE,
    SELECT_GROUP,
    TOGGLE_SHIELD_OR_PHASE_CLOAK,
    VENT_FLUX
}
