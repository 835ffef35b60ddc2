/*
 * Builds the same kind of drone turret as EmptyWeapon, but from a variant the caller has already
 * prepared, and it keeps no weapon reference. Construction, movement, ownership, hold and destroy
 * mirror EmptyWeapon. fire aims from the ship's facing instead of a weapon angle.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import fw.lib.math.MovingVector2f;
import fw.lib.util.CombatUtils;

import org.lwjgl.util.vector.Vector2f;

/**
 * Creates a floating turret from the given ship variant.<br/>
 * The turret can be moved, fired and destroyed through its ship.
 */
public class EmptyWeapon2 {

    private final ShipAPI ship;

    /**
     * The variant is used as given, so any weapons and groups must already be on it. The name is
     * always the same fixed label.
     */
    public EmptyWeapon2(int owner, ShipVariantAPI variant, Vector2f location, float facing, boolean ghost, float hitpoint, ShipAPI source) {
        ship = CombatUtils.spawnFXShip(owner, variant, location, facing, new Vector2f(), 0, null, source);
        ship.setHullSize(ShipAPI.HullSize.FIGHTER);
        ship.setMaxHitpoints(hitpoint);
        ship.setHitpoints(hitpoint);
        ship.setName("Floating Turret");

        if (ghost) {
            ship.setCollisionClass(CollisionClass.NONE);
            // A ghost turret has no collision and gets the vastbulk hullmod. A solid one goes
            // through CombatUtils.makeInvincible and collides as a fighter.
            ship.getVariant().addMod("vastbulk");
        } else {
            CombatUtils.makeInvincible(ship, "fw_empty_weapon_invincible");
            ship.setCollisionClass(CollisionClass.FIGHTER);
        }
        ship.setLayer(CombatEngineLayers.FIGHTERS_LAYER);

        ship.setDrone(true);
        if (source != null) {
            // The mothership flag is set only when source is non-null, with the same 1e8 duration
            // as in EmptyWeapon.
            ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP, 1e8f, source);
        }
        // Selects group index 0 of the caller's variant, so its first group is the one that fires.
        ship.giveCommand(ShipCommand.SELECT_GROUP, null, 0);
    }

    public ShipAPI getShip() {
        return ship;
    }

    public Vector2f getLocation() {
        return ship.getLocation();
    }

    public void setLocation(Vector2f location) {
        ship.getLocation().set(location);
    }

    public float getFacing() {
        return ship.getFacing();
    }

    public void setFacing(float facing) {
        ship.setFacing(facing);
    }

    public Vector2f getVelocity() {
        return ship.getVelocity();
    }

    public void setVelocity(Vector2f velocity) {
        ship.getVelocity().set(velocity);
    }

    public int getOwner() {
        return ship.getOwner();
    }

    public void setOwner(int owner) {
        ship.setOwner(owner);
    }

    public void fire() {
        // The target comes from the ship's facing with a fixed distance of 100. For example, if
        // the facing is off from the weapon's own angle, the weapon aims at that point and not
        // where its mount points.
        MovingVector2f moving = new MovingVector2f(getLocation(), ship.getFacing());
        moving.go(100);
        ship.giveCommand(ShipCommand.FIRE, moving.toVector2f(), 0);
    }

    public void hold() {
        ship.giveCommand(ShipCommand.HOLD_FIRE, new Object(), 1);
    }

    /**
     * Destroys the weapon.
     * Call this to clean up after you're done with your weapon.
     */
    public void destroy() {
        // Removes the turret ship from the current combat engine. Further calls on this wrapper
        // still reach that removed ship.
        Global.getCombatEngine().removeEntity(ship);
    }

}
