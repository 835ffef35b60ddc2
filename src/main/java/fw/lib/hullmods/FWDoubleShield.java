/*
 * Makes a module's shield follow its parent station every frame. The module's own shield-toggle
 * and vent commands are blocked, so only this code switches its shield. The child shield goes off
 * when the parent is overloaded or venting, when the parent shield is off, or when the parent has
 * no shield. Otherwise it is on, and an omni shield faces opposite the parent's shield.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;

public class FWDoubleShield extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ship.blockCommandForOneFrame(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK);
        ship.blockCommandForOneFrame(ShipCommand.VENT_FLUX);

        ShipAPI parent = ship.getParentStation();

        // A ship without a parent station only gets the command blocks above.
        if(parent != null) {
            ShieldAPI parentShield = parent.getShield();
            ShieldAPI childShield = ship.getShield();
            if(parentShield != null && childShield != null) {
                if(parent.getFluxTracker().isOverloadedOrVenting()) {
                    childShield.toggleOff();
                } else if(parentShield.isOff()) {
                    childShield.toggleOff();
                } else {
                    childShield.toggleOn();
                    if(childShield.getType() == ShieldAPI.ShieldType.OMNI) {
                        float parentAngle = parentShield.getFacing();
                        // Points the child shield the opposite way; a parent shield at 90 makes it
                        // face -90.
                        childShield.forceFacing(parentAngle - 180f);
                    }
                }
            } else if(parentShield == null && childShield != null) {
                childShield.toggleOff();
            }
        }
    }
}
