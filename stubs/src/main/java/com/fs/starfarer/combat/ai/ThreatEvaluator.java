/*
 * Part of the stand-in for the game: the part of a ship's AI that weighs the threats around the ship. It belongs to one ship.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

public class ThreatEvaluator {
    private final Ship ship;

    public ThreatEvaluator(Ship ship) {
        this.ship = ship;
    }

    public Ship getShip() {
        return ship;
    }
}
