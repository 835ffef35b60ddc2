/*
 * Before the ship is created, adds a flat 1000 under this hullmod's id to both the
 * individual_ship_recovery_mod and ship_recovery_mod dynamic stats. Because the modifier is keyed
 * by id, applying it again replaces it instead of stacking.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class CanRecover extends BaseHullMod {
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getDynamic().getMod("individual_ship_recovery_mod").modifyFlat(id, 1000);
        stats.getDynamic().getMod("ship_recovery_mod").modifyFlat(id, 1000);
    }
}
