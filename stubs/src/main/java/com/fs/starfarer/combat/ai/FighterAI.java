/*
 * Part of the stand-in for the game: the game's standard AI for fighters.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

public class FighterAI extends ShipAI {
    public FighterAI(Ship ship, ShipwideAIFlags flags, ShipAIConfig config) {
        super(ship, flags, config);
    }
}
