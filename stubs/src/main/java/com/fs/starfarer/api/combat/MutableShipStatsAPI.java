/*
 * Part of the stand-in for the game: the modifiable stats of one ship.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.DynamicStatsAPI;

public interface MutableShipStatsAPI {
    /** The ship these stats belong to; null for stats of a ship not in combat. */
    CombatEntityAPI getEntity();

    FleetMemberAPI getFleetMember();

    ShipVariantAPI getVariant();

    DynamicStatsAPI getDynamic();

    MutableStat getMaxSpeed();

    MutableStat getSensorStrength();

    MutableStat getMaxCombatReadiness();

    StatBonus getPeakCRDuration();

    MutableStat getArmorDamageTakenMult();

    MutableStat getHullDamageTakenMult();

    MutableStat getHighExplosiveDamageTakenMult();

    MutableStat getKineticDamageTakenMult();

    MutableStat getEnergyDamageTakenMult();

    MutableStat getFragmentationDamageTakenMult();

    MutableStat getEmpDamageTakenMult();

    MutableStat getCombatEngineRepairTimeMult();

    MutableStat getCombatWeaponRepairTimeMult();

    MutableStat getBallisticWeaponDamageMult();

    MutableStat getEnergyWeaponDamageMult();

    MutableStat getMissileWeaponDamageMult();

    MutableStat getBeamWeaponDamageMult();

    MutableStat getBallisticRoFMult();

    MutableStat getEnergyRoFMult();

    MutableStat getMissileRoFMult();

    StatBonus getBallisticWeaponRangeBonus();

    StatBonus getEnergyWeaponRangeBonus();

    StatBonus getMissileWeaponRangeBonus();

    MutableStat getProjectileSpeedMult();
}
