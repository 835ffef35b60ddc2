/*
 * Runs a stock-style shield AI for the ship. init builds, through CallUtils, an omni or front
 * shield AI instance matching the shield type, passing the ship, the flags and false. Each frame,
 * advance takes the threat evaluator from the ship's actual BasicShipAI or FighterAI. It then
 * calls the delegate's method named by MethodNames.SHIELD_AI_ADVANCE with the frame time, that
 * evaluator, both danger vectors and the target.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ai.BasicShipAI;
import com.fs.starfarer.combat.ai.FighterAI;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;
import fw.lib.util.CombatUtils;

import org.lwjgl.util.vector.Vector2f;

public class OpenShieldAI implements ShipSystemAIScript {

    private ShipAPI ship;

    /**
     * This is typed Object because CallUtils creates it by name. Only OMNI and FRONT shields get
     * an instance.
     */
    private Object originalShieldAI;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;

        ShieldAPI shield = ship.getShield();

        if (shield != null) {
            if (shield.getType() == ShieldAPI.ShieldType.OMNI) {
                // The descriptor lists a ship, the ship-wide AI flags and a boolean, and the
                // arguments must follow that order.
                originalShieldAI = CallUtils.newInstance(CallNames.OMNI_SHIELD_AI,
                        CallNames.method("V", CallNames.SHIP, CallNames.SHIP_WIDE_AI_FLAGS, "Z"), ship, flags, false);
            }
            if (shield.getType() == ShieldAPI.ShieldType.FRONT) {
                originalShieldAI = CallUtils.newInstance(CallNames.FRONT_SHIELD_AI,
                        CallNames.method("V", CallNames.SHIP, CallNames.SHIP_WIDE_AI_FLAGS, "Z"), ship, flags, false);
            }
        }
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        ShipAIPlugin aiPlugin = CombatUtils.getReallyShipAI(ship);
        // Only these two AI classes expose a threat evaluator. For any other plugin, this frame
        // passes without calling the delegate.
        if ((aiPlugin instanceof BasicShipAI) || (aiPlugin instanceof FighterAI)) {
            Object threatEval = null;
            if (aiPlugin instanceof BasicShipAI) {
                BasicShipAI basicShipAI = (BasicShipAI) aiPlugin;
                threatEval = basicShipAI.getThreatEvaluator();
            }
            if (aiPlugin instanceof FighterAI) {
                FighterAI fighterAI = (FighterAI) aiPlugin;
                threatEval = fighterAI.getThreatEvaluator();
            }

            // The argument order must match the descriptor: a float, the evaluator, two Vector2f
            // values and a ship.
            CallUtils.callMethod(originalShieldAI, MethodNames.SHIELD_AI_ADVANCE,
                    CallNames.method("V", "F", CallNames.THREAD_EVAL_AI, "org/lwjgl/util/vector/Vector2f",
                            "org/lwjgl/util/vector/Vector2f", CallNames.SHIP),
                    amount, threatEval, missileDangerDir, collisionDangerDir, target);
        }
    }
}
