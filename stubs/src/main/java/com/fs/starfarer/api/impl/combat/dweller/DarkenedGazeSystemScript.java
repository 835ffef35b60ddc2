/*
 * Part of the stand-in for the game: the stats script of the "darkened gaze" ship system. While
 * the system is on, the ship's current target is slowed: its top speed is multiplied by
 * 1 - SLOW * effect level. The script takes the target from the ship its stats belong to, so it
 * needs a ship in combat with a target; unapply() lifts the slow from the target it slowed.
 */
package com.fs.starfarer.api.impl.combat.dweller;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

public class DarkenedGazeSystemScript implements ShipSystemStatsScript {
    /** The share of its top speed the target loses at full effect. */
    public static final float SLOW = 0.5f;

    private ShipAPI slowed;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        ShipAPI target = ((ShipAPI) stats.getEntity()).getShipTarget();
        target.getMutableStats().getMaxSpeed().modifyMult(id, 1f - SLOW * effectLevel);
        slowed = target;
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        if (slowed != null) slowed.getMutableStats().getMaxSpeed().unmodify(id);
        slowed = null;
    }
}
