/*
 * Ship system AI that triggers the system on every frame in which CombatUtils reports the ship can
 * use it, with no other condition.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import fw.lib.util.CombatUtils;

import org.lwjgl.util.vector.Vector2f;

/**
 * 一个一直尝试发动的 AI ，在适合使用时使用目标即可
 * <p>在json中添加{"aiType": "fw.lib.shipsystems.ai.AlwaysFireAI"}进行使用</p>
 */
public class AlwaysFireAI implements ShipSystemAIScript {

    public ShipAPI ship;
    public ShipSystemAPI system;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        // Looks the system up through CombatUtils.findRealSystemInAI by this AI class instead of
        // keeping the system argument.
        this.system = CombatUtils.findRealSystemInAI(ship, AlwaysFireAI.class);
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system))
            return;

        // No target, danger direction or timing is consulted.
        CombatUtils.useSystem(ship, system);
    }
}
