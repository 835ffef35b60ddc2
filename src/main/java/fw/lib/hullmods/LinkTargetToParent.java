/*
 * While the parent station is alive, copies its ship target, fighter pull-back and hold-fire
 * states onto the module each frame, so the module engages whatever the parent engages.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

public class LinkTargetToParent extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ShipAPI parent = ship.getParentStation();
        if(parent == null) return;
        if(!parent.isAlive()) return;

        if(parent.getShipTarget() != null) ship.setShipTarget(parent.getShipTarget());

        ship.setPullBackFighters(parent.isPullBackFighters());
        // Runs even when the parent has no target, which gives the module no target as well.
        ship.setShipTarget(parent.getShipTarget());
        ship.setHoldFireOneFrame(parent.isHoldFireOneFrame());
        ship.setHoldFire(parent.isHoldFire());
    }
}
