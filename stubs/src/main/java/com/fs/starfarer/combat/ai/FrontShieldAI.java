/*
 * Part of the stand-in for the game: the AI of a front shield, which stays facing the way the ship
 * faces.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public class FrontShieldAI extends ShieldAI {
    public FrontShieldAI(Ship ship, ShipwideAIFlags flags, boolean keepUp) {
        super(ship, flags, keepUp);
    }

    @Override
    protected void face(ShieldAPI shield, Vector2f dangerDir, Ship target) {
        shield.forceFacing(((ShipAPI) getShip()).getFacing());
    }
}
