/*
 * Ship system AI that does nothing in init or advance, so its AI never triggers a system that uses
 * it.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import org.lwjgl.util.vector.Vector2f;

/**
 * 一个仅用于占位的空 AI，不进行任何操作
 * <p>在json中添加{"aiType": "fw.lib.shipsystems.ai.EmptyAI"}进行使用</p>
 */
public class EmptyAI implements ShipSystemAIScript {

    /**
     * All arguments are ignored and no state is kept.
     */
    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
    }
}
