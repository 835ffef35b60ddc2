/*
 * Part of the stand-in for the game: a script that applies a ship system's effect to the ship's
 * stats: apply() each frame the system is on, with its state and effect level (0 to 1), and
 * unapply() once when it goes off.
 */
package com.fs.starfarer.api.plugins;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;

public interface ShipSystemStatsScript {
    enum State {
        IN,
        ACTIVE,
        OUT,
        COOLDOWN,
        IDLE
    }

    void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel);

    void unapply(MutableShipStatsAPI stats, String id);
}
