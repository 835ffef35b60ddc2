/*
 * Part of the stand-in for the game: the game's own fleet member object.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;
import com.fs.starfarer.loading.specs.HullVariantSpec;

public class FleetMember {
    private final int owner;
    private final String specId;
    private final HullVariantSpec variant;
    private final FleetMemberType type;
    private PersonAPI captain;
    private CrewComposition crewComposition;

    public FleetMember(int owner, String specId, FleetMemberType type) {
        this.owner = owner;
        this.specId = specId;
        this.variant = null;
        this.type = type;
    }

    public FleetMember(int owner, HullVariantSpec variant, FleetMemberType type) {
        this.owner = owner;
        this.specId = null;
        this.variant = variant;
        this.type = type;
    }

    public static float getBaseCRForCrewXPLevel() {
        return 0f;
    }

    public HullVariantSpec getVariant() {
        return variant;
    }

    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    public float getMinCrew() {
        return 0f;
    }

    public void setCrewComposition(CrewComposition crewComposition) {
        this.crewComposition = crewComposition;
    }

    public RepairTrackerAPI getRepairTracker() {
        return null;
    }

    public void updateStats() {
    }
}
