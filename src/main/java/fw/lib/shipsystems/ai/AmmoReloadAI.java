/*
 * Ship system AI that triggers the system once the average ammo fraction of the ship's small,
 * non-regenerating ammo weapons falls to RELOAD_AMMO_RATE or below.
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

public class AmmoReloadAI implements ShipSystemAIScript {

    /**
     * Inclusive threshold: two counted weapons at 5/10 and 7/10 average exactly 0.6, which
     * triggers the system.
     */
    public static final float RELOAD_AMMO_RATE = 0.6f;

    private ShipAPI ship;
    public ShipSystemAPI system;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        this.system = CombatUtils.findRealSystemInAI(ship, AmmoReloadAI.class);
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system))
            return;

        float ammoRate = computeAmmoRate(this.ship, null);

        if (ammoRate <= RELOAD_AMMO_RATE) {
            CombatUtils.useSystem(ship, system);
        }

    }

    /**
     * 计算小型、不自动回复弹药的武器的平均弹药比例
     * @param includes 需要统计的武器类型，为null时统计全部类型
     */
    public static float computeAmmoRate(ShipAPI ship, List<WeaponAPI.WeaponType> includes) {
        float totalRate = 0F;
        int num = 0;
        for (WeaponAPI weaponAPI : ship.getAllWeapons()) {
            // Counts a weapon only if its type is listed (or includes is null), it uses ammo, has
            // a positive maximum, regenerates no ammo per second and is SMALL.
            if (includes != null && !includes.contains(weaponAPI.getType()) || !weaponAPI.usesAmmo()
                    || weaponAPI.getMaxAmmo() <= 0.0F
                    || (!(weaponAPI.getAmmoPerSecond() <= 0.0F) || weaponAPI.getSize() != WeaponAPI.WeaponSize.SMALL)) {
                continue;
            }
            totalRate += (1.0F * weaponAPI.getAmmo()) / weaponAPI.getMaxAmmo();
            ++num;
        }
        // With no counted weapons this is 0f / 0, which is NaN; NaN compares false with <=, so
        // advance then never triggers the system.
        return totalRate / num;
    }
}
