/*
 * Part of the stand-in for the game: a script that applies a ship system's effect to the ship's stats.
 */
package com.fs.starfarer.api.plugins;

public interface ShipSystemStatsScript {
    enum State {
    }
}
