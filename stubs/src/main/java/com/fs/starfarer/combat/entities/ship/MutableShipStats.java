/*
 * Part of the stand-in for the game: a ship's stats that hull mods, skills and systems modify: the
 * fleet member and variant they belong to, the ship in combat (set once it is built), each stat (the multipliers start at 1, the others at
 * 0 until the ship sets them) and the stats looked up by id.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.DynamicStatsAPI;
import com.fs.starfarer.util.DynamicStats;

public class MutableShipStats implements MutableShipStatsAPI {
    private final FleetMemberAPI fleetMember;
    private final ShipVariantAPI variant;
    private final DynamicStats dynamic = new DynamicStats();
    private CombatEntityAPI entity;
    private final MutableStat maxSpeed = new MutableStat();
    private final MutableStat sensorStrength = new MutableStat();
    private final MutableStat maxCombatReadiness = new MutableStat();
    private final MutableStat armorDamageTakenMult = stat(1f);
    private final MutableStat hullDamageTakenMult = stat(1f);
    private final MutableStat highExplosiveDamageTakenMult = stat(1f);
    private final MutableStat kineticDamageTakenMult = stat(1f);
    private final MutableStat energyDamageTakenMult = stat(1f);
    private final MutableStat fragmentationDamageTakenMult = stat(1f);
    private final MutableStat empDamageTakenMult = stat(1f);
    private final MutableStat combatEngineRepairTimeMult = stat(1f);
    private final MutableStat combatWeaponRepairTimeMult = stat(1f);
    private final MutableStat ballisticWeaponDamageMult = stat(1f);
    private final MutableStat energyWeaponDamageMult = stat(1f);
    private final MutableStat missileWeaponDamageMult = stat(1f);
    private final MutableStat beamWeaponDamageMult = stat(1f);
    private final MutableStat ballisticRoFMult = stat(1f);
    private final MutableStat energyRoFMult = stat(1f);
    private final MutableStat missileRoFMult = stat(1f);
    private final MutableStat projectileSpeedMult = stat(1f);
    private final StatBonus peakCRDuration = new StatBonus();
    private final StatBonus ballisticWeaponRangeBonus = new StatBonus();
    private final StatBonus energyWeaponRangeBonus = new StatBonus();
    private final StatBonus missileWeaponRangeBonus = new StatBonus();

    public MutableShipStats(FleetMemberAPI fleetMember, ShipVariantAPI variant) {
        this.fleetMember = fleetMember;
        this.variant = variant;
    }

    private static MutableStat stat(float base) {
        MutableStat stat = new MutableStat();
        stat.setBaseValue(base);
        return stat;
    }

    @Override
    public CombatEntityAPI getEntity() {
        return entity;
    }

    public void setEntity(CombatEntityAPI entity) {
        this.entity = entity;
    }

    @Override
    public FleetMemberAPI getFleetMember() {
        return fleetMember;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public DynamicStatsAPI getDynamic() {
        return dynamic;
    }

    @Override
    public MutableStat getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public MutableStat getSensorStrength() {
        return sensorStrength;
    }

    @Override
    public MutableStat getMaxCombatReadiness() {
        return maxCombatReadiness;
    }

    @Override
    public MutableStat getArmorDamageTakenMult() {
        return armorDamageTakenMult;
    }

    @Override
    public MutableStat getHullDamageTakenMult() {
        return hullDamageTakenMult;
    }

    @Override
    public MutableStat getHighExplosiveDamageTakenMult() {
        return highExplosiveDamageTakenMult;
    }

    @Override
    public MutableStat getKineticDamageTakenMult() {
        return kineticDamageTakenMult;
    }

    @Override
    public MutableStat getEnergyDamageTakenMult() {
        return energyDamageTakenMult;
    }

    @Override
    public MutableStat getFragmentationDamageTakenMult() {
        return fragmentationDamageTakenMult;
    }

    @Override
    public MutableStat getEmpDamageTakenMult() {
        return empDamageTakenMult;
    }

    @Override
    public MutableStat getCombatEngineRepairTimeMult() {
        return combatEngineRepairTimeMult;
    }

    @Override
    public MutableStat getCombatWeaponRepairTimeMult() {
        return combatWeaponRepairTimeMult;
    }

    @Override
    public MutableStat getBallisticWeaponDamageMult() {
        return ballisticWeaponDamageMult;
    }

    @Override
    public MutableStat getEnergyWeaponDamageMult() {
        return energyWeaponDamageMult;
    }

    @Override
    public MutableStat getMissileWeaponDamageMult() {
        return missileWeaponDamageMult;
    }

    @Override
    public MutableStat getBeamWeaponDamageMult() {
        return beamWeaponDamageMult;
    }

    @Override
    public MutableStat getBallisticRoFMult() {
        return ballisticRoFMult;
    }

    @Override
    public MutableStat getEnergyRoFMult() {
        return energyRoFMult;
    }

    @Override
    public MutableStat getMissileRoFMult() {
        return missileRoFMult;
    }

    @Override
    public MutableStat getProjectileSpeedMult() {
        return projectileSpeedMult;
    }

    @Override
    public StatBonus getPeakCRDuration() {
        return peakCRDuration;
    }

    @Override
    public StatBonus getBallisticWeaponRangeBonus() {
        return ballisticWeaponRangeBonus;
    }

    @Override
    public StatBonus getEnergyWeaponRangeBonus() {
        return energyWeaponRangeBonus;
    }

    @Override
    public StatBonus getMissileWeaponRangeBonus() {
        return missileWeaponRangeBonus;
    }
}
