/*
 * Part of the stand-in for the game: what a mission definition keeps for one side: the side, its
 * fleet display with the members, and its flagship.
 */
package com.fs.starfarer.mission;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.FleetSide;

public class FleetSideData {
    private final FleetSide side;
    private final FleetDisplay fleetDisplay = new FleetDisplay();
    private FleetMemberAPI flagship;

    public FleetSideData(FleetSide side) {
        this.side = side;
    }

    public FleetSide getSide() {
        return side;
    }

    public FleetDisplay getFleetDisplay() {
        return fleetDisplay;
    }

    public FleetMemberAPI getFlagship() {
        return flagship;
    }

    public void setFlagship(FleetMemberAPI flagship) {
        this.flagship = flagship;
    }
}
