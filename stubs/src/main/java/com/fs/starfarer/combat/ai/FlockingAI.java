/*
 * Part of the stand-in for the game: the part of a ship's AI that keeps the ship with and apart from its fellows. It belongs to one ship.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

public class FlockingAI {
    private final Ship ship;

    public FlockingAI(Ship ship) {
        this.ship = ship;
    }

    public Ship getShip() {
        return ship;
    }
}
