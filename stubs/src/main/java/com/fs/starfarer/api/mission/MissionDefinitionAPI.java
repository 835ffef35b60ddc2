/*
 * Part of the stand-in for the game: the setup of a mission, with the fleets on each side.
 */
package com.fs.starfarer.api.mission;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public interface MissionDefinitionAPI {
    void addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean isFlagship);

    void addFleetMember(FleetSide side, FleetMemberAPI member);
}
