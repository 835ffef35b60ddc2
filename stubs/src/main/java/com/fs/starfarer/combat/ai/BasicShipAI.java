/*
 * Part of the stand-in for the game: the game's standard AI for ships.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

public class BasicShipAI extends ShipAI {
    public BasicShipAI(Ship ship, ShipwideAIFlags flags, ShipAIConfig config) {
        super(ship, flags, config);
    }
}
