/*
 * Part of the stand-in for the game: a fleet travelling on the campaign map.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

/**
 * Declares only a subset of the game's fleet calls. It extends SectorEntityToken, so every fleet
 * also answers entity calls such as getLocation.
 */
public interface CampaignFleetAPI extends SectorEntityToken {
    void setName(String name);

    FactionAPI getFaction();

    void setFaction(String factionId, boolean includeCaptains);

    MemoryAPI getMemoryWithoutUpdate();

    boolean isHostileTo(SectorEntityToken other);

    CargoAPI getCargo();

    FleetDataAPI getFleetData();

    FleetMemberAPI getFlagship();

    List<FleetMemberAPI> getMembersWithFightersCopy();

    int getFleetPoints();

    boolean isEmpty();

    void setCommander(PersonAPI commander);

    void setNoFactionInName(boolean noFactionInName);

    void setTransponderOn(boolean transponderOn);

    boolean hasAbility(String id);

    AbilityPlugin getAbility(String id);

    void removeAbility(String id);

    CampaignFleetAIAPI getAI();

    void setAI(CampaignFleetAIAPI ai);

    void addAssignmentAtStart(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays, Object onCompletion);

    void clearAssignments();

    void addEventListener(FleetEventListener listener);

    boolean isInflated();

    void inflateIfNeeded();

    void deflate();

    void forceSync();

    void updateCounts();

    void despawn();
}
