/*
 * Part of the stand-in for the game: the layers the combat engine draws in.
 */
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers {
    FIGHTERS_LAYER,
    FRIGATES_LAYER,
    DESTROYERS_LAYER,
    CRUISERS_LAYER,
    CAPITAL_SHIPS_LAYER,
    ABOVE_SHIPS_AND_MISSILES_LAYER,
    ABOVE_PARTICLES
}
