/*
 * Part of the stand-in for the game: the combat screen's user interface.
 */
package com.fs.starfarer.api.combat;

public interface CombatUIAPI {
}
