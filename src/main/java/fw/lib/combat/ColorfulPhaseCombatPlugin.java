/*
 * Each combat frame scans every ship in the engine and picks out phase hulls whose phase cloak is
 * a PhaseCloakSystemAPI with id "phasecloak". For each of these it makes sure a
 * ColorfulPhaseRenderingPlugin is attached. The per-ship PhaseSpriteData, fetched or created
 * through getPhaseData, records the attached plugin, so each ship gets only one. That plugin is
 * added to the engine's layered rendering and logged by hull id.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.PhaseCloakSystemAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

import org.apache.log4j.Logger;

public class ColorfulPhaseCombatPlugin extends BaseEveryFrameCombatPlugin {
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getHullSpec().isPhase()) {
                ShipSystemAPI defenseSystem = ship.getPhaseCloak();
                // The instanceof test also rejects a ship with no phase cloak, since null fails
                // it, before getId is called.
                if (defenseSystem instanceof PhaseCloakSystemAPI&&defenseSystem.getId().equals("phasecloak")) {
                    ColorfulPhaseRenderingPlugin.PhaseSpriteData data = ColorfulPhaseRenderingPlugin.getPhaseData(ship);
                    // Checking the stored plugin rather than the ship keeps later frames from
                    // adding a second renderer for the same ship.
                    if (data.renderingPlugin == null) {
                        data.renderingPlugin = new ColorfulPhaseRenderingPlugin(ship);
                        Global.getCombatEngine().addLayeredRenderingPlugin(data.renderingPlugin);
                        Logger.getLogger(ColorfulPhaseCombatPlugin.class).info("Add plugin:" + ship.getHullSpec().getHullId());
                    }
                }
            }
        }
    }
}
