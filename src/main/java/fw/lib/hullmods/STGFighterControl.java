/*
 * Turns a ship into a directly steered object: once it is added to combat it gets an empty AI, and
 * every frame it faces the mouse target and has its velocity overwritten from the engine controls.
 * Forward, backward, turn-left and turn-right inputs map to fixed world-space unit vectors
 * pointing up, down, left and right, not to directions relative to the ship's facing. Held inputs
 * are summed, so forward plus right gives (1, 1).
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import fw.lib.combat.EmptyAI;
import fw.lib.util.VectorUtils;

import org.lwjgl.util.vector.Vector2f;

public class STGFighterControl extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipAddedToCombatEngine(ShipAPI ship, String id) {
        ship.setShipAI(new EmptyAI());
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ship.setFacing(VectorUtils.getAngle(ship.getLocation(), ship.getMouseTarget()));

        //STG object speed stable system
        Vector2f director = new Vector2f(0, 0);
        boolean controlledThisFrame = false;

        ShipEngineControllerAPI engineController = ship.getEngineController();
        if (engineController.isAccelerating()) {
            Vector2f.add(director, new Vector2f(0, 1), director);
            controlledThisFrame = true;
        }
        if (engineController.isAcceleratingBackwards()) {
            Vector2f.add(director, new Vector2f(0, -1), director);
            controlledThisFrame = true;
        }
        if (engineController.isTurningLeft()) {
            Vector2f.add(director, new Vector2f(-1, 0), director);
            controlledThisFrame = true;
        }
        if (engineController.isTurningRight()) {
            Vector2f.add(director, new Vector2f(1, 0), director);
            controlledThisFrame = true;
        }

        if (controlledThisFrame) director = VectorUtils.setLength(director, ship.getMaxSpeed());

        // With no input the director stays (0, 0), so the ship stops at once instead of drifting.
        ship.getVelocity().set(director);
    }
}
