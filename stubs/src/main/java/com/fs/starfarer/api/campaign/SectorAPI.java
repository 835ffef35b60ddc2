/*
 * Part of the stand-in for the game: the whole campaign sector, its locations, factions and player.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.List;

/**
 * Declares only a subset of the game's sector calls. Global.getSector returns whatever setSector
 * installed, and both adjustPlayerReputation overloads take their action as a plain Object.
 */
public interface SectorAPI {
    String getSeedString();

    StarSystemAPI createStarSystem(String name);

    StarSystemAPI getStarSystem(String name);

    List<StarSystemAPI> getStarSystems();

    List<LocationAPI> getAllLocations();

    LocationAPI getCurrentLocation();

    void setCurrentLocation(LocationAPI location);

    CampaignClockAPI getClock();

    void setPaused(boolean paused);

    CampaignFleetAPI getPlayerFleet();

    PersonAPI getPlayerPerson();

    MutableCharacterStatsAPI getPlayerStats();

    CharacterDataAPI getCharacterData();

    FactionAPI getFaction(String factionId);

    FactionAPI getPlayerFaction();

    List<FactionAPI> getAllFactions();

    ReputationActionResponsePlugin.ReputationAdjustmentResult adjustPlayerReputation(Object action, String factionId);

    ReputationActionResponsePlugin.ReputationAdjustmentResult adjustPlayerReputation(Object action, PersonAPI person);

    EconomyAPI getEconomy();

    ImportantPeopleAPI getImportantPeople();

    IntelManagerAPI getIntelManager();

    CampaignUIAPI getCampaignUI();

    MemoryAPI getMemoryWithoutUpdate();

    /**
     * Declares only a subset of the game's factory calls. Global.getFactory returns whatever
     * implementation setFactory installed.
     */
    List<EveryFrameScript> getScripts();

    void addScript(EveryFrameScript script);

    void removeScript(EveryFrameScript script);

    boolean hasScript(Class<?> scriptClass);
}
