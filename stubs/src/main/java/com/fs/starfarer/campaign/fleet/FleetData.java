/*
 * Part of the stand-in for the game: the ships (and fighter wings) that make up a campaign fleet, its
 * flagship and its commander. The first ship added becomes the flagship until another is set; sort
 * puts the flagship first, then the larger fleet point costs.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FleetData implements FleetDataAPI {
    private final CampaignFleet fleet;
    private final List<FleetMemberAPI> members = new ArrayList<>();
    private FleetMemberAPI flagship;
    private PersonAPI commander;

    public FleetData(CampaignFleet fleet) {
        this.fleet = fleet;
    }

    @Override
    public CampaignFleetAPI getFleet() {
        return fleet;
    }

    @Override
    public PersonAPI getCommander() {
        return commander;
    }

    public void setCommander(PersonAPI commander) {
        this.commander = commander;
    }

    /** The ships of the fleet, fighter wings left out. */
    @Override
    public List<FleetMemberAPI> getMembersListCopy() {
        List<FleetMemberAPI> result = new ArrayList<>();
        for (FleetMemberAPI member : members) {
            if (!member.isFighterWing()) {
                result.add(member);
            }
        }
        return result;
    }

    /** Every member, fighter wings included. */
    public List<FleetMemberAPI> getMembersWithFightersCopy() {
        return new ArrayList<>(members);
    }

    @Override
    public void addFleetMember(FleetMemberAPI member) {
        if (members.contains(member)) {
            return;
        }
        members.add(member);
        ((FleetMember) member).setFleetData(this);
        if (flagship == null && !member.isFighterWing()) {
            flagship = member;
        }
        fleet.updateCounts();
    }

    @Override
    public void removeFleetMember(FleetMemberAPI member) {
        if (!members.remove(member)) {
            return;
        }
        ((FleetMember) member).setFleetData(null);
        if (flagship == member) {
            flagship = null;
        }
        fleet.updateCounts();
    }

    public FleetMemberAPI getFlagship() {
        return flagship;
    }

    @Override
    public void setFlagship(FleetMemberAPI member) {
        this.flagship = member;
    }

    @Override
    public void sort() {
        members.sort(Comparator.comparing((FleetMemberAPI member) -> member != flagship)
                .thenComparing(member -> -member.getFleetPointCost()));
    }
}
