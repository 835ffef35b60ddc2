/*
 * Wraps a ship spawned from a one-weapon variant so that it can be placed, aimed and fired like a
 * free turret. The private createWeaponVariant builds the variant first, then the constructor spawns the
 * ship and configures its size, hitpoints, collision, layer and drone status. The wrapper keeps
 * the ship and the weapon found in its EMPTY slot. Position, facing, velocity and owner calls pass
 * straight to that ship. fire and hold issue ship commands, and destroy removes the ship from the
 * engine.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import fw.lib.math.MovingVector2f;
import fw.lib.util.CombatUtils;
import fw.lib.util.HullmodUtils;
import fw.lib.util.LoadingUtils;

import org.lwjgl.util.vector.Vector2f;

public class EmptyWeapon {

    private final ShipAPI ship;
    private final WeaponAPI weapon;

    /**
     * With ghost set, the turret gets collision class NONE and the vastbulk hullmod. Otherwise it
     * goes through CombatUtils.makeInvincible and collides as a fighter. A non-null source becomes
     * the DRONE_MOTHERSHIP flag's data.
     */
    public EmptyWeapon(int owner, String weaponSpecId, Vector2f location, float facing, boolean ghost, float hitpoint, ShipAPI source) {
        // The variant has to exist before spawning, because spawnFXShip takes it as an argument.
        ShipVariantAPI variant = createWeaponVariant(weaponSpecId);
        ship = CombatUtils.spawnFXShip(owner, variant, location, facing, new Vector2f(), 0, null, source);
        ship.setHullSize(ShipAPI.HullSize.FIGHTER);
        // Maximum and current hitpoints are both set to the same value, so the turret starts full.
        ship.setMaxHitpoints(hitpoint);
        ship.setHitpoints(hitpoint);
        // May be null, for example if the spec id added no weapon. The name then falls back to a
        // fixed label.
        weapon = HullmodUtils.getWeaponBySlot(ship, "EMPTY");
        if (weapon != null) {
            ship.setName(weapon.getDisplayName());
        } else {
            ship.setName("Floating Turret");
        }

        if (ghost) {
            ship.setCollisionClass(CollisionClass.NONE);
            ship.getVariant().addMod("vastbulk");
        } else {
            CombatUtils.makeInvincible(ship, "fw_empty_weapon_invincible");
            ship.setCollisionClass(CollisionClass.FIGHTER);
        }
        ship.setLayer(CombatEngineLayers.FIGHTERS_LAYER);

        ship.setDrone(true);
        if (source != null) {
            // The flag is set with a duration of 1e8 and only when source is given, so an unowned
            // turret has no mothership link.
            ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP, 1e8f, source);
        }
        // Selects group index 0, the group createWeaponVariant added for the EMPTY slot.
        ship.giveCommand(ShipCommand.SELECT_GROUP, null, 0);
    }

    public ShipAPI getShip() {
        return ship;
    }

    public WeaponAPI getWeapon() {
        return weapon;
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
        // A turret whose spec id put no weapon in the slot has nothing to fire.
        if (weapon == null) return;
        // The target point is built by MovingVector2f from the ship's location and the weapon's
        // current angle, then passed to go with the weapon's range. The weapon therefore fires
        // along where it already points.
        MovingVector2f moving = new MovingVector2f(getLocation(), getWeapon().getCurrAngle());
        moving.go(weapon.getRange());
        ship.giveCommand(ShipCommand.FIRE, moving.toVector2f(), 0);
    }

    public void hold() {
        // Passes a new Object and 1 where fire passes a target point and 0.
        ship.giveCommand(ShipCommand.HOLD_FIRE, new Object(), 1);
    }

    private ShipVariantAPI createWeaponVariant(String weaponSpecId) {
        // Every turret starts from the fw_empty_hull spec and its EMPTY slot, so that hull must
        // keep a slot with that id.
        ShipHullSpecAPI emptyHullSpec = Global.getSettings().getHullSpec("fw_empty_hull");
        ShipVariantAPI emptyVariant = LoadingUtils.emptyVariant(emptyHullSpec.getHullId());
        WeaponSlotAPI weaponSlot = emptyVariant.getSlot("EMPTY");
        String slotId = weaponSlot.getId();
        emptyVariant.addWeapon(slotId, weaponSpecId);
        WeaponGroupSpec spec = new WeaponGroupSpec();
        spec.addSlot("EMPTY");
        // The weapon group lets the weapon be selected and fired by command.
        emptyVariant.addWeaponGroup(spec);
        return emptyVariant;
    }

    /**
     * Destroys the weapon.
     * Call this to clean up after you're done with your weapon.
     */
    public void destroy() {
        // Removes the ship from the current combat engine. The wrapper keeps its references
        // afterwards, so it should not be used again.
        Global.getCombatEngine().removeEntity(ship);
    }

}
