/*
 * Helpers for hull mods and the ships they sit on: finding the weapon in a named slot, telling a
 * module hull from a ship hull, gathering the variants of a variant's modules, and handing a
 * ship's weapon stats on to a ship that fires for it.
 */
package fw.lib.util;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.ArrayList;
import java.util.List;

public class HullmodUtils {

    private static final String TRANSFER_STATS_ID = "fw_transfer_ship_stats";

    /**
     * The ship's weapon whose slot has the given id, or null when no weapon sits in that slot.
     */
    public static WeaponAPI getWeaponBySlot(ShipAPI ship, String slotId) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon.getSlot() != null && slotId.equals(weapon.getSlot().getId())) return weapon;
        }
        return null;
    }

    /**
     * True for a hull that is built to be a module of another ship (the MODULE hint).
     */
    public static boolean isModule(ShipHullSpecAPI hullSpec) {
        return hullSpec.getHints().contains(ShipHullSpecAPI.ShipTypeHints.MODULE);
    }

    /**
     * The variants of the modules fitted to the variant's module slots, in slot order; empty for a
     * variant without modules.
     */
    public static List<ShipVariantAPI> getModuleVariants(ShipVariantAPI variant) {
        List<ShipVariantAPI> result = new ArrayList<>();
        for (String slotId : variant.getModuleSlots()) {
            ShipVariantAPI moduleVariant = variant.getModuleVariant(slotId);
            if (moduleVariant != null) result.add(moduleVariant);
        }
        return result;
    }

    /**
     * Copies the weapon stats of one ship onto another as one modifier each, so that what the
     * second ship fires hits as hard, as often and as far as the first ship's own weapons.
     */
    public static void transferShipStats(ShipAPI from, ShipAPI to) {
        MutableShipStatsAPI source = from.getMutableStats();
        MutableShipStatsAPI target = to.getMutableStats();
        MathUtils.transferStat(source.getBallisticWeaponDamageMult(), target.getBallisticWeaponDamageMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getEnergyWeaponDamageMult(), target.getEnergyWeaponDamageMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getMissileWeaponDamageMult(), target.getMissileWeaponDamageMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getBeamWeaponDamageMult(), target.getBeamWeaponDamageMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getBallisticRoFMult(), target.getBallisticRoFMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getEnergyRoFMult(), target.getEnergyRoFMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getMissileRoFMult(), target.getMissileRoFMult(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getBallisticWeaponRangeBonus(), target.getBallisticWeaponRangeBonus(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getEnergyWeaponRangeBonus(), target.getEnergyWeaponRangeBonus(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getMissileWeaponRangeBonus(), target.getMissileWeaponRangeBonus(), TRANSFER_STATS_ID);
        MathUtils.transferStat(source.getProjectileSpeedMult(), target.getProjectileSpeedMult(), TRANSFER_STATS_ID);
    }
}
