/*
 * Part of the stand-in for the game: the outcome of a battle.
 */
package com.fs.starfarer.api.combat;

public interface EngagementResultAPI {
}
