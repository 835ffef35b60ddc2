/*
 * Part of the stand-in for the game: the game's own fleet member object, one ship or fighter wing.
 * It keeps its owner (side), type, variant (a copy of the variant of that id from the settings, or
 * for a wing the wing's variant), ship name, captain (at first a default person), crew, repair
 * tracker with its CR (whose maximum updateStats works out from the variant's hull mods), and the
 * fleet data it belongs to.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.CrewCompositionAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.combat.entities.ship.MutableShipStats;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.rpg.Person;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FleetMember implements FleetMemberAPI {
    /** The CR a ship starts with when its crew has no experience. */
    public static final float BASE_CR = 0.7f;

    private final String id = UUID.randomUUID().toString();
    private int owner;
    private final String specId;
    private HullVariantSpec variant;
    private final FleetMemberType type;
    private String shipName;
    private PersonAPI captain;
    private CrewComposition crewComposition = new CrewComposition();
    private final RepairTracker repairTracker = new RepairTracker();
    private FleetDataAPI fleetData;

    /** A member of the variant (a ship) or wing (a fighter wing) of that id. */
    public FleetMember(int owner, String specId, FleetMemberType type) {
        this.owner = owner;
        this.specId = specId;
        this.type = type;
        ShipVariantAPI source = type == FleetMemberType.FIGHTER_WING
                ? Global.getSettings().getFighterWingSpec(specId).getVariant()
                : Global.getSettings().getVariant(specId);
        this.variant = (HullVariantSpec) source.clone();
        this.captain = defaultCaptain();
    }

    public FleetMember(int owner, HullVariantSpec variant, FleetMemberType type) {
        this.owner = owner;
        this.specId = null;
        this.variant = variant;
        this.type = type;
        this.captain = defaultCaptain();
    }

    private static Person defaultCaptain() {
        Person person = new Person();
        person.setDefault(true);
        return person;
    }

    public static float getBaseCRForCrewXPLevel() {
        return BASE_CR;
    }

    public String getId() {
        return id;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getSpecId() {
        return specId;
    }

    public FleetMemberType getType() {
        return type;
    }

    @Override
    public HullVariantSpec getVariant() {
        return variant;
    }

    @Override
    public void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate) {
        this.variant = (HullVariantSpec) variant;
        if (withStatsUpdate) {
            updateStats();
        }
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return variant.getHullSpec();
    }

    public String getShipName() {
        return shipName;
    }

    @Override
    public void setShipName(String name) {
        this.shipName = name;
    }

    @Override
    public PersonAPI getCaptain() {
        return captain;
    }

    @Override
    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    public float getMinCrew() {
        return getHullSpec().getMinCrew();
    }

    @Override
    public CrewCompositionAPI getCrewComposition() {
        return crewComposition;
    }

    public void setCrewComposition(CrewComposition crewComposition) {
        this.crewComposition = crewComposition;
    }

    @Override
    public RepairTrackerAPI getRepairTracker() {
        return repairTracker;
    }

    /**
     * Brings the member's stats in line with its variant: new ship stats get the effects of its hull's
     * built-in mods and its variant's hull mods (applyEffectsBeforeShipCreation), the repair tracker
     * takes their maximum CR, and the CR is at most that maximum.
     */
    public void updateStats() {
        MutableShipStats stats = new MutableShipStats(this, variant);
        Set<String> modIds = new LinkedHashSet<>(getHullSpec().getBuiltInMods());
        modIds.addAll(variant.getHullMods());
        for (String modId : modIds) {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec(modId);
            if (spec instanceof HullModSpec && ((HullModSpec) spec).getEffect() != null) {
                ((HullModSpec) spec).getEffect().applyEffectsBeforeShipCreation(getHullSpec().getHullSize(), stats, modId);
            }
        }
        repairTracker.setMaxCRStat(stats.getMaxCombatReadiness());
        repairTracker.setCR(Math.min(repairTracker.getCR(), repairTracker.getMaxCR()));
    }

    @Override
    public FleetDataAPI getFleetData() {
        return fleetData;
    }

    /** Set by the fleet data when the member joins it (null when it leaves). */
    public void setFleetData(FleetDataAPI fleetData) {
        this.fleetData = fleetData;
    }

    @Override
    public int getFleetPointCost() {
        return getHullSpec().getFleetPoints();
    }

    @Override
    public boolean isFighterWing() {
        return type == FleetMemberType.FIGHTER_WING;
    }

    @Override
    public boolean isFlagship() {
        return fleetData instanceof FleetData && ((FleetData) fleetData).getFlagship() == this;
    }
}
