/*
 * Part of the stand-in for the game: the setup of a mission, kept per side: the fleet members
 * added to each side's fleet.
 */
package com.fs.starfarer.mission;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

import java.util.EnumMap;
import java.util.Map;

public class MissionDefinition implements MissionDefinitionAPI {
    private final Map<FleetSide, FleetSideData> fleetSides = new EnumMap<>(FleetSide.class);

    public MissionDefinition() {
        for (FleetSide side : FleetSide.values()) {
            fleetSides.put(side, new FleetSideData(side));
        }
    }

    public FleetSideData getFleetSideData(FleetSide side) {
        return fleetSides.get(side);
    }

    /** Adds a new member of the variant to the side's fleet. */
    @Override
    public void addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean isFlagship) {
        FleetMemberAPI member = Global.getFactory().createFleetMember(type, variantId);
        addFleetMember(side, member);
        if (isFlagship) {
            fleetSides.get(side).setFlagship(member);
        }
    }

    @Override
    public void addFleetMember(FleetSide side, FleetMemberAPI member) {
        fleetSides.get(side).getFleetDisplay().getMembers().add(member);
    }
}
