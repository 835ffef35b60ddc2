/*
 * Part of the stand-in for the game: base class of hull mod effects, with empty hooks.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.HullModSpecAPI;

public class BaseHullMod {
    protected HullModSpecAPI spec;

    /** Called once by the hull mod's spec when it creates this effect. */
    public void init(HullModSpecAPI spec) {
        this.spec = spec;
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    public void applyEffectsAfterShipAddedToCombatEngine(ShipAPI ship, String id) {
    }

    public void advanceInCombat(ShipAPI ship, float amount) {
    }
}
