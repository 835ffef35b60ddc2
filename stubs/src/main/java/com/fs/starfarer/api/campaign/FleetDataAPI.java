/*
 * Part of the stand-in for the game: the list of ships that make up a campaign fleet.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface FleetDataAPI {
    CampaignFleetAPI getFleet();

    PersonAPI getCommander();

    List<FleetMemberAPI> getMembersListCopy();

    void addFleetMember(FleetMemberAPI member);

    void removeFleetMember(FleetMemberAPI member);

    void setFlagship(FleetMemberAPI member);

    void sort();
}
