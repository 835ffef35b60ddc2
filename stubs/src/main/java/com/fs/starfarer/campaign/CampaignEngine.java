/*
 * Part of the stand-in for the game: the engine that runs the campaign, the sector itself. It holds the
 * factions (one per faction spec), hyperspace and the star systems, the clock, the player's person and
 * fleet, the economy, the important people, the intel manager, the campaign screen, the sector's memory
 * and its scripts. advance runs one campaign frame.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignClockAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.ReputationActionResponsePlugin;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.campaign.comm.IntelManager;
import com.fs.starfarer.campaign.econ.Economy;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.terrain.HyperspaceTerrain;
import com.fs.starfarer.rpg.Person;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CampaignEngine implements SectorAPI {
    public static final String PLAYER_FACTION = "player";
    public static final String HYPERSPACE_ID = "hyperspace";
    public static final String PLAYER_FLEET_ID = "player_fleet";
    public static final String PLAYER_FLEET_NAME = "Your fleet";
    /** The player's name in a new game (the launcher has no new-game screen to choose one). */
    public static final String DEFAULT_PLAYER_FIRST_NAME = "Player";
    /** Side of one nebula tile of hyperspace; the grid covers the sector's width and height (settings). */
    public static final float HYPERSPACE_TILE_SIZE = 400f;
    /** Reputation the player gains with the contact's faction for a person bounty. */
    public static final float PERSON_BOUNTY_REWARD_DELTA = 0.05f;

    private static CampaignEngine instance;

    private final String seedString;
    private final Map<String, FactionAPI> factions = new LinkedHashMap<>();
    private final BaseLocation hyperspace = new BaseLocation(HYPERSPACE_ID, "Hyperspace");
    private final List<StarSystemAPI> starSystems = new ArrayList<>();
    private LocationAPI currentLocation = hyperspace;
    private final CampaignClock clock = new CampaignClock();
    private boolean paused;
    private final Person playerPerson = new Person();
    private CampaignFleet playerFleet;
    private final CharacterData characterData = new CharacterData();
    private final Economy economy = new Economy();
    private final ImportantPeople importantPeople = new ImportantPeople();
    private final IntelManager intelManager = new IntelManager();
    private final CampaignUI campaignUI = new CampaignUI();
    private final Memory memory = new Memory();
    private final List<EveryFrameScript> scripts = new ArrayList<>();

    public CampaignEngine(String seedString) {
        this.seedString = seedString;
    }

    public static CampaignEngine getInstance() {
        return instance;
    }

    /** A fresh sector with a random seed, made the current one. */
    public static CampaignEngine newGame() {
        return newGame(Long.toString(Math.abs(new Random().nextLong()), 36).toUpperCase());
    }

    /**
     * A fresh sector made the current one (instance and Global.getSector()): every faction from the faction
     * specs, hyperspace with its nebula, the clock at day 1, the player's person (named
     * DEFAULT_PLAYER_FIRST_NAME) and fleet (in hyperspace at its center, of the player faction) and an
     * empty economy.
     */
    public static CampaignEngine newGame(String seedString) {
        CampaignEngine engine = new CampaignEngine(seedString);
        instance = engine;
        Global.setSector(engine);
        for (FactionSpecAPI spec : Global.getSettings().getAllFactionSpecs()) {
            engine.factions.put(spec.getId(), new Faction(spec));
        }
        int tilesWide = (int) Math.ceil(Global.getSettings().getFloat("sectorWidth") / HYPERSPACE_TILE_SIZE);
        int tilesHigh = (int) Math.ceil(Global.getSettings().getFloat("sectorHeight") / HYPERSPACE_TILE_SIZE);
        HyperspaceTerrain nebula = new HyperspaceTerrain(HYPERSPACE_TILE_SIZE, tilesWide, tilesHigh);
        CampaignTerrain terrain = new CampaignTerrain(HYPERSPACE_ID + "_terrain", HYPERSPACE_ID, nebula);
        nebula.init(terrain);
        engine.hyperspace.addEntity(terrain);
        engine.playerPerson.setFaction(PLAYER_FACTION);
        engine.playerPerson.setName(new FullName(DEFAULT_PLAYER_FIRST_NAME, "", FullName.Gender.ANY));
        engine.playerFleet = new CampaignFleet(PLAYER_FLEET_ID, PLAYER_FLEET_NAME);
        engine.playerFleet.setFaction(PLAYER_FACTION, true);
        engine.playerFleet.setCommander(engine.playerPerson);
        engine.playerPerson.setFleet(engine.playerFleet);
        engine.hyperspace.addEntity(engine.playerFleet);
        return engine;
    }

    public LocationAPI getHyperspace() {
        return hyperspace;
    }

    /**
     * One campaign frame of amount seconds. Unless paused, the clock moves on, the sector's scripts
     * advance (a script that is done is removed), the sector's memory counts down, the intel manager
     * advances, and every location advances (its scripts, then its entities' orbits); while paused only
     * the scripts that run while paused advance.
     */
    public void advance(float amount) {
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            if (paused && !script.runWhilePaused()) {
                continue;
            }
            script.advance(amount);
            if (script.isDone()) {
                scripts.remove(script);
            }
        }
        campaignUI.advance(amount);
        if (paused) {
            return;
        }
        float days = clock.convertToDays(amount);
        clock.advance(amount);
        memory.advance(days);
        intelManager.advance(days);
        for (LocationAPI location : getAllLocations()) {
            ((BaseLocation) location).advance(amount, days);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public String getSeedString() {
        return seedString;
    }

    // locations

    @Override
    public StarSystemAPI createStarSystem(String name) {
        StarSystem system = new StarSystem(name);
        starSystems.add(system);
        return system;
    }

    /** The star system of that name or id, case ignored; null if there is none. */
    @Override
    public StarSystemAPI getStarSystem(String name) {
        for (StarSystemAPI system : starSystems) {
            StarSystem s = (StarSystem) system;
            if (s.getName().equalsIgnoreCase(name) || s.getId().equalsIgnoreCase(name)) {
                return system;
            }
        }
        return null;
    }

    public void removeStarSystem(StarSystemAPI system) {
        starSystems.remove(system);
    }

    @Override
    public List<StarSystemAPI> getStarSystems() {
        return starSystems;
    }

    /** Hyperspace, then every star system. */
    @Override
    public List<LocationAPI> getAllLocations() {
        List<LocationAPI> locations = new ArrayList<>();
        locations.add(hyperspace);
        locations.addAll(starSystems);
        return locations;
    }

    @Override
    public LocationAPI getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public void setCurrentLocation(LocationAPI location) {
        this.currentLocation = location;
    }

    @Override
    public CampaignClockAPI getClock() {
        return clock;
    }

    // the player

    @Override
    public CampaignFleetAPI getPlayerFleet() {
        return playerFleet;
    }

    @Override
    public PersonAPI getPlayerPerson() {
        return playerPerson;
    }

    @Override
    public MutableCharacterStatsAPI getPlayerStats() {
        return playerPerson.getStats();
    }

    @Override
    public CharacterDataAPI getCharacterData() {
        return characterData;
    }

    // factions

    @Override
    public FactionAPI getFaction(String factionId) {
        return factions.get(factionId);
    }

    @Override
    public FactionAPI getPlayerFaction() {
        return factions.get(PLAYER_FACTION);
    }

    @Override
    public List<FactionAPI> getAllFactions() {
        return new ArrayList<>(factions.values());
    }

    /**
     * The player faction's relation with the faction changes by the action's delta (a CUSTOM action
     * carries its delta and limit; a person bounty reward is PERSON_BOUNTY_REWARD_DELTA); the message goes
     * to the envelope's text panel. The result holds the change made.
     */
    @Override
    public ReputationActionResponsePlugin.ReputationAdjustmentResult adjustPlayerReputation(Object action,
            String factionId) {
        CoreReputationPlugin.RepActionEnvelope envelope = (CoreReputationPlugin.RepActionEnvelope) action;
        FactionAPI faction = getFaction(factionId);
        float before = getPlayerFaction().getRelationship(factionId);
        float after = adjusted(before, envelope);
        getPlayerFaction().setRelationship(factionId, after);
        return result(after - before, envelope, faction, null);
    }

    /** The same for the player's relation with one person. */
    @Override
    public ReputationActionResponsePlugin.ReputationAdjustmentResult adjustPlayerReputation(Object action,
            PersonAPI person) {
        CoreReputationPlugin.RepActionEnvelope envelope = (CoreReputationPlugin.RepActionEnvelope) action;
        Person p = (Person) person;
        float before = p.getRelToPlayer();
        float after = adjusted(before, envelope);
        p.setRelToPlayer(after);
        return result(after - before, envelope, person.getFaction(), person);
    }

    /** The relation after the action: moved by its delta, not past its limit, within -1 to 1. */
    private static float adjusted(float before, CoreReputationPlugin.RepActionEnvelope envelope) {
        float delta = 0f;
        RepLevel limit = null;
        if (envelope.action == CoreReputationPlugin.RepActions.CUSTOM) {
            CoreReputationPlugin.CustomRepImpact impact = (CoreReputationPlugin.CustomRepImpact) envelope.param;
            delta = impact.delta;
            limit = impact.limit;
        } else if (envelope.action == CoreReputationPlugin.RepActions.PERSON_BOUNTY_REWARD) {
            delta = PERSON_BOUNTY_REWARD_DELTA;
        }
        float after = before + delta;
        if (limit != null && delta > 0) {
            after = Math.min(after, Math.max(before, limit.getMax()));
        } else if (limit != null && delta < 0) {
            after = Math.max(after, Math.min(before, limit.getMin()));
        }
        return Math.max(-1f, Math.min(1f, after));
    }

    private static ReputationActionResponsePlugin.ReputationAdjustmentResult result(float delta,
            CoreReputationPlugin.RepActionEnvelope envelope, FactionAPI faction, PersonAPI person) {
        ReputationActionResponsePlugin.ReputationAdjustmentResult result =
                new ReputationActionResponsePlugin.ReputationAdjustmentResult();
        result.delta = delta;
        if (envelope.textPanel != null && envelope.withMessage && (delta != 0 || envelope.addMessageOnNoChange)) {
            CoreReputationPlugin.addAdjustmentMessage(delta, faction, person, envelope.textPanel, envelope.extra,
                    null, null, false, 0f);
        }
        return result;
    }

    // the rest of the sector

    @Override
    public EconomyAPI getEconomy() {
        return economy;
    }

    @Override
    public ImportantPeopleAPI getImportantPeople() {
        return importantPeople;
    }

    @Override
    public IntelManagerAPI getIntelManager() {
        return intelManager;
    }

    @Override
    public CampaignUIAPI getCampaignUI() {
        return campaignUI;
    }

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    // scripts

    @Override
    public List<EveryFrameScript> getScripts() {
        return scripts;
    }

    @Override
    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    @Override
    public void removeScript(EveryFrameScript script) {
        scripts.remove(script);
    }

    /** Whether a script of exactly that class runs in the sector. */
    @Override
    public boolean hasScript(Class<?> scriptClass) {
        for (EveryFrameScript script : scripts) {
            if (script.getClass() == scriptClass) {
                return true;
            }
        }
        return false;
    }
}
