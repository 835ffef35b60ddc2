/*
 * Part of the stand-in for the game: the part of a ship's AI that attacks. It belongs to one ship.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

public class AttackAI {
    private final Ship ship;

    public AttackAI(Ship ship) {
        this.ship = ship;
    }

    public Ship getShip() {
        return ship;
    }
}
