/*
 * Gives the same recovery bonus as CanRecover. After ship creation, it removes its own perma-mod
 * entry from the variant once the fleet member belongs to the player fleet.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.util.FWFleetUtils;

public class CanRecoverBoss extends BaseHullMod{
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Delegates to a fresh CanRecover, which holds no state, so both hullmods apply identical
        // modifiers.
        new CanRecover().applyEffectsBeforeShipCreation(hullSize, stats, id);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if(FWFleetUtils.isInPlayerFleet(ship.getFleetMember()))
            ship.getVariant().removePermaMod(spec.getId());
    }
}
