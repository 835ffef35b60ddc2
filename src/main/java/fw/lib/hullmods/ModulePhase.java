/*
 * Each combat frame, while the ship is alive and has a phase hull, forces the phase cloak of every
 * living phase-hull child module into the parent cloak's current state, so the modules cloak and
 * uncloak together with the parent.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;

public class ModulePhase extends BaseHullMod {

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (!ship.isAlive()) return;
        if (!ship.getHullSpec().isPhase()) return;

        ShipSystemAPI system = ship.getPhaseCloak();
        for (ShipAPI module : ship.getChildModulesCopy()) {
            if (!module.isAlive() || !module.getHullSpec().isPhase()) continue;

            // keep each phase module's cloak in the same state as the parent's
            ShipSystemAPI moduleSystem = module.getPhaseCloak();
            moduleSystem.forceState(system.getState(), 0);
        }
    }
}
