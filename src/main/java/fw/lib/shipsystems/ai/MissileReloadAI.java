/*
 * Fires a missile reload system whenever AmmoReloadAI.computeAmmoRate over the ship's MISSILE-type
 * weapons returns a value at or below RELOAD_AMMO_RATE.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;

import fw.lib.util.CombatUtils;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class MissileReloadAI implements ShipSystemAIScript {

    /**
     * Threshold for the computeAmmoRate result; equality also triggers the reload.
     */
    public static final float RELOAD_AMMO_RATE = 0.6f;

    private ShipAPI ship;

    public ShipSystemAPI system;

    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        this.system = CombatUtils.findRealSystemInAI(ship, MissileReloadAI.class);
    }

    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system)) return;
        // This runs on every frame with no interval throttle, once the system is usable.
        final float ammoRate = AmmoReloadAI.computeAmmoRate(ship, List.of(WeaponAPI.WeaponType.MISSILE));
        if (ammoRate <= RELOAD_AMMO_RATE) {
            CombatUtils.useSystem(ship, system);
        }
    }
}
