/*
 * Part of the stand-in for the game: an engine slot on a hull.
 */
package com.fs.starfarer.api.combat;

public interface EngineSlotAPI {
}
