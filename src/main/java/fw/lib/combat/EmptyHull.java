/*
 * Spawns a ship of the fw_empty_hull_Hull variant through CombatUtils and reduces it to fighter
 * size with collision class NONE. It then passes the ship to CombatUtils.makeFullInvincible,
 * comeStupid and removeMember. Each overload first builds the ship at the origin with zero
 * velocity, then copies the given location and velocity into the ship's own vectors.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.util.CombatUtils;

import org.lwjgl.util.vector.Vector2f;

/** Do not change the hull spec */
public class EmptyHull {

    public static ShipAPI create(int owner) {
        ShipAPI fx = CombatUtils.spawnShip(owner, "fw_empty_hull_Hull", new Vector2f(0, 0), 0, new Vector2f(0, 0), 0, null, null);
        fx.setHullSize(ShipAPI.HullSize.FIGHTER);
        fx.setCollisionClass(CollisionClass.NONE);
        CombatUtils.makeFullInvincible(fx, "fw_empty_hull_invincible");
        CombatUtils.comeStupid(fx);
        CombatUtils.removeMember(fx);
        return fx;
    }

    public static ShipAPI create(int owner, Vector2f location) {
        ShipAPI fx = create(owner);
        // set copies the components, so the caller's vector is not shared with the ship.
        fx.getLocation().set(location);
        return fx;
    }

    public static ShipAPI create(int owner, Vector2f location, Vector2f velocity) {
        ShipAPI fx = create(owner);
        fx.getLocation().set(location);
        fx.getVelocity().set(velocity);
        return fx;
    }

}
