/*
 * Part of the stand-in for the game: the hull mod that keeps a ship's shield raised: each combat
 * frame it blocks the shield toggle and raises the shield.
 */
package com.fs.starfarer.api.impl.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;

public class ShieldAlwaysOn extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ship.blockCommandForOneFrame(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK);
        ship.getShield().toggleOn();
    }
}
