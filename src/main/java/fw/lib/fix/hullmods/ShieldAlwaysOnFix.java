/*
 * Runs the base ShieldAlwaysOn per-frame logic but catches and discards any NullPointerException
 * it throws, so that frame's update ends quietly.
 */
package fw.lib.fix.hullmods;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.hullmods.ShieldAlwaysOn;

public class ShieldAlwaysOnFix extends ShieldAlwaysOn {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        try {
            super.advanceInCombat(ship, amount);
        } catch (NullPointerException ex) {

        }
    }
}
