/*
 * Builds new campaign star systems, or edits existing ones, from JSON files named in a merged
 * spreadsheet, one system per row. generate fetches or creates each system and hands stars,
 * planets, other entities, bands, asteroids, terrains, jump points and markets to the parse
 * methods. Each parse method records what it creates in shared per-system maps keyed by JSON id.
 * Orbits, auto jump points and market links are queued and resolved only once the system's
 * entities exist, because foci are found by id. clearMaps runs before each row; random placement,
 * hyperspace cleanup and plugin setup run after all rows.
 */
package fw.lib.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AsteroidAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.RingBandAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.procgen.PlanetConditionGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.procgen.StarGenDataSpec;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.terrain.AsteroidFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.BaseRingTerrain;
import com.fs.starfarer.api.impl.campaign.terrain.BaseTiledTerrain;
import com.fs.starfarer.api.impl.campaign.terrain.DebrisFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.MagneticFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.velfield.SlipstreamTerrainPlugin2;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.loading.specs.PlanetSpec;

import fw.lib.campaign.CampaignModuleScript;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.util.CampaignUtils;
import fw.lib.util.JSONUtils;
import fw.lib.util.LinkageUtils;
import fw.lib.util.LoadingUtils;
import fw.lib.util.MarketUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector3f;

/**
 * Instances hold mutable per-system state: the id maps, the star counter and the queues. One
 * instance therefore builds one system at a time, and generate resets that state at the start of
 * every spreadsheet row before parsing the next file.
 */
public class CustomSystem {
    // declare path and maps
    public static final String BASE_PATH = "data/config/FWSystems/";
    /**
     * The spreadsheet paths all live under BASE_PATH. Each system JSON is loaded from BASE_PATH
     * plus the row id plus ".json", so a row id of "alpha" reads data/config/FWSystems/alpha.json.
     */
    public static final String CSV_PATH = BASE_PATH + "systems.csv";
    public static final String CSV_PATH_AFTER_GEN = BASE_PATH + "systems_after_gen.csv";
    public static final String CSV_PATH_AFTER_ECONOMY = BASE_PATH + "systems_after_economy.csv";
    public static final Logger log = Global.getLogger(CustomSystem.class);
    /**
     * Each entity map is keyed by the id string exactly as written in JSON, including a "get-"
     * prefix for fetched entities. A second entry with the same id replaces the first, and
     * allEntities does the same across every kind of entity.
     */
    public final Map<String, PlanetAPI> starsMap = new HashMap<>();
    public final Map<String, PlanetAPI> planetsMap = new HashMap<>();
    public final Map<String, SectorEntityToken> othersMap = new HashMap<>();
    public final Map<String, SectorEntityToken> asteroidsMap = new HashMap<>();
    public final Map<String, RingBandAPI> ringBandsMap = new HashMap<>();
    public final Map<String, JumpPointAPI> jumpPointsMap = new HashMap<>();
    public final Map<String, SectorEntityToken> anchorsMap = new HashMap<>();
    /**
     * Terrains created through parseTerrains, and ring bands created with a terrainId, land here
     * only when they are CampaignTerrainAPI instances and carry a JSON id.
     */
    public final Map<String, CampaignTerrainAPI> terrainsMap = new HashMap<>();
    // for quick find by id
    public final Map<String, SectorEntityToken> allEntities = new HashMap<>();
    // for star generation
    public int stars_num = 0;
    /**
     * This is set only when a star is created through initStar, which is the first created star
     * while stars_num is still zero. It stays null when the system's stars are all fetched. It
     * decides where new planets first orbit, and which star the nebula handling removes and
     * restores.
     */
    public PlanetAPI custom_star = null;
    // orbits for delayed calculation
    public final List<LocalDataV3> ORBITS = new ArrayList<>();
    // market connections for delayed calculation
    public final List<LocalDataV4> MARKET_CONNECTIONS = new ArrayList<>();
    // jump points for delayed calculation
    public final List<LocalDataV5> AUTO_SPAWN_JUMP_POINTS = new ArrayList<>();
    // random
    public Random random;

    /**
     * Pairs a market with the entity ids that should become its connected entities. The ids are
     * resolved later with the system's getEntityById, so they are engine entity ids and are not
     * keys of the maps above.
     */
    public static class LocalDataV4 {
        public MarketAPI market;
        public List<String> connectedEntityIds;

        public LocalDataV4(MarketAPI market, List<String> connectedEntityIds) {
            this.market = market;
            this.connectedEntityIds = connectedEntityIds;
        }
    }

    // Clear all systems data to re-gen systems
    public void clearMaps() {
        // Resets all per-system state before the next row is parsed. The seeded random is not
        // recreated here, so its sequence continues across systems within one generate call.
        starsMap.clear();
        planetsMap.clear();
        othersMap.clear();
        asteroidsMap.clear();
        ringBandsMap.clear();
        jumpPointsMap.clear();
        anchorsMap.clear();
        terrainsMap.clear();
        allEntities.clear();
        // Putting stars_num back to zero means the next system's first created star again goes
        // through initStar and becomes that system's primary star.
        stars_num = 0;
        custom_star = null;
        // Orbits left in these queues would otherwise be resolved against the next system's entity
        // maps, where their focus ids could match different entities.
        ORBITS.clear();
        MARKET_CONNECTIONS.clear();
        AUTO_SPAWN_JUMP_POINTS.clear();
    }

    // set object entity location
    public void setLocationIfHas(JSONObject json, SectorEntityToken entity) throws JSONException {
        // Acts only when a "location" array [x, y] is present: the entity gets that fixed position
        // and loses any orbit. Callers run parseOrbit right after this. If the same JSON also has
        // orbitRadius and orbitSpeed, the queued orbit is applied later by handleOrbits and
        // replaces this fixed position.
        if (json.has("location")) {
            JSONArray location = json.getJSONArray("location");
            float x = (float) location.getDouble(0);
            float y = (float) location.getDouble(1);
            entity.setFixedLocation(x, y);
            // Removing the orbit matters for entities created with one, such as planets from
            // addPlanet. Otherwise the orbit would keep moving them away from the fixed point.
            entity.setOrbit(null);
        }
    }

    /**
     * Generate all systems listed in the given spreadsheet
     *
     * @param sector   whole sector
     * @param filepath spreadsheet listing the system ids
     */
    public void generate(SectorAPI sector, String filepath) {
        // create random
        random = new Random(sector.getSeedString().hashCode());
        // random location collection
        List<LocalData> randomSystems = new ArrayList<>();
        // logger system name
        String systemName = "";
        // The random is seeded from the hash of the sector seed string, so the same seed gives the
        // same random angles and jump-point offsets. This holds only while the definitions and
        // their order stay the same, because every nextFloat call shifts all later values.
        try {
            // declare systems object
            JSONArray systems = Global.getSettings().getMergedSpreadsheetDataForMod("id", filepath, "FWLib");
            // Rows come from the spreadsheet merged across mods, using the "id" column as key.
            // Each row names one system JSON file and is processed in order.
            for (int i = 0; i < systems.length(); i++) {
                // clear last system data
                clearMaps();
                // base system data
                JSONObject row = systems.getJSONObject(i);
                String id = row.getString("id");
                // Blank ids are skipped, so empty or separator rows in the spreadsheet are
                // harmless.
                if (id.isEmpty()) {
                    continue;
                }
                // system data
                JSONObject system = Global.getSettings()
                        .getMergedJSONForMod(BASE_PATH + id + ".json", "FWLib");
                // skip non-match conditions
                boolean skipNotModsFounded = false;
                // The whole system is skipped when LoadingUtils.isModsEnabled reports false for
                // the mods listed under needMods. Nothing has been created yet at this point.
                if (system.has("needMods")) {
                    List<String> mods = JSONUtils.jsonArrayToListString(system.getJSONArray("needMods"));
                    if (!LoadingUtils.isModsEnabled(mods)) {
                        skipNotModsFounded = true;
                    }
                }
                if (skipNotModsFounded) {
                    continue;
                }
                // declare system
                String name = system.getString("name");
                // systemName is only updated here. An error thrown earlier in a row, such as a
                // missing JSON file, is reported with the previous row's name, or with an empty
                // name on the first row.
                systemName = name;
                StarSystemAPI custom_system;
                SectorEntityToken orbit_center;
                // A "get-" prefix edits an existing system whose name is the rest of the string;
                // for example "get-Alpha" looks up "Alpha". A missing system skips the row
                // silently. The fetched branch does not read the Nexerelin, location, tags,
                // background, light or anchor settings.
                if (name.startsWith("get-")) {
                    // get system
                    custom_system = sector.getStarSystem(name.substring(4));
                    if (custom_system == null) {
                        continue;
                    }
                    // create orbit center (orbit focus empty)
                    orbit_center = custom_system.addCustomEntity("fw_orbit_center",
                            "Orbit Center", "fw_orbit_center",
                            "neutral");
                    // The orbit center is a custom entity fixed at the origin that serves as the
                    // default focus. It is registered under the literal key and under its actual
                    // id. JSON that names "fw_orbit_center" therefore resolves, and so do default
                    // focus ids taken from orbit_center.getId().
                    orbit_center.setFixedLocation(0, 0);
                    orbit_center.setFacing(0);
                    anchorsMap.put("fw_orbit_center", orbit_center);
                    allEntities.put("fw_orbit_center", orbit_center);
                    anchorsMap.put(orbit_center.getId(), orbit_center);
                    allEntities.put(orbit_center.getId(), orbit_center);
                } else {
                    // Check Nexerlin
                    boolean hasNexerlin = LinkageUtils.NEXERELIN_ENABLED;
                    if (hasNexerlin) {
                        hasNexerlin = !LinkageUtils.Nex_IsCorvusMod();
                    }
                    if (hasNexerlin) {
                        boolean enableNexerlin = false;
                        if (system.has("nexerelin")) {
                            enableNexerlin = system.getBoolean("nexerelin");
                        }
                        if (!enableNexerlin) {
                            continue;
                        }
                    }
                    // create system
                    custom_system = sector.createStarSystem(name);
                    // create orbit center (orbit focus empty)
                    orbit_center = custom_system.addCustomEntity("fw_orbit_center",
                            "Orbit Center", "fw_orbit_center",
                            "neutral");
                    // This does the same orbit-center setup as the fetched branch, done here for
                    // the newly created system.
                    orbit_center.setFixedLocation(0, 0);
                    orbit_center.setFacing(0);
                    anchorsMap.put("fw_orbit_center", orbit_center);
                    allEntities.put("fw_orbit_center", orbit_center);
                    anchorsMap.put(orbit_center.getId(), orbit_center);
                    allEntities.put(orbit_center.getId(), orbit_center);
                    // set system location
                    int x = 0, y = 0;
                    // "location" holds integer x and y. Without it the system sits at the origin.
                    // The value is ignored when randomLocation wins below.
                    if (system.has("location")) {
                        JSONObject loc = system.getJSONObject("location");
                        x = loc.getInt("x");
                        y = loc.getInt("y");
                    }
                    // set random
                    boolean randomLocation = false;
                    // randomLocationOnlyNexerelin replaces randomLocation only when the
                    // randomLocation key exists and the Nexerelin condition above held. Example:
                    // randomLocation true and randomLocationOnlyNexerelin false with Nexerelin
                    // active give a fixed location at x, y.
                    if (system.has("randomLocation")) {
                        randomLocation = system.getBoolean("randomLocation");
                        if (hasNexerlin && system.has("randomLocationOnlyNexerelin")) {
                            randomLocation = system.getBoolean("randomLocationOnlyNexerelin");
                        }
                    }
                    // set system tags
                    parseTags(system, custom_system);
                    // set system core world attribute
                    boolean hasPrior = false, core = false;
                    // "core" is used only by the unbounded random placement, that is, for random
                    // systems without a "prior" box.
                    if (system.has("core")) {
                        core = system.getBoolean("core");
                    }
                    // These defaults never reach placement. The bounded placement branch runs only
                    // when "prior" exists, and reading "prior" overwrites all four values.
                    float minX = -15000, maxX = 15000, minY = -15000, maxY = 15000;
                    if (system.has("prior")) {
                        JSONObject prior = system.getJSONObject("prior");
                        minX = prior.getInt("minX");
                        maxX = prior.getInt("maxX");
                        minY = prior.getInt("minY");
                        maxY = prior.getInt("maxY");
                        hasPrior = true;
                    }
                    // Random placement is deferred to after the row loop. Every listed system has
                    // been created and the fixed-location ones placed before any random position
                    // is chosen.
                    if (!randomLocation) {
                        custom_system.getLocation().set(x, y);
                    } else {
                        randomSystems.add(new LocalData(custom_system, hasPrior, core, minX, maxX, minY, maxY));
                    }
                    // set system background
                    if (system.has("background")) {
                        // Without a "background" key, a fixed background texture from the base
                        // game is used.
                        String background = system.getString("background");
                        custom_system.setBackgroundTextureFilename(background);
                    } else {
                        custom_system.setBackgroundTextureFilename("graphics/backgrounds/background_galatia.jpg");
                    }
                    // set system light color
                    if (system.has("lightColor")) {
                        Color lightColor = JSONUtils.jsonArrayToColor(system.getJSONArray("lightColor"));
                        custom_system.setLightColor(lightColor);
                    }
                    // create anchors for planets
                    if (system.has("anchors")) {
                        JSONArray anchors = system.getJSONArray("anchors");
                        // Anchors are invisible custom entities built before stars and planets.
                        // They go into anchorsMap and allEntities, so later entries can link to
                        // them with "anchor" or name them as an orbit focus. Without a location,
                        // orbitRadius and orbitSpeed are required, or a JSONException aborts
                        // generation.
                        for (int anchorIndex = 0; anchorIndex < anchors.length(); anchorIndex++) {
                            JSONObject anchor = anchors.getJSONObject(anchorIndex);
                            // get anchor data
                            String anchor_id = anchor.getString("id");
                            String anchor_name = "Orbit Center";
                            if (anchor.has("name")) {
                                anchor_name = anchor.getString("name");
                            }
                            // create anchor
                            SectorEntityToken custom_anchor = custom_system.addCustomEntity(anchor_id, anchor_name, "fw_orbit_center", "neutral");
                            // set tags
                            parseTags(anchor, custom_anchor);
                            if (anchor.has("location")) {
                                // set location
                                JSONArray location = anchor.getJSONArray("location");
                                float anchor_loc_x = (float) location.getDouble(0);
                                float anchor_loc_y = (float) location.getDouble(1);
                                custom_anchor.setFixedLocation(anchor_loc_x, anchor_loc_y);
                            } else {
                                // set orbit
                                String focusId = orbit_center.getId();
                                if (anchor.has("orbitFocus")) {
                                    focusId = anchor.getString("orbitFocus");
                                }
                                float anchor_orbit_radius = (float) anchor.getDouble("orbitRadius");
                                float anchor_orbit_days = (float) anchor.getDouble("orbitSpeed");
                                float angle;
                                if (anchor.has("angle")) {
                                    angle = (float) anchor.getDouble("angle");
                                } else {
                                    // Without an explicit angle, the start angle is uniform in [0,
                                    // 360). For example, nextFloat 0.25 gives 90 degrees.
                                    angle = 360f * random.nextFloat();
                                }
                                ORBITS.add(new LocalDataV3(false, custom_anchor, focusId, angle, anchor_orbit_radius, anchor_orbit_days));
                            }
                            anchorsMap.put(anchor_id, custom_anchor);
                            allEntities.put(anchor_id, custom_anchor);
                        }
                    }
                }
                // set system age
                StarAge starAge = custom_system.getAge();
                // Age keeps the system's current age, falls back to AVERAGE when none is set, and
                // is overridden by the "starAge" enum name. An unknown name makes valueOf throw
                // IllegalArgumentException, which none of the catch clauses below handle. Age is
                // set before planets because autoConditions reads it.
                if (starAge == null) {
                    starAge = StarAge.AVERAGE;
                }
                if (system.has("starAge")) {
                    starAge = StarAge.valueOf(system.getString("starAge"));
                }
                custom_system.setAge(starAge);
                // set system type
                if (system.has("type")) {
                    // The system type is set from the enum name. The NEBULA type is checked later
                    // to detach the star while hyperspace jump points are generated.
                    StarSystemGenerator.StarSystemType starSystemType = StarSystemGenerator.StarSystemType.valueOf(system.getString("type"));
                    custom_system.setType(starSystemType);
                }
                // set system faction
                if (system.has("claimingFaction")) {
                    // The claiming faction is applied through CampaignUtils for both created and
                    // fetched systems.
                    String claimingFactionId = system.getString("claimingFaction");
                    CampaignUtils.setClaimingFaction(custom_system, claimingFactionId);
                }
                // set star
                if (system.has("stars")) {
                    // Stars are parsed before planets. initStar must run while stars_num is zero,
                    // and custom_star must exist before planets pick their initial focus.
                    JSONArray stars = system.getJSONArray("stars");
                    parseStars(stars, custom_system, orbit_center);
                }
                // set star to orbit center
                if (starsMap.size() == 1) {
                    orbit_center = starsMap.values().iterator().next();
                    // Default orbits name this focus by its id; a fetched star is kept under its
                    // "get-" key only.
                    allEntities.put(orbit_center.getId(), orbit_center);
                }
                // set system major settings
                if (system.has("mapGridWidthOverride")) {
                    // The map grid, hyperspace radius and intel visibility settings are each
                    // applied only when their key exists, and otherwise keep the engine's values.
                    custom_system.setMapGridWidthOverride((float) system.getDouble("mapGridWidthOverride"));
                }
                if (system.has("mapGridHeightOverride")) {
                    custom_system.setMapGridHeightOverride((float) system.getDouble("mapGridHeightOverride"));
                }
                if (system.has("maxRadiusInHyperspace")) {
                    custom_system.setMaxRadiusInHyperspace((float) system.getDouble("maxRadiusInHyperspace"));
                }
                if (system.has("doNotShowIntelFromThisLocationOnMap")) {
                    custom_system.setDoNotShowIntelFromThisLocationOnMap(system.getBoolean("doNotShowIntelFromThisLocationOnMap"));
                }
                // set planet
                if (system.has("planets")) {
                    JSONArray planets = system.getJSONArray("planets");
                    // Planets, and their moons through recursion, are built before "others".
                    // Anchors, stars and planets are then all in allEntities when the band and
                    // asteroid foci below are looked up immediately.
                    parsePlanets(planets, custom_system, orbit_center);
                }
                // create others entities
                if (system.has("others")) {
                    JSONArray others = system.getJSONArray("others");
                    // "others" are custom entities such as stations. A "get-" id fetches one
                    // already in the system; otherwise "type" is required and the id and name are
                    // passed to addCustomEntity as written, including null.
                    for (int iother = 0; iother < others.length(); iother++) {
                        JSONObject other = others.getJSONObject(iother);
                        // others data
                        String other_id = other.has("id") ? other.getString("id") : null;
                        String other_name = other.has("name") ? other.getString("name") : null;
                        SectorEntityToken custom_other;
                        // Example: id "get-relay" looks up entity "relay". The name fallback
                        // applies only when the name also starts with "get-". If neither is found,
                        // the entry is skipped without error.
                        if (other_id != null && other_id.startsWith("get-")) {
                            custom_other = CampaignUtils.getEntityById(custom_system, other_id.substring(4));
                            if (custom_other == null) {
                                if (other_name != null && other_name.startsWith("get-")) {
                                    custom_other = CampaignUtils.getEntityByName(custom_system, other_name.substring(4));
                                }
                                if (custom_other == null) {
                                    continue;
                                }
                            }
                        } else {
                            String other_type = other.getString("type");
                            custom_other = custom_system.addCustomEntity(other_id, other_name, other_type, "neutral");
                        }
                        // set other tags
                        parseTags(other, custom_other);
                        // set other faction
                        String factionId = "neutral";
                        // The faction defaults to neutral and is applied to fetched entities as
                        // well. A fetched entity whose JSON has no "faction" is therefore set to
                        // neutral.
                        if (other.has("faction")) {
                            factionId = other.getString("faction");
                        }
                        custom_other.setFaction(factionId);
                        // set other location or orbit
                        setLocationIfHas(other, custom_other);
                        // setLocationIfHas and then parseOrbit means orbit data wins over a
                        // location. The auto jump point is queued only when the entry has
                        // orbitRadius and orbitSpeed.
                        parseOrbit(other, custom_other, orbit_center);
                        parseAutoSpawnJumpPoint(other, custom_system, custom_other);
                        // Entities without an id are never registered. They cannot be used as a
                        // focus, a jumpFocus, or a band or terrain focus.
                        if (other_id != null) {
                            othersMap.put(other_id, custom_other);
                            allEntities.put(other_id, custom_other);
                        }
                        // set other description id
                        if (other.has("autoDescription")) {
                            // With autoDescription false, the description id becomes the JSON id.
                            // With true, or without the key, the description is left alone.
                            boolean autoDescription = other.getBoolean("autoDescription");
                            if (!autoDescription) {
                                custom_other.setCustomDescriptionId(other_id);
                            }
                        }
                        // set other conditions
                        //note: conditions could be "remove-xxx"
                        if (other.has("clearConditions")) {
                            // clearConditions and conditions act only on an entity that already
                            // has a market. A "remove-" prefix removes the named condition, and an
                            // existing condition is not added twice. The same list is also handed
                            // to parseMarket below, so a market created there receives these
                            // conditions too.
                            boolean clearConditions = other.getBoolean("clearConditions");
                            if (clearConditions) {
                                if (custom_other.getMarket() != null) {
                                    custom_other.getMarket().getConditions().clear();
                                }
                            }
                        }
                        List<String> other_conditions = new ArrayList<>();
                        if (other.has("conditions")) {
                            JSONArray conditions = other.getJSONArray("conditions");
                            other_conditions = JSONUtils.jsonArrayToListString(conditions);
                            if (custom_other.getMarket() != null) {
                                for (String condition : other_conditions) {
                                    if (condition.startsWith("remove-")) {
                                        custom_other.getMarket().removeCondition(condition.substring("remove-".length()));
                                    } else if (!custom_other.getMarket().hasCondition(condition)) {
                                        custom_other.getMarket().addCondition(condition);
                                    }
                                }
                            }
                        }
                        // set survey levels
                        if (custom_other.getMarket() != null) {
                            // With no default level, the survey level changes only when
                            // "surveyLevel" is given. The conditions present are still marked
                            // surveyed unless conditionSurveyed is false.
                            parseSurveyLevel(other, custom_other.getMarket(), null);
                        }
                        // set other illustration
                        if (other.has("illustration")) {
                            custom_other.setInteractionImage("illustrations", other.getString("illustration"));
                        }
                        //abandoned station
                        if (other.has("abandoned_station")) {
                            // The abandoned-station market id is the JSON id plus "_market"; for
                            // example "relay" gives "relay_market".
                            boolean abandoned_station = other.getBoolean("abandoned_station");
                            if (abandoned_station) {
                                Misc.setAbandonedStationMarket(other_id + "_market", custom_other);
                            }
                        }
                        // set other anchor
                        if (other.has("anchor")) {
                            // An anchor id not found in anchorsMap is ignored silently. Only
                            // anchors from this system's "anchors" list, or the orbit center, can
                            // be linked.
                            String anchorId = other.getString("anchor");
                            if (anchorsMap.containsKey(anchorId)) {
                                SectorEntityToken anchor = anchorsMap.get(anchorId);
                                CampaignModuleScript.link(custom_other, anchor);
                            }
                        }
                        // set other bands
                        if (other.has("bands")) {
                            // Nested bands, asteroids, terrains and single asteroids default to
                            // this entity as their focus. An explicit orbitFocus in each entry
                            // still overrides it.
                            JSONArray ringBands = other.getJSONArray("bands");
                            parseBands(ringBands, custom_system, custom_other);
                        }
                        // set other asteroids
                        if (other.has("asteroids")) {
                            JSONArray asteroids = other.getJSONArray("asteroids");
                            parseAsteroids(asteroids, custom_system, custom_other);
                        }
                        // set other terrains
                        if (other.has("terrains")) {
                            JSONArray terrains = other.getJSONArray("terrains");
                            parseTerrains(terrains, custom_system, custom_other);
                        }
                        // set other single asteroids
                        if (other.has("singleAsteroids")) {
                            JSONArray singleAsteroids = other.getJSONArray("singleAsteroids");
                            parseSingleAsteroids(singleAsteroids, custom_system, custom_other);
                        }
                        // set other market
                        if (other.has("market")) {
                            // The market is handled last for the entity, after its tags,
                            // conditions and survey state. other_conditions is an empty list when
                            // there was no "conditions" key.
                            JSONObject other_market = other.getJSONObject("market");
                            parseMarket(other_market, custom_other, other_conditions);
                        }
                    }
                }
                // create bands
                if (system.has("bands")) {
                    // These system-level features default to orbit_center, which is the single
                    // star when exactly one was registered, and the origin center otherwise.
                    JSONArray ringBands = system.getJSONArray("bands");
                    parseBands(ringBands, custom_system, orbit_center);
                }
                // create asteroids
                if (system.has("asteroids")) {
                    JSONArray asteroids = system.getJSONArray("asteroids");
                    parseAsteroids(asteroids, custom_system, orbit_center);
                }
                // create terrains
                if (system.has("terrains")) {
                    JSONArray terrains = system.getJSONArray("terrains");
                    parseTerrains(terrains, custom_system, orbit_center);
                }
                // create single asteroids
                if (system.has("singleAsteroids")) {
                    JSONArray singleAsteroids = system.getJSONArray("singleAsteroids");
                    parseSingleAsteroids(singleAsteroids, custom_system, orbit_center);
                }
                // set system hasNebula
                if (system.has("hasNebula")) {
                    // The system-wide nebula is built with the star age worked out above.
                    boolean hasNebula = system.getBoolean("hasNebula");
                    if (hasNebula) {
                        StarSystemGenerator.addSystemwideNebula(custom_system, starAge);
                    }
                }
                // handle orbits
                handleOrbits();
                //GENERATE JUMP POINTS
                for (LocalDataV5 data : AUTO_SPAWN_JUMP_POINTS) {
                    // handleOrbits has already run once at this point, so the related planet has
                    // its final circular orbit. The radius, angle and period read below come from
                    // that orbit, not from the placeholder orbit given when the planet was
                    // created.
                    SectorEntityToken relatedPlanet = data.relatedPlanet;
                    // get jump random radius
                    float jumpPointRadius;
                    // The offset applies only when max is above min; the sign comes from a coin
                    // flip. Example: orbit radius 3000, min 200, max 400 gives a radius in [3200,
                    // 3400) or (2600, 2800]. With the default 0 and 0 the jump point shares the
                    // planet's radius.
                    if (data.randomRadiusMax > data.randomRadiusMin) {
                        if (random.nextBoolean()) {
                            jumpPointRadius = relatedPlanet.getCircularOrbitRadius() + random.nextFloat(data.randomRadiusMin, data.randomRadiusMax);
                        } else {
                            jumpPointRadius = relatedPlanet.getCircularOrbitRadius() - random.nextFloat(data.randomRadiusMin, data.randomRadiusMax);
                        }
                    } else {
                        jumpPointRadius = relatedPlanet.getCircularOrbitRadius();
                    }
                    // get jump random angle
                    float jumpPoint_random_angle;
                    // The angle offset works the same way. With the defaults 30 and 60 and a
                    // planet at 90 degrees, the jump point sits at 120 to 150 degrees, or at 30 to
                    // 60 degrees.
                    if (data.randomAngleMax > data.randomAngleMin) {
                        if (random.nextBoolean()) {
                            jumpPoint_random_angle = relatedPlanet.getCircularOrbitAngle() + random.nextFloat(data.randomAngleMin, data.randomAngleMax);
                        } else {
                            jumpPoint_random_angle = relatedPlanet.getCircularOrbitAngle() - random.nextFloat(data.randomAngleMin, data.randomAngleMax);
                        }
                    } else {
                        jumpPoint_random_angle = relatedPlanet.getCircularOrbitAngle();
                    }
                    // The id and name were fixed when the entry was queued: the planet id plus
                    // "_jumpPoint", and a name from "jumpPointName" or the planet name plus a
                    // suffix.
                    JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(data.id, data.name);
                    jumpPoint.setRelatedPlanet(relatedPlanet);
                    jumpPoint.setStandardWormholeToHyperspaceVisual();
                    custom_system.addEntity(jumpPoint);
                    jumpPointsMap.put(jumpPoint.getId(), jumpPoint);
                    allEntities.put(jumpPoint.getId(), jumpPoint);
                    // The orbit uses the planet's focus and period, so the jump point keeps a
                    // fixed angular offset from the planet. It is applied by the second
                    // handleOrbits. The focus's id must be a key in allEntities or the orbit is
                    // not set.
                    ORBITS.add(new LocalDataV3(false, jumpPoint, relatedPlanet.getOrbitFocus().getId(), jumpPoint_random_angle, jumpPointRadius, relatedPlanet.getCircularOrbitPeriod()));
                }
                // create jump points
                if (system.has("jumpPoints")) {
                    // Explicit jump points may lack an id or name. "jumpFocus" is looked up at
                    // once in allEntities, and an unknown id gives a null related planet.
                    JSONArray jumpPoints = system.getJSONArray("jumpPoints");
                    for (int ijp = 0; ijp < jumpPoints.length(); ijp++) {
                        JSONObject jumpPoint = jumpPoints.getJSONObject(ijp);
                        // jump point data
                        String jumpPointId = jumpPoint.has("id") ? jumpPoint.getString("id") : null;
                        String jumpPointName = jumpPoint.has("name") ? jumpPoint.getString("name") : null;
                        JumpPointAPI custom_jumpPoint = Global.getFactory().createJumpPoint(jumpPointId, jumpPointName);
                        // set jump point radius
                        if (jumpPoint.has("radius")) {
                            float radius = (float) jumpPoint.getDouble("radius");
                            custom_jumpPoint.setRadius(radius);
                        }
                        // set jump point focus
                        if (jumpPoint.has("jumpFocus")) {
                            String jumpPointFocus = jumpPoint.getString("jumpFocus");
                            custom_jumpPoint.setRelatedPlanet(allEntities.get(jumpPointFocus));
                        }
                        // set jump point visual
                        custom_jumpPoint.setStandardWormholeToHyperspaceVisual();
                        // add jump point
                        custom_system.addEntity(custom_jumpPoint);
                        // set entity tags
                        parseTags(jumpPoint, custom_jumpPoint);
                        // set jump point to maps
                        if (jumpPointId != null) {
                            jumpPointsMap.put(jumpPointId, custom_jumpPoint);
                            allEntities.put(jumpPointId, custom_jumpPoint);
                        }
                        // set jump point description id
                        if (jumpPoint.has("autoDescription")) {
                            boolean autoDescription = jumpPoint.getBoolean("autoDescription");
                            if (!autoDescription) {
                                custom_jumpPoint.setCustomDescriptionId(jumpPointId);
                            }
                        }
                        // set jump point anchor
                        if (jumpPoint.has("anchor")) {
                            String anchorId = jumpPoint.getString("anchor");
                            if (anchorsMap.containsKey(anchorId)) {
                                SectorEntityToken anchor = anchorsMap.get(anchorId);
                                CampaignModuleScript.link(custom_jumpPoint, anchor);
                            }
                        }
                        //set jump point location or orbit
                        setLocationIfHas(jumpPoint, custom_jumpPoint);
                        // The orbit queued here, along with the auto jump-point orbits above, is
                        // resolved by the second handleOrbits call below.
                        parseOrbit(jumpPoint, custom_jumpPoint, orbit_center);
                        // create jump point bands
                        if (jumpPoint.has("bands")) {
                            JSONArray ringBands = jumpPoint.getJSONArray("bands");
                            parseBands(ringBands, custom_system, custom_jumpPoint);
                        }
                        // create jump point asteroids
                        if (jumpPoint.has("asteroids")) {
                            JSONArray asteroids = jumpPoint.getJSONArray("asteroids");
                            parseAsteroids(asteroids, custom_system, custom_jumpPoint);
                        }
                        // create jump point terrains
                        if (jumpPoint.has("terrains")) {
                            JSONArray terrains = jumpPoint.getJSONArray("terrains");
                            parseTerrains(terrains, custom_system, custom_jumpPoint);
                        }
                        // create jump point single asteroids
                        if (jumpPoint.has("singleAsteroids")) {
                            JSONArray singleAsteroids = jumpPoint.getJSONArray("singleAsteroids");
                            parseSingleAsteroids(singleAsteroids, custom_system, custom_jumpPoint);
                        }
                    }
                }
                // The second pass applies only the entries queued since the first pass, because
                // handleOrbits empties ORBITS each time.
                handleOrbits();
                // For a NEBULA system the star created here is detached before hyperspace jump
                // points are generated, so generation runs as if the system had no star. It is set
                // back after generation. A system with no star created here is left as it is.
                if (custom_system.getType() == StarSystemGenerator.StarSystemType.NEBULA && custom_star != null) {
                    clearIfSystemIsNebula(custom_system, custom_star);
                }
                // get gen jump point data
                boolean doNotGen = false;
                // With doNotGen true, no hyperspace jump points are generated automatically; only
                // those created above exist.
                if (system.has("doNotGen")) {
                    doNotGen = system.getBoolean("doNotGen");
                }
                // All four flags default to true. Of these, only gasGiant and fringe are passed to
                // autogenerateHyperspaceJumpPoints below.
                boolean autoGenJumpPointStar = true;
                boolean autoGenJumpPointGasGiant = true;
                boolean autoGenJumpPointPlanet = true;
                boolean autoGenJumpPointFringe = true;
                if (system.has("autoGenJumpPoint")) {
                    JSONObject autoGenJumpPoint = system.getJSONObject("autoGenJumpPoint");
                    if (autoGenJumpPoint.has("star")) {
                        autoGenJumpPointStar = autoGenJumpPoint.getBoolean("star");
                    }
                    if (autoGenJumpPoint.has("gasGiant")) {
                        autoGenJumpPointGasGiant = autoGenJumpPoint.getBoolean("gasGiant");
                    }
                    if (autoGenJumpPoint.has("planet")) {
                        autoGenJumpPointPlanet = autoGenJumpPoint.getBoolean("planet");
                    }
                    if (autoGenJumpPoint.has("fringe")) {
                        autoGenJumpPointFringe = autoGenJumpPoint.getBoolean("fringe");
                    }
                }
                // generate jump points
                if (!doNotGen) {
                    // This runs after both orbit passes, so generation sees the system's final
                    // layout and its explicit jump points.
                    custom_system.autogenerateHyperspaceJumpPoints(autoGenJumpPointGasGiant, autoGenJumpPointFringe, false);
                }
                // restore the star of a nebula system
                if (custom_system.getType() == StarSystemGenerator.StarSystemType.NEBULA && custom_star != null) {
                    // custom_star is put back as the system star after generation.
                    // clearIfSystemIsNebula had set it to null.
                    custom_system.setStar(custom_star);
                }
                // Market connections are resolved only now, when every entity of the system
                // exists. Ids not found by getEntityById are skipped.
                for (LocalDataV4 data : MARKET_CONNECTIONS) {
                    for (String entityId : data.connectedEntityIds) {
                        SectorEntityToken connectedEntity = custom_system.getEntityById(entityId);
                        if (connectedEntity != null) {
                            data.market.getConnectedEntities().add(connectedEntity);
                        }
                    }
                }
                // handle plugin
                LocalDataV2 data = new LocalDataV2(custom_system, null);
                // "plugin" is a class name loaded through the settings script class loader and
                // cast to FWSystemPlugin without a check. A missing class ends up in the
                // ClassNotFoundException clause. The plugin is only instantiated after all rows
                // are done.
                if (system.has("plugin")) {
                    String path = system.getString("plugin");
                    Class<FWSystemPlugin> plugin = (Class<FWSystemPlugin>) Global.getSettings().getScriptClassLoader().loadClass(path);
                    data = new LocalDataV2(custom_system, plugin);
                }
                // dump maps
                data.stars.putAll(starsMap);
                data.planets.putAll(planetsMap);
                data.others.putAll(othersMap);
                data.asteroids.putAll(asteroidsMap);
                data.ringBands.putAll(ringBandsMap);
                data.terrains.putAll(terrainsMap);
                data.jumpPoints.putAll(jumpPointsMap);
                data.anchors.putAll(anchorsMap);
                data.allEntities.putAll(allEntities);
                plugins.add(data);
            }
            // final handle systems location
            for (LocalData data : randomSystems) {
                // set flags
                if (!data.hasPrior) {
                    // Systems without "prior" are placed by CampaignUtils using the core flag; the
                    // others are placed inside the prior box. cleanup runs after placement because
                    // it clears hyperspace around the system's final location, and only randomly
                    // placed systems get it.
                    CampaignUtils.setRandomLocation(sector, data.system, data.core);
                } else {
                    CampaignUtils.setRandomLocation(sector, data.system, data.minX, data.maxX, data.minY, data.maxY);
                }
                // cleanup nebula
                cleanup(data.system);
            }
            // init plugins
            for (LocalDataV2 data : plugins) {
                // Plugins are initialised after every system exists and every random location is
                // set. Each one gets a new instance through its no-argument constructor and a
                // definer built from that system's snapshot maps.
                if (data.plugin != null) {
                    try {
                        FWSystemPlugin plugin = data.plugin.newInstance();
                        FWSystemDefiner definer = new FWSystemDefiner(data.system, data.stars, data.planets, data.asteroids, data.ringBands, data.terrains, data.jumpPoints, data.others, data.anchors, data.allEntities);
                        plugin.init(definer);
                    } catch (InstantiationException | IllegalAccessException ex) {
                        // Reflection failures while creating the plugin are rethrown unchecked, so
                        // generation stops at the first plugin that cannot be created.
                        throw new RuntimeException("No such class! ", ex);
                    }
                }
            }
        } catch (IOException ex) {
            // Read and format errors are logged and rethrown with the last system name read, so
            // one faulty file stops the whole generation.
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("system.csv not found! Or there is format errors in it. (" + systemName + ")", ex);
        } catch (JSONException ex) {
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("There is format errors in system.csv or your json file. (" + systemName + ")", ex);
        } catch (NullPointerException ex) {
            // A NullPointerException from any step, such as a missing entity or market, is
            // rethrown with only the system name as its message.
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("(" + systemName + ")", ex);
        } catch (ClassNotFoundException e) {
            // A plugin class that cannot be found is rethrown without the system name.
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns a star-centred system into a starless one: the star and its corona are removed, the
     * star slot is emptied, and initNonStarCenter sets up a center without a star. Entities
     * orbiting the removed star or the new center have their orbit dropped. The caller later puts
     * the star back with setStar.
     */
    public static void clearIfSystemIsNebula(StarSystemAPI system, PlanetAPI star) {
        system.removeEntity(star);
        StarCoronaTerrainPlugin coronaPlugin = Misc.getCoronaFor(star);
        if (coronaPlugin != null) {
            system.removeEntity(coronaPlugin.getEntity());
        }
        system.setStar(null);
        system.initNonStarCenter();
        for (SectorEntityToken entity : system.getAllEntities()) {
            // These comparisons check identity. Only entities whose focus is exactly the removed
            // star or the new center object are detached.
            if (entity.getOrbitFocus() == star || entity.getOrbitFocus() == system.getCenter()) {
                entity.setOrbit(null);
            }
        }
    }

    // parse tags
    public void parseTags(JSONObject json, StarSystemAPI system) throws JSONException {
        // "tags" is optional. optJSONArray yields null when the key is missing, and that value
        // goes straight to the converter; each tag is then added to the system.
        for (String tag : JSONUtils.jsonArrayToListString(json.optJSONArray("tags"))) {
            system.addTag(tag);
        }
    }

    public void parseTags(JSONObject json, SectorEntityToken token) throws JSONException {
        // This overload adds the same optional tag list to any sector entity, including stars,
        // planets, bands, asteroids and terrains.
        for (String tag : JSONUtils.jsonArrayToListString(json.optJSONArray("tags"))) {
            token.addTag(tag);
        }
    }

    public void parseTags(JSONObject json, MarketAPI market) throws JSONException {
        // This overload adds the optional tag list to a market.
        for (String tag : JSONUtils.jsonArrayToListString(json.optJSONArray("tags"))) {
            market.addTag(tag);
        }
    }

    // parse star
    public void parseStars(JSONArray stars, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        // Each entry either fetches an existing star or creates one. Both kinds count toward
        // stars_num and get tags, an orbit, a spec override, conditions, nested features and an
        // optional market.
        for (int istar = 0; istar < stars.length(); istar++) {
            // star data
            JSONObject star = stars.getJSONObject(istar);
            String star_id = star.has("id") ? star.getString("id") : null;
            String star_name = star.has("name") ? star.getString("name") : null;
            // get or create star
            PlanetAPI cc_star;
            // A fetched star is looked up by id, then by name when the name also starts with
            // "get-". It is skipped if not found. A fetched star still advances stars_num, so a
            // star created after it goes through addPlanet, and custom_star stays null.
            if (star_id != null && star_id.startsWith("get-")) {
                cc_star = CampaignUtils.getPlanetById(custom_system, star_id.substring(4));
                if (cc_star == null) {
                    if (star_name != null && star_name.startsWith("get-")) {
                        cc_star = CampaignUtils.getPlanetByName(custom_system, star_name.substring(4));
                    }
                    if (cc_star == null) {
                        continue;
                    }
                }
            } else {
                // Created stars require "type", "radius" and "corona", otherwise a JSONException
                // is thrown. Solar wind, max flare and CR loss come from the star gen spec of that
                // type unless given.
                String star_type = star.getString("type");
                float star_radius = (float) star.getDouble("radius");
                // get corona
                float coronaWidth = (float) star.getDouble("corona");
                StarGenDataSpec star_spec = LoadingUtils.getStarGenSpec(star_type);
                float solarWind;
                if (star.has("solarWind")) {
                    solarWind = (float) star.getDouble("solarWind");
                } else {
                    solarWind = star_spec.getSolarWind();
                }
                float maxFlare;
                if (star.has("maxFlare")) {
                    maxFlare = (float) star.getDouble("maxFlare");
                } else {
                    maxFlare = star_spec.getMaxFlare();
                }
                float crLossMult;
                if (star.has("crLossMult")) {
                    crLossMult = (float) star.getDouble("crLossMult");
                } else {
                    crLossMult = star_spec.getCrLossMult();
                }
                // The first created star, while stars_num is zero, becomes the system star through
                // initStar and is kept as custom_star.
                if (stars_num == 0) {
                    // init first star
                    custom_star = custom_system.initStar(star_id, star_type, star_radius, coronaWidth, solarWind, maxFlare, crLossMult);
                    cc_star = custom_star;
                } else {
                    // create more stars
                    cc_star = custom_system.addPlanet(star_id, orbit_center, star_name, star_type, 0, star_radius, 0, 1);
                    // The second star becomes secondary and the third tertiary. A fourth or later
                    // star has no slot but still gets a corona.
                    if (stars_num == 1) {
                        custom_system.setSecondary(cc_star);
                    }
                    if (stars_num == 2) {
                        custom_system.setTertiary(cc_star);
                    }
                    custom_system.addCorona(cc_star, coronaWidth, solarWind, maxFlare, crLossMult);
                }
            }
            // set tags
            parseTags(star, cc_star);
            // set location or orbits
            setLocationIfHas(star, cc_star);
            // The default focus here is the origin center, since stars are parsed before the
            // single-star switch in generate.
            parseOrbit(star, cc_star, orbit_center);
            // spec override
            if (star.has("specOverride")) {
                JSONObject spec = star.getJSONObject("specOverride");
                // specOverride changes the star's visual spec fields in place through
                // parsePlanetSpec.
                parsePlanetSpec(spec, cc_star);
            }
            // The counter advances for every star that was fetched or created, with or without an
            // id.
            stars_num += 1;
            // set star to map
            if (star_id != null) {
                starsMap.put(star_id, cc_star);
                allEntities.put(star_id, cc_star);
            }
            //set star description id
            if (star.has("autoDescription")) {
                boolean autoDescription = star.getBoolean("autoDescription");
                if (!autoDescription) {
                    cc_star.setCustomDescriptionId(star_id);
                }
            }
            // illustrations
            if (star.has("illustration")) {
                cc_star.setInteractionImage("illustrations", star.getString("illustration"));
            }
            //set star conditions
            //note: conditions could be "remove-xxx"
            if (star.has("clearConditions")) {
                // Condition handling is the same as for others. It acts only when the star has a
                // market, and "remove-" entries remove the named condition.
                boolean clearConditions = star.getBoolean("clearConditions");
                if (clearConditions) {
                    if (cc_star.getMarket() != null) {
                        cc_star.getMarket().getConditions().clear();
                    }
                }
            }
            List<String> star_conditions = new ArrayList<>();
            if (star.has("conditions")) {
                JSONArray conditions = star.getJSONArray("conditions");
                star_conditions = JSONUtils.jsonArrayToListString(conditions);
                if (cc_star.getMarket() != null) {
                    for (String condition : star_conditions) {
                        if (condition.startsWith("remove-")) {
                            cc_star.getMarket().removeCondition(condition.substring("remove-".length()));
                        } else if (!cc_star.getMarket().hasCondition(condition)) {
                            cc_star.getMarket().addCondition(condition);
                        }
                    }
                }
            }
            // set survey levels
            if (cc_star.getMarket() != null) {
                // Survey handling runs only when the star has a market, and after its conditions,
                // so newly added conditions are also marked surveyed.
                parseSurveyLevel(star, cc_star.getMarket(), null);
            }
            // set star rings
            if (star.has("bands")) {
                JSONArray ringBands = star.getJSONArray("bands");
                parseBands(ringBands, custom_system, cc_star);
            }
            // set star asteroids
            if (star.has("asteroids")) {
                JSONArray asteroids = star.getJSONArray("asteroids");
                parseAsteroids(asteroids, custom_system, cc_star);
            }
            // set star terrains
            if (star.has("terrains")) {
                JSONArray terrains = star.getJSONArray("terrains");
                parseTerrains(terrains, custom_system, cc_star);
            }
            // create single asteroids
            if (star.has("singleAsteroids")) {
                JSONArray singleAsteroids = star.getJSONArray("singleAsteroids");
                parseSingleAsteroids(singleAsteroids, custom_system, cc_star);
            }
            // set star market
            if (star.has("market")) {
                JSONObject star_market = star.getJSONObject("market");
                // star_conditions is the list read above, or empty. parseMarket adds these
                // conditions to a newly created market too.
                parseMarket(star_market, cc_star, star_conditions);
            }
        }
    }

    // set Orbits
    public void parseOrbit(JSONObject json, SectorEntityToken entity, SectorEntityToken orbit_center) throws JSONException {
        // get angle
        float orbit_angle;
        // The random angle is drawn even when no orbit is queued below. Every entity parsed
        // through here consumes one random value, which shifts all later angles if entries are
        // added or removed.
        if (json.has("angle")) {
            orbit_angle = (float) json.getDouble("angle");
        } else {
            orbit_angle = 360f * random.nextFloat();
        }
        // get orbit focus
        String focusId = orbit_center.getId();
        // The focus is kept as an id string and resolved later by handleOrbits. It can name an
        // entity defined after this one, but an id missing from allEntities leaves the orbit
        // unset.
        if (json.has("orbitFocus")) {
            focusId = json.getString("orbitFocus");
        }
        // set Orbit if has orbit data
        if (json.has("orbitRadius") && json.has("orbitSpeed")) {
            float orbit_radius = (float) json.getDouble("orbitRadius");
            float orbit_days = (float) json.getDouble("orbitSpeed");
            boolean pointingDown = false;
            //withSpin
            boolean withSpin = false;
            float minSpin = 0;
            float maxSpin = 0;
            if (json.has("pointingDown")) {
                pointingDown = json.getBoolean("pointingDown");
            }
            // withSpin true requires minSpin and maxSpin; missing keys throw a JSONException and
            // abort generation.
            if (json.has("withSpin")) {
                withSpin = json.getBoolean("withSpin");
                minSpin = (float) json.getDouble("minSpin");
                maxSpin = (float) json.getDouble("maxSpin");
            }
            // In handleOrbits, pointingDown takes precedence over spin, so setting both gives a
            // pointing-down orbit without spin.
            LocalDataV3 orbitData = new LocalDataV3(pointingDown, entity, focusId, orbit_angle, orbit_radius, orbit_days);
            orbitData.setSpin(withSpin, minSpin, maxSpin);
            ORBITS.add(orbitData);
        }
    }

    // market survey level
    public void parseSurveyLevel(JSONObject market, MarketAPI custom_market, MarketAPI.SurveyLevel surveyLevel) throws JSONException {
        // A "surveyLevel" key overrides the default passed in. With a null default and no key, the
        // market's level is left unchanged. parseMarket passes FULL, so created markets default to
        // fully surveyed.
        if (market.has("surveyLevel")) {
            surveyLevel = MarketAPI.SurveyLevel.valueOf(market.getString("surveyLevel"));
        }
        if (surveyLevel != null) {
            custom_market.setSurveyLevel(surveyLevel);
        }
        // conditionSurveyed defaults to true and marks only the conditions present at call time.
        // Conditions added after this call are not marked.
        boolean conditionSurveyed = true;
        if (market.has("conditionSurveyed")) {
            conditionSurveyed = market.getBoolean("conditionSurveyed");
        }
        if (conditionSurveyed) {
            for (MarketConditionAPI condition : custom_market.getConditions()) {
                condition.setSurveyed(true);
            }
        }
    }

    // jump points data
    public void parseAutoSpawnJumpPoint(JSONObject planet, StarSystemAPI custom_system, SectorEntityToken custom_planet) throws JSONException {
        // Auto jump points are queued only for entities with orbitRadius and orbitSpeed, because
        // the jump point copies the entity's orbit. Only "spawnJumpPoint" true queues one.
        if (planet.has("orbitRadius") && planet.has("orbitSpeed")) {
            if (planet.has("spawnJumpPoint")) {
                boolean spawnJumpPoint = planet.getBoolean("spawnJumpPoint");
                if (spawnJumpPoint) {
                    // The defaults give an angle offset of 30 to 60 degrees and no radius offset.
                    // The radius is varied only when jumpPointRandomRadiusMax exceeds
                    // jumpPointRandomRadiusMin.
                    float randomAngleMax = 60, randomAngleMin = 30, randomRadiusMax = 0, randomRadiusMin = 0;
                    if (planet.has("jumpPointRandomAngleMax")) {
                        randomAngleMax = (float) planet.getDouble("jumpPointRandomAngleMax");
                    }
                    if (planet.has("jumpPointRandomAngleMin")) {
                        randomAngleMin = (float) planet.getDouble("jumpPointRandomAngleMin");
                    }
                    if (planet.has("jumpPointRandomRadiusMax")) {
                        randomRadiusMax = (float) planet.getDouble("jumpPointRandomRadiusMax");
                    }
                    if (planet.has("jumpPointRandomRadiusMin")) {
                        randomRadiusMin = (float) planet.getDouble("jumpPointRandomRadiusMin");
                    }
                    // The id derives from the entity's engine id, not its JSON key. For a fetched
                    // planet it is therefore the id without the "get-" prefix.
                    String jumpPointId = custom_planet.getId() + "_jumpPoint";
                    String jumpPointName;
                    if (planet.has("jumpPointName")) {
                        jumpPointName = planet.getString("jumpPointName");
                    } else {
                        // The default name is the entity's name followed by a fixed suffix.
                        jumpPointName = custom_planet.getName() + " 跳跃点";
                    }
                    AUTO_SPAWN_JUMP_POINTS.add(new LocalDataV5(jumpPointId, jumpPointName, custom_planet, randomAngleMax, randomAngleMin, randomRadiusMax, randomRadiusMin));
                }
            }
        }
    }

    // market
    public void parseMarket(JSONObject market, SectorEntityToken entity, List<String> conditions) throws JSONException {
        // create market
        String market_id = market.has("id") ? market.getString("id") : entity.getId() + "_market";
        // The market id defaults to the entity id plus "_market". An id starting with "get-" means
        // the entity's existing market is reused, and the rest of the id is not used.
        MarketAPI custom_market;
        int market_size;
        boolean get = market_id.startsWith("get-");
        // With "get-", an entity without a market makes the whole market block a no-op. "size" is
        // optional there and resizes the existing market.
        if (get) {
            custom_market = entity.getMarket();
            if (custom_market == null) {
                return;
            }
            // The old population condition goes, from the market and from the conditions to add
            // below; the one for the size kept or set here is added after.
            custom_market.removeCondition("population_" + custom_market.getSize());
            if (conditions != null) {
                conditions.remove("population_" + custom_market.getSize());
            }
            if (market.has("size")) {
                custom_market.setSize(market.getInt("size"));
            }
            market_size = custom_market.getSize();
        } else {
            // A new market requires "size", takes its name from the entity unless given, and gets
            // the entity as its primary entity.
            String market_name = market.has("name") ? market.getString("name") : entity.getName();
            market_size = market.getInt("size");
            custom_market = Global.getFactory().createMarket(market_id, market_name, market_size);
            custom_market.setPrimaryEntity(entity);
        }
        // set tags
        parseTags(market, custom_market);
        // set faction
        String market_faction = null;
        // The faction is only set when given. The tariff fallback below also depends on it.
        if (market.has("faction")) {
            market_faction = market.getString("faction");
            custom_market.setFactionId(market_faction);
        }
        // set freePort
        if (market.has("isFreePort")) {
            boolean isFreePort = market.getBoolean("isFreePort");
            custom_market.setFreePort(isFreePort);
        }
        // clear default conditions
        if (market.has("clearConditions")) {
            // clearConditions empties the market's conditions before the population condition and
            // the passed conditions are added.
            boolean clearConditions = market.getBoolean("clearConditions");
            if (clearConditions) {
                custom_market.getConditions().clear();
            }
        }
        // add population
        custom_market.addCondition("population_" + market_size);
        // add other conditions
        //note: conditions could be "remove-xxx"
        if (conditions != null) {
            // The population condition was added just before; for example size 6 gives
            // "population_6". Entries starting with "remove-" remove the named condition, and the
            // others are added when missing.
            for (String condition : conditions) {
                if (!custom_market.hasCondition(condition)) {
                    if (condition.startsWith("remove-")) {
                        custom_market.removeCondition(condition.substring("remove-".length()));
                    } else if (!custom_market.hasCondition(condition)) {
                        custom_market.addCondition(condition);
                    }
                }
            }
        }
        // parse survey level
        parseSurveyLevel(market, custom_market, MarketAPI.SurveyLevel.FULL);
        // set tariff
        Float tariff = null;
        // An explicit tariff wins; otherwise the faction's tariff fraction is used. For example,
        // "tariff" 0.3 sets the base value to 0.3. With neither, the market keeps its existing
        // tariff.
        if (market.has("tariff")) {
            tariff = (float) market.getDouble("tariff");
        } else if (market_faction != null) {
            tariff = Global.getSector().getFaction(market_faction).getTariffFraction();
        }
        if (tariff != null) {
            custom_market.getTariff().setBaseValue(tariff);
        }
        // custom admin
        if (market.has("admin")) {
            // The admin is looked up first among BountyDataImporter's people, then among the
            // sector's important people. An unknown id is ignored. A match is not applied now; it
            // is recorded in CUSTOM_ADMINS for resetAdmins.
            String market_admin = market.getString("admin");
            PersonAPI person = null;
            // try get from people
            BountyDataImporter.FWBountyPerson bperson = BountyDataImporter.getPersonById(market_admin);
            if (bperson != null) {
                person = bperson.person;
            }
            if (person == null) {
                person = Global.getSector().getImportantPeople().getPerson(market_admin);
            }
            if (person != null) {
                CUSTOM_ADMINS.add(new LocalDataV6(custom_market, person));
            }
        }
        // clear industries
        if (market.has("clearIndustries") && market.getBoolean("clearIndustries")) {
            custom_market.getIndustries().clear();
        }
        // add industries
        if (market.has("industries")) {
            JSONArray industries = market.getJSONArray("industries");
            // "remove-" entries remove the industry and other entries add it. reapplyIndustries
            // then runs once after the whole list.
            for (String industry : JSONUtils.jsonArrayToListString(industries)) {
                if (industry.startsWith("remove-")) {
                    custom_market.removeIndustry(industry.substring("remove-".length()), MarketAPI.MarketInteractionMode.LOCAL, false);
                } else {
                    custom_market.addIndustry(industry);
                }
            }
            custom_market.reapplyIndustries();
        }
        // clear submarkets
        if (market.has("clearSubmarkets") && market.getBoolean("clearSubmarkets")) {
            // Submarkets can only be cleared when the market is the engine's Market
            // implementation; other market types are left as they are.
            if (custom_market instanceof Market marketImpl) {
                marketImpl.getSubmarkets().clear();
            }
        }
        // add submarkets
        if (market.has("submarkets")) {
            JSONArray submarkets = market.getJSONArray("submarkets");
            for (String submarket : JSONUtils.jsonArrayToListString(submarkets)) {
                // Submarkets follow the same "remove-" rule as industries and conditions.
                if (submarket.startsWith("remove-")) {
                    custom_market.removeSubmarket(submarket.substring("remove-".length()));
                } else {
                    custom_market.addSubmarket(submarket);
                }
            }
        }
        // add appendages
        if (market.has("appendages")) {
            JSONArray appendages = market.getJSONArray("appendages");
            for (int appendageIndex = 0; appendageIndex < appendages.length(); appendageIndex++) {
                // Appendages only affect industries the market has after the industry step, so an
                // industry must be listed there first. Unknown ids are skipped.
                JSONObject appendage = appendages.getJSONObject(appendageIndex);
                String industryId = appendage.getString("id");
                if (custom_market.hasIndustry(industryId)) {
                    Industry ind = custom_market.getIndustry(industryId);
                    if (appendage.has("improved")) {
                        ind.setImproved(appendage.getBoolean("improved"));
                    }
                    if (appendage.has("hidden")) {
                        ind.setHidden(appendage.getBoolean("hidden"));
                    }
                    if (appendage.has("aiCore")) {
                        String aiCoreId = appendage.optString("aiCore");
                        // The value "remove" clears the AI core; any other value is set as the
                        // core id.
                        if (aiCoreId.equals("remove")) {
                            ind.setAICoreId(null);
                        } else {
                            ind.setAICoreId(appendage.optString("aiCore"));
                        }
                    }
                    if (appendage.has("specialItem")) {
                        String specialItemId = appendage.getString("specialItem");
                        // The value "remove" clears the special item; any other id installs that
                        // item with no extra data.
                        if (specialItemId.equals("remove")) {
                            ind.setSpecialItem(null);
                        } else {
                            ind.setSpecialItem(new SpecialItemData(appendage.getString("specialItem"), null));
                        }
                    }
                }
            }
        }
        // add market
        boolean hasJunk = false;
        if (market.has("junk")) {
            // The "junk" flag is passed to the economy when a new market is registered.
            hasJunk = market.getBoolean("junk");
        }
        // Only new markets are added to the economy and attached to the entity, along with its
        // faction. Fetched markets are already attached.
        if (!get) {
            Global.getSector().getEconomy().addMarket(custom_market, hasJunk);
            entity.setFaction(market_faction);
            entity.setMarket(custom_market);
        }
        // Conditions and industries are reapplied last so that every change above, including
        // faction, tariff, size and appendages, takes effect.
        custom_market.reapplyConditions();
        custom_market.reapplyIndustries();
        // create otherConnectedEntities for market
        if (market.has("otherConnectedEntities")) {
            // Connected entities are queued and resolved in generate after the whole system is
            // built.
            MARKET_CONNECTIONS.add(new LocalDataV4(custom_market, JSONUtils.jsonArrayToListString(market.getJSONArray("otherConnectedEntities"))));
        }
    }

    // spec
    public void parsePlanetSpec(JSONObject json, PlanetAPI planet) throws JSONException {
        // The spec is cast to the engine's PlanetSpec and changed in place, one field per key
        // present; missing keys keep their values. applySpecChanges at the end pushes the changed
        // spec to the entity.
        PlanetSpec spec = (PlanetSpec) planet.getSpec();
        if (json.has("name")) {
            spec.name = json.getString("name");
        }
        if (json.has("aOrAn")) {
            spec.aOrAn = json.getString("aOrAn");
        }
        if (json.has("planetType")) {
            spec.planetType = json.getString("planetType");
        }
        if (json.has("iconTexture")) {
            spec.iconTexture = json.getString("iconTexture");
        }
        if (json.has("cloudAlpha")) {
            spec.cloudAlpha = (float) json.getDouble("cloudAlpha");
        }
        if (json.has("lightPosition")) {
            JSONArray array = json.getJSONArray("lightPosition");
            spec.lightPosition = new Vector3f((float) array.getDouble(0), (float) array.getDouble(1), (float) array.getDouble(2));
        }
        if (json.has("doNotShowInCombat")) {
            spec.setDoNotShowInCombat(json.getBoolean("doNotShowInCombat"));
        }
        if (json.has("isPulsar")) {
            spec.setPulsar(json.getBoolean("isPulsar"));
        }
        if (json.has("isBlackHole")) {
            spec.setBlackHole(json.getBoolean("isBlackHole"));
        }
        if (json.has("isGasGiant")) {
            spec.setGasGiant(json.getBoolean("isGasGiant"));
        }
        if (json.has("starscapeIcon")) {
            spec.setStarscapeIcon(json.getString("starscapeIcon"));
        }
        if (json.has("isNebulaCenter")) {
            spec.setNebulaCenter(json.getBoolean("isNebulaCenter"));
        }
        if (json.has("scaleMultMapIcon")) {
            spec.setScaleMultMapIcon((float) json.getDouble("scaleMultMapIcon"));
        }
        if (json.has("descriptionId")) {
            spec.setDescriptionId(json.getString("descriptionId"));
        }
        if (json.has("texture")) {
            spec.setTexture(json.getString("texture"));
        }
        if (json.has("glowTexture")) {
            spec.setGlowTexture(json.getString("glowTexture"));
        }
        if (json.has("cloudTexture")) {
            spec.setCloudTexture(json.getString("cloudTexture"));
        }
        // Colour arrays are converted by JSONUtils.jsonArrayToColor, the same converter used for
        // every colour key in this method.
        if (json.has("glowColor")) {
            spec.setGlowColor(JSONUtils.jsonArrayToColor(json.getJSONArray("glowColor")));
        }
        if (json.has("useReverseLightForGlow")) {
            spec.setUseReverseLightForGlow(json.getBoolean("useReverseLightForGlow"));
        }
        if (json.has("coronaSize")) {
            spec.setCoronaSize((float) json.getDouble("coronaSize"));
        }
        if (json.has("coronaTexture")) {
            spec.setCoronaTexture(json.getString("coronaTexture"));
        }
        if (json.has("coronaColor")) {
            spec.setCoronaColor(JSONUtils.jsonArrayToColor(json.getJSONArray("coronaColor")));
        }
        if (json.has("tilt")) {
            spec.setTilt((float) json.getDouble("tilt"));
        }
        if (json.has("pitch")) {
            spec.setPitch((float) json.getDouble("pitch"));
        }
        if (json.has("rotation")) {
            spec.setRotation((float) json.getDouble("rotation"));
        }
        if (json.has("planetColor")) {
            spec.setPlanetColor(JSONUtils.jsonArrayToColor(json.getJSONArray("planetColor")));
        }
        if (json.has("cloudRotation")) {
            spec.setCloudRotation((float) json.getDouble("cloudRotation"));
        }
        if (json.has("atmosphereThickness")) {
            spec.setAtmosphereThickness((float) json.getDouble("atmosphereThickness"));
        }
        if (json.has("atmosphereThicknessMin")) {
            spec.setAtmosphereThicknessMin((float) json.getDouble("atmosphereThicknessMin"));
        }
        if (json.has("atmosphereColor")) {
            spec.setAtmosphereColor(JSONUtils.jsonArrayToColor(json.getJSONArray("atmosphereColor")));
        }
        if (json.has("cloudColor")) {
            spec.setCloudColor(JSONUtils.jsonArrayToColor(json.getJSONArray("cloudColor")));
        }
        if (json.has("iconColor")) {
            spec.setIconColor(JSONUtils.jsonArrayToColor(json.getJSONArray("iconColor")));
        }
        if (json.has("shieldTexture")) {
            spec.setShieldTexture(json.getString("shieldTexture"));
        }
        if (json.has("shieldTexture2")) {
            spec.setShieldTexture2(json.getString("shieldTexture2"));
        }
        if (json.has("shieldThickness")) {
            spec.setShieldThickness((float) json.getDouble("shieldThickness"));
        }
        if (json.has("shieldThickness2")) {
            spec.setShieldThickness2((float) json.getDouble("shieldThickness2"));
        }
        if (json.has("shieldColor")) {
            spec.setShieldColor(JSONUtils.jsonArrayToColor(json.getJSONArray("shieldColor")));
        }
        if (json.has("shieldColor2")) {
            spec.setShieldColor2(JSONUtils.jsonArrayToColor(json.getJSONArray("shieldColor2")));
        }
        // Without this call the field changes above stay only on the spec object and are not
        // applied to the entity.
        planet.applySpecChanges();
    }

    // create planets
    public void parsePlanets(JSONArray planets, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        for (int iplanet = 0; iplanet < planets.length(); iplanet++) {
            // planet data
            JSONObject planet = planets.getJSONObject(iplanet);
            String planet_id = planet.has("id") ? planet.getString("id") : null;
            String planet_name = planet.has("name") ? planet.getString("name") : null;
            PlanetAPI custom_planet;
            // get or create planet
            boolean planet_get;
            // A "get-" planet is fetched by id, or by a "get-" name as fallback, and skipped if
            // missing. Its type and radius may be overridden, and its orbit is kept unless orbit
            // keys follow.
            if (planet_id != null && planet_id.startsWith("get-")) {
                custom_planet = CampaignUtils.getPlanetById(custom_system, planet_id.substring(4));
                if (custom_planet == null) {
                    if (planet_name != null && planet_name.startsWith("get-")) {
                        custom_planet = CampaignUtils.getPlanetByName(custom_system, planet_name.substring(4));
                    }
                    if (custom_planet == null) {
                        continue;
                    }
                }
                if (planet.has("type")) {
                    String planet_type = planet.getString("type");
                    custom_planet.setTypeId(planet_type);
                }
                if (planet.has("radius")) {
                    float planet_radius = (float) planet.getDouble("radius");
                    custom_planet.setRadius(planet_radius);
                }
                planet_get = true;
            } else {
                // Created planets require type, radius, orbitRadius and orbitSpeed. Because
                // orbitRadius and orbitSpeed are always present, parseOrbit below always queues an
                // orbit for them.
                String planet_type = planet.getString("type");
                float planet_radius = (float) planet.getDouble("radius");
                float planet_orbit_radius = (float) planet.getDouble("orbitRadius");
                float planet_orbit_days = (float) planet.getDouble("orbitSpeed");
                float planet_random_angle;
                if (planet.has("angle")) {
                    planet_random_angle = (float) planet.getDouble("angle");
                } else {
                    planet_random_angle = 360f * random.nextFloat();
                }
                // The planet first orbits custom_star when one exists, else orbit_center. For
                // moons, orbit_center is the parent planet, but while custom_star exists the moon
                // starts around the star. The orbit queued by parseOrbit then moves it to the
                // parent, if the parent's id is a key in allEntities.
                custom_planet = custom_system.addPlanet(planet_id, (custom_star == null) ? orbit_center : custom_star, planet_name,
                        planet_type, planet_random_angle, planet_radius, planet_orbit_radius, planet_orbit_days);
                planet_get = false;
            }
            // set tags
            parseTags(planet, custom_planet);
            // set planet to map
            if (planet_id != null) {
                // Only planets with an id are registered, so only they can serve as a later orbit
                // focus, jumpFocus or market connection key.
                planetsMap.put(planet_id, custom_planet);
                allEntities.put(planet_id, custom_planet);
            }
            // spec override
            if (planet.has("specOverride")) {
                JSONObject spec = planet.getJSONObject("specOverride");
                parsePlanetSpec(spec, custom_planet);
            }
            // set planet conditions
            //note: conditions could be "remove-xxx"
            if (planet.has("clearConditions")) {
                // Clearing acts only when the planet has a market; created planets are then
                // refilled from "conditions" or autoConditions.
                boolean clearConditions = planet.getBoolean("clearConditions");
                if (clearConditions) {
                    if (custom_planet.getMarket() != null) {
                        custom_planet.getMarket().getConditions().clear();
                    }
                }
            }
            // With autoConditions true, created planets get conditions from
            // PlanetConditionGenerator for the system's age, and the "conditions" list is skipped.
            // For fetched planets, autoConditions true skips both the generator and the list.
            boolean autoConditions = false;
            if (planet.has("autoConditions")) {
                autoConditions = planet.getBoolean("autoConditions");
            }
            if (autoConditions) {
                if (!planet_get) {
                    StarAge age = custom_system.getAge();
                    PlanetConditionGenerator.generateConditionsForPlanet(custom_planet, age);
                }
            } else {
                if (planet.has("conditions")) {
                    JSONArray conditions = planet.getJSONArray("conditions");
                    for (String condition : JSONUtils.jsonArrayToListString(conditions)) {
                        // Existing conditions are skipped. "remove-" entries remove the named
                        // condition and others are added. This assumes the planet has a market.
                        if (!custom_planet.getMarket().hasCondition(condition)) {
                            if (condition.startsWith("remove-")) {
                                custom_planet.getMarket().removeCondition(condition.substring("remove-".length()));
                            } else if (!custom_planet.getMarket().hasCondition(condition)) {
                                custom_planet.getMarket().addCondition(condition);
                            }
                        }
                    }
                }
            }
            // set survey levels
            parseSurveyLevel(planet, custom_planet.getMarket(), null);
            // set Description
            if (planet.has("autoDescription")) {
                // With autoDescription false, the description id becomes the JSON id; for a
                // fetched planet that includes the "get-" prefix.
                boolean autoDescription = planet.getBoolean("autoDescription");
                if (!autoDescription) {
                    custom_planet.setCustomDescriptionId(planet_id);
                }
            }
            // set illustration
            if (planet.has("illustration")) {
                custom_planet.setInteractionImage("illustrations", planet.getString("illustration"));
            }
            // set planet location or orbit
            setLocationIfHas(planet, custom_planet);
            // Location then orbit: orbitRadius and orbitSpeed make the queued orbit win over any
            // location. The default focus is the orbit_center argument, so a moon orbits its
            // parent.
            parseOrbit(planet, custom_planet, orbit_center);
            // The auto jump point is queued here and built in generate after the first orbit pass.
            parseAutoSpawnJumpPoint(planet, custom_system, custom_planet);
            // set planet rings
            if (planet.has("bands")) {
                JSONArray ringBands = planet.getJSONArray("bands");
                parseBands(ringBands, custom_system, custom_planet);
            }
            // set planet asteroids
            if (planet.has("asteroids")) {
                JSONArray asteroids = planet.getJSONArray("asteroids");
                parseAsteroids(asteroids, custom_system, custom_planet);
            }
            // set planet terrains
            if (planet.has("terrains")) {
                JSONArray terrains = planet.getJSONArray("terrains");
                parseTerrains(terrains, custom_system, custom_planet);
            }
            // set planet single asteroids
            if (planet.has("singleAsteroids")) {
                JSONArray singleAsteroids = planet.getJSONArray("singleAsteroids");
                parseSingleAsteroids(singleAsteroids, custom_system, custom_planet);
            }
            // set planet as star
            if (planet.has("isStar")) {
                // The slot is chosen from the number of stars parsed so far: no stars gives the
                // primary, one gives secondary, two gives tertiary. With three or more the flag
                // does nothing.
                boolean isStar = planet.getBoolean("isStar");
                if (isStar) {
                    if (stars_num == 0) {
                        custom_system.setStar(custom_planet);
                    } else if (stars_num == 1) {
                        custom_system.setSecondary(custom_planet);
                    } else if (stars_num == 2) {
                        custom_system.setTertiary(custom_planet);
                    }
                }
            }
            // set planet anchor
            if (planet.has("anchor")) {
                String anchorId = planet.getString("anchor");
                // The link is made only for anchors known in anchorsMap; unknown anchor ids are
                // ignored.
                if (anchorsMap.containsKey(anchorId)) {
                    SectorEntityToken anchor = anchorsMap.get(anchorId);
                    CampaignModuleScript.link(custom_planet, anchor);
                }
            }
            // set planet market
            if (planet.has("market")) {
                JSONObject market = planet.getJSONObject("market");
                // The conditions passed are the planet's current market condition ids from
                // MarketUtils. A newly created market therefore inherits what the steps above put
                // on the planet.
                parseMarket(market, custom_planet, MarketUtils.getMarketConditionIds(custom_planet.getMarket()));
            }
            // set planet moons
            if (planet.has("moons")) {
                JSONArray moons = planet.getJSONArray("moons");
                // Moons are parsed recursively with this planet as the default focus. They share
                // stars_num, custom_star, the maps and the random sequence with the parent list.
                parsePlanets(moons, custom_system, custom_planet);
            }
        }
    }

    /**
     * A ring band requires width, orbitRadius and orbitSpeed, otherwise a JSONException is thrown.
     * Its type defaults to "rings_ice0" and its colour to white.
     */
    public void parseBand(JSONObject ringBand, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        String band_id = ringBand.has("id") ? ringBand.getString("id") : null;
        String type = "rings_ice0";
        if (ringBand.has("type")) {
            type = ringBand.getString("type");
        }
        float ringBand_width = (float) ringBand.getDouble("width");
        float ringBand_radius = (float) ringBand.getDouble("orbitRadius");
        float ringBand_orbit_days = (float) ringBand.getDouble("orbitSpeed");
        Color color = Color.WHITE;
        if (ringBand.has("color")) {
            JSONArray array = ringBand.getJSONArray("color");
            color = JSONUtils.jsonArrayToColor(array);
        }
        // Unlike orbits, the focus is looked up at once. It must be registered before this band is
        // parsed; a missing key passes a null focus to addRingBand.
        SectorEntityToken orbitFocus = orbit_center;
        if (ringBand.has("orbitFocus")) {
            String focusId = ringBand.getString("orbitFocus");
            orbitFocus = allEntities.get(focusId);
        }
        int index = 0;
        if (ringBand.has("index")) {
            index = ringBand.getInt("index");
        }
        String terrainId = null;
        String name = null;
        if (ringBand.has("terrainId")) {
            terrainId = ringBand.getString("terrainId");
        }
        if (ringBand.has("name")) {
            name = ringBand.getString("name");
        }
        if (terrainId == null) {
            // The width is passed both as texture width and as engine width. The band goes into
            // ringBandsMap and allEntities only when it has an id.
            RingBandAPI band = custom_system.addRingBand(
                    orbitFocus, "misc", type, ringBand_width, index, color, ringBand_width,
                    ringBand_radius, ringBand_orbit_days);
            // set tags
            parseTags(ringBand, band);
            // set band to maps
            if (band_id != null) {
                ringBandsMap.put(band_id, band);
                allEntities.put(band_id, band);
            }
        } else {
            // With a terrainId the call returns a plain entity token. It is stored in terrainsMap
            // only if it is a CampaignTerrainAPI, and never in ringBandsMap.
            SectorEntityToken band = custom_system.addRingBand(
                    orbitFocus, "misc", type, ringBand_width, index, color, ringBand_width,
                    ringBand_radius, ringBand_orbit_days, terrainId, name);
            // set tags
            parseTags(ringBand, band);
            // set band to maps
            if (band_id != null) {
                if (band instanceof CampaignTerrainAPI bandTerrain) {
                    terrainsMap.put(band_id, bandTerrain);
                }
                allEntities.put(band_id, band);
            }
        }
    }

    public void parseBands(JSONArray ringBands, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        // Each band in the array is parsed in order with the same default focus.
        for (int iband = 0; iband < ringBands.length(); iband++) {
            JSONObject ringBand = ringBands.getJSONObject(iband);
            parseBand(ringBand, custom_system, orbit_center);
        }
    }

    /**
     * A belt requires orbitRadius, width, num and orbitSpeed. The terrain id defaults to
     * "asteroid_belt" and the name to a fixed string.
     */
    public void parseAsteroid(JSONObject asteroid, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        String asteroid_id = asteroid.has("id") ? asteroid.getString("id") : null;
        float asteroid_radius = (float) asteroid.getDouble("orbitRadius");
        float asteroid_width = (float) asteroid.getDouble("width");
        int asteroid_num = asteroid.getInt("num");
        float asteroid_orbit_days = (float) asteroid.getDouble("orbitSpeed");
        String terrainId = "asteroid_belt";
        if (asteroid.has("terrain")) {
            terrainId = asteroid.getString("terrain");
        }
        String optionalName = "小行星带";
        if (asteroid.has("name")) {
            optionalName = asteroid.getString("name");
        }
        SectorEntityToken orbitFocus = orbit_center;
        if (asteroid.has("orbitFocus")) {
            String focusId = asteroid.getString("orbitFocus");
            // The focus is resolved immediately from allEntities. It must name an entity
            // registered before this belt; a missing key gives a null focus.
            orbitFocus = allEntities.get(focusId);
        }
        // orbitSpeed is passed as both the minimum and maximum orbit days, so every asteroid in
        // the belt gets the same period.
        SectorEntityToken custom_asteroids = custom_system.addAsteroidBelt(orbitFocus, asteroid_num, asteroid_radius, asteroid_width, asteroid_orbit_days, asteroid_orbit_days, terrainId, optionalName);
        // parse tags
        parseTags(asteroid, custom_asteroids);
        // set asteroids to maps
        if (asteroid_id != null) {
            asteroidsMap.put(asteroid_id, custom_asteroids);
            allEntities.put(asteroid_id, custom_asteroids);
        }
    }

    public void parseAsteroids(JSONArray asteroids, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        // Each belt in the array is parsed in order with the same default focus.
        for (int iaster = 0; iaster < asteroids.length(); iaster++) {
            JSONObject asteroid = asteroids.getJSONObject(iaster);
            parseAsteroid(asteroid, custom_system, orbit_center);
        }
    }

    public void parseSingleAsteroids(JSONArray singleAsteroids, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        // Each single asteroid requires "radius", may take a name, and follows the usual
        // location-then-orbit rule.
        for (int iaster = 0; iaster < singleAsteroids.length(); iaster++) {
            JSONObject asteroid = singleAsteroids.getJSONObject(iaster);
            String asteroid_id = asteroid.has("id") ? asteroid.getString("id") : null;
            String asteroid_name = asteroid.has("name") ? asteroid.getString("name") : null;
            float radius = (float) asteroid.getDouble("radius");
            AsteroidAPI custom_asteroid = custom_system.addAsteroid(radius);
            if (asteroid_name != null) {
                custom_asteroid.setName(asteroid_name);
            }
            // set asteroid location or orbit
            setLocationIfHas(asteroid, custom_asteroid);
            parseOrbit(asteroid, custom_asteroid, orbit_center);
            // parse tags
            parseTags(asteroid, custom_asteroid);
            // parse description id
            boolean autoDescription = true;
            // autoDescription defaults to true here. Only an explicit false sets the description
            // id to the JSON id.
            if (asteroid.has("autoDescription")) {
                autoDescription = asteroid.getBoolean("autoDescription");
            }
            if (!autoDescription) {
                custom_asteroid.setCustomDescriptionId(asteroid_id);
            }
            // set asteroids to maps
            if (asteroid_id != null) {
                // Single asteroids go into allEntities only; asteroidsMap holds belts from
                // parseAsteroid.
                allEntities.put(asteroid_id, custom_asteroid);
            }
        }
    }

    public void parseTerrains(JSONArray terrains, StarSystemAPI custom_system, SectorEntityToken orbit_center) throws JSONException {
        for (int i = 0; i < terrains.length(); i++) {
            // Each terrain is dispatched on its required "type". Most branches build typed params
            // from required keys, then apply location and orbit as for other entities.
            JSONObject terrain = terrains.getJSONObject(i);
            SectorEntityToken custom_terrain = null;
            String terrainId = terrain.has("id") ? terrain.getString("id") : null;
            String type = terrain.getString("type");
            switch (type) {
                case "debris_field" -> {
                    // A debris field requires width, density, lastsDays and glowsDays.
                    custom_terrain = custom_system.addTerrain(type, new DebrisFieldTerrainPlugin.DebrisFieldParams(
                            (float) terrain.getDouble("width"),
                            (float) terrain.getDouble("density"),
                            (float) terrain.getDouble("lastsDays"),
                            (float) terrain.getDouble("glowsDays")
                    ));
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "asteroid_field" -> {
                    // An asteroid field requires the min and max field radius, asteroid count and
                    // asteroid radius; the name is optional.
                    custom_terrain = custom_system.addTerrain(type, new AsteroidFieldTerrainPlugin.AsteroidFieldParams(
                            (float) terrain.getDouble("minRadius"),
                            (float) terrain.getDouble("maxRadius"),
                            terrain.getInt("minAsteroidCount"),
                            terrain.getInt("maxAsteroidCount"),
                            (float) terrain.getDouble("minAsteroidRadius"),
                            (float) terrain.getDouble("maxAsteroidRadius"),
                            terrain.has("name") ? terrain.getString("name") : null
                    ));
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "magnetic_field" -> {
                    // Every entry of "auroraColors" must itself be a colour array. The focus here
                    // is resolved immediately from allEntities when orbitFocus is given.
                    JSONArray auroraColorArray = terrain.getJSONArray("auroraColors");
                    Color[] auroraColors = new Color[auroraColorArray.length()];
                    for (int iac = 0; iac < auroraColorArray.length(); iac++) {
                        auroraColors[iac] = JSONUtils.jsonArrayToColor(auroraColorArray.getJSONArray(iac));
                    }
                    custom_terrain = custom_system.addTerrain(type, new MagneticFieldTerrainPlugin.MagneticFieldParams(
                            (float) terrain.getDouble("width"),
                            (float) terrain.getDouble("middleRadius"),
                            terrain.has("orbitFocus") ? allEntities.get(terrain.getString("orbitFocus")) : orbit_center,
                            (float) terrain.getDouble("innerRadius"),
                            (float) terrain.getDouble("outerRadius"),
                            JSONUtils.jsonArrayToColor(terrain.getJSONArray("baseColor")),
                            (float) terrain.getDouble("auroraFrequency"),
                            auroraColors
                    ));
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "asteroid_belt" -> {
                    // This delegates to parseAsteroid, which registers the belt in asteroidsMap
                    // under its own id. custom_terrain stays null, so nothing is stored in
                    // terrainsMap for this entry.
                    parseAsteroid(terrain, custom_system, orbit_center);
                }
                case "ring" -> {
                    // relatedEntity is resolved immediately from allEntities and defaults to the
                    // current default focus.
                    custom_terrain = custom_system.addTerrain(type, new BaseRingTerrain.RingParams(
                            (float) terrain.getDouble("width"),
                            (float) terrain.getDouble("middleRadius"),
                            terrain.has("relatedEntity") ? allEntities.get(terrain.getString("relatedEntity")) : orbit_center,
                            terrain.has("name") ? terrain.getString("name") : null
                    ));
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "corona", "corona_aka_mainyu", "corona_jet", "pulsar_beam", "event_horizon" -> {
                    // All five corona-style types share one call that needs extraRadius,
                    // windBurnLevel, flareProbability and crLossMult. The focus defaults to the
                    // current default focus.
                    custom_terrain = custom_system.addCorona(
                            terrain.has("orbitFocus") ? allEntities.get(terrain.getString("orbitFocus")) : orbit_center,
                            type,
                            (float) terrain.getDouble("extraRadius"),
                            (float) terrain.getDouble("windBurnLevel"),
                            (float) terrain.getDouble("flareProbability"),
                            (float) terrain.getDouble("crLossMult")
                    );
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "radioChatter" -> {
                    // Radio chatter needs only extraRadius and an optional orbitFocus, which is
                    // resolved immediately.
                    custom_terrain = custom_system.addRadioChatter(
                            terrain.has("orbitFocus") ? allEntities.get(terrain.getString("orbitFocus")) : orbit_center,
                            (float) terrain.getDouble("extraRadius")
                    );
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "nebula", "hyperspace" -> {
                    // Tiled terrain requires the tile string, the grid size, the texture category
                    // and key, and the texture tile counts; the name is optional.
                    custom_terrain = custom_system.addTerrain(type, new BaseTiledTerrain.TileParams(
                            terrain.getString("tiles"),
                            terrain.getInt("width"),
                            terrain.getInt("height"),
                            terrain.getString("tileTexCat"),
                            terrain.getString("tileTexKey"),
                            terrain.getInt("tilesWide"),
                            terrain.getInt("tilesHigh"),
                            terrain.has("name") ? terrain.getString("name") : null
                    ));
                    setLocationIfHas(terrain, custom_terrain);
                    parseOrbit(terrain, custom_terrain, orbit_center);
                }
                case "slipstream" -> {
                    // Only keys present override the defaults of SlipstreamParams2. This branch
                    // applies no location or orbit after creating the terrain.
                    SlipstreamTerrainPlugin2.SlipstreamParams2 slipstreamParams = new SlipstreamTerrainPlugin2.SlipstreamParams2();
                    // build params
                    if (terrain.has("enteringSlipstreamTextOverride")) {
                        slipstreamParams.enteringSlipstreamTextOverride = terrain.getString("enteringSlipstreamTextOverride");
                    }
                    if (terrain.has("enteringSlipstreamTextDurationOverride")) {
                        slipstreamParams.enteringSlipstreamTextDurationOverride = (float) terrain.getDouble("enteringSlipstreamTextDurationOverride");
                    }
                    if (terrain.has("forceNoWindVisualEffectOnFleets")) {
                        slipstreamParams.forceNoWindVisualEffectOnFleets = terrain.getBoolean("forceNoWindVisualEffectOnFleets");
                    }
                    if (terrain.has("spriteKey1")) {
                        slipstreamParams.spriteKey1 = terrain.getString("spriteKey1");
                    }
                    if (terrain.has("spriteKey2")) {
                        slipstreamParams.spriteKey2 = terrain.getString("spriteKey2");
                    }
                    if (terrain.has("spriteKey3")) {
                        slipstreamParams.spriteKey3 = terrain.getString("spriteKey3");
                    }
                    if (terrain.has("edgeKey")) {
                        slipstreamParams.edgeKey = terrain.getString("edgeKey");
                    }
                    if (terrain.has("spriteColor")) {
                        slipstreamParams.spriteColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("spriteColor"));
                    }
                    if (terrain.has("windGlowColor")) {
                        slipstreamParams.windGlowColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("windGlowColor"));
                    }
                    if (terrain.has("edgeColor")) {
                        slipstreamParams.edgeColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("edgeColor"));
                    }
                    if (terrain.has("baseWidth")) {
                        slipstreamParams.baseWidth = (float) terrain.getDouble("baseWidth");
                    }
                    if (terrain.has("widthForMaxSpeed")) {
                        slipstreamParams.widthForMaxSpeed = (float) terrain.getDouble("widthForMaxSpeed");
                    }
                    if (terrain.has("edgeWidth")) {
                        slipstreamParams.edgeWidth = (float) terrain.getDouble("edgeWidth");
                    }
                    if (terrain.has("areaPerParticle")) {
                        slipstreamParams.areaPerParticle = (float) terrain.getDouble("areaPerParticle");
                    }
                    if (terrain.has("maxParticles")) {
                        slipstreamParams.maxParticles = terrain.getInt("maxParticles");
                    }
                    if (terrain.has("minSpeed")) {
                        slipstreamParams.minSpeed = (float) terrain.getDouble("minSpeed");
                    }
                    if (terrain.has("maxSpeed")) {
                        slipstreamParams.maxSpeed = (float) terrain.getDouble("maxSpeed");
                    }
                    if (terrain.has("minColor")) {
                        slipstreamParams.minColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("minColor"));
                    }
                    if (terrain.has("maxColor")) {
                        slipstreamParams.maxColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("maxColor"));
                    }
                    if (terrain.has("mapColor")) {
                        slipstreamParams.mapColor = JSONUtils.jsonArrayToColor(terrain.getJSONArray("mapColor"));
                    }
                    if (terrain.has("minDur")) {
                        slipstreamParams.minDur = (float) terrain.getDouble("minDur");
                    }
                    if (terrain.has("maxDur")) {
                        slipstreamParams.maxDur = (float) terrain.getDouble("maxDur");
                    }
                    if (terrain.has("particleFadeInTime")) {
                        slipstreamParams.particleFadeInTime = (float) terrain.getDouble("particleFadeInTime");
                    }
                    if (terrain.has("lineLengthFractionOfSpeed")) {
                        slipstreamParams.lineLengthFractionOfSpeed = (float) terrain.getDouble("lineLengthFractionOfSpeed");
                    }
                    if (terrain.has("burnLevel")) {
                        slipstreamParams.burnLevel = terrain.getInt("burnLevel");
                    }
                    if (terrain.has("maxBurnLevelForTextureScroll")) {
                        slipstreamParams.maxBurnLevelForTextureScroll = terrain.getInt("maxBurnLevelForTextureScroll");
                    }
                    if (terrain.has("slowDownInWiderSections")) {
                        slipstreamParams.slowDownInWiderSections = terrain.getBoolean("slowDownInWiderSections");
                    }
                    if (terrain.has("widthForMaxSpeedMinMult")) {
                        slipstreamParams.widthForMaxSpeedMinMult = (float) terrain.getDouble("widthForMaxSpeedMinMult");
                    }
                    if (terrain.has("widthForMaxSpeedMaxMult")) {
                        slipstreamParams.widthForMaxSpeedMaxMult = (float) terrain.getDouble("widthForMaxSpeedMaxMult");
                    }
                    if (terrain.has("accelerationMult")) {
                        slipstreamParams.accelerationMult = (float) terrain.getDouble("accelerationMult");
                    }
                    if (terrain.has("name")) {
                        slipstreamParams.name = terrain.getString("name");
                    }
                    if (terrain.has("texScrollMult0")) {
                        slipstreamParams.texScrollMult0 = (float) terrain.getDouble("texScrollMult0");
                    }
                    if (terrain.has("texScrollMult1")) {
                        slipstreamParams.texScrollMult1 = (float) terrain.getDouble("texScrollMult1");
                    }
                    if (terrain.has("texScrollMult2")) {
                        slipstreamParams.texScrollMult2 = (float) terrain.getDouble("texScrollMult2");
                    }
                    // add terrain
                    custom_terrain = custom_system.addTerrain(type, slipstreamParams);
                }
                default -> {
                    // For any other type, every key of the JSON object, including type, id and
                    // tags, is copied into a plain map. That map is passed to addTerrain as the
                    // terrain's params.
                    Map<String, Object> customParams = new HashMap<>();
                    Iterator<?> customIter = terrain.keys();
                    while (customIter.hasNext()) {
                        String key = (String) customIter.next();
                        Object value = terrain.get(key);
                        customParams.put(key, value);
                    }
                    custom_terrain = custom_system.addTerrain(type, customParams);
                }
            }
            // set tags
            parseTags(terrain, custom_terrain);
            // set terrain to maps
            if (terrainId != null && custom_terrain != null) {
                // A terrain is stored only when it has an id and was created here. A
                // CampaignTerrainAPI goes into terrainsMap, and allEntities takes it either way.
                if (custom_terrain instanceof CampaignTerrainAPI campaignTerrain) {
                    terrainsMap.put(terrainId, campaignTerrain);
                }
                allEntities.put(terrainId, custom_terrain);
            }
        }
    }

    /**
     * Builds jump points for the registered stars and planets. With genFringe it also places one
     * jump point outside the outermost planet, on a pointing-down orbit around orbit_center at a
     * random angle.
     */
    public void generateFringeJumpPoint(StarSystemAPI system, SectorEntityToken orbit_center, boolean genStar, boolean genPlanet, boolean genFringe) {
        CampaignEngine.getInstance().getHyperspace();
        system.generateAnchorIfNeeded();
        if (genStar) {
            for (PlanetAPI star : starsMap.values()) {
                JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(null, star.getName() + "跳跃点");
                jumpPoint.setRelatedPlanet(star);
            }
        }
        if (genPlanet) {
            for (PlanetAPI planet : planetsMap.values()) {
                JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(null, planet.getName() + "跳跃点");
                jumpPoint.setRelatedPlanet(planet);
            }
        }
        if (genFringe) {
            float maxOrbitRadius = 0;
            for (PlanetAPI planet : system.getPlanets()) {
                // Each planet's reach is its orbit radius plus its radius with moons plus its own
                // radius. For example 5000 + 600 + 150 = 5750, and the maximum over all planets is
                // used.
                float orbitRadius = planet.getCircularOrbitRadius() + CampaignUtils.getPlanetRadiusWithMoons(planet) + planet.getRadius();
                if (orbitRadius > maxOrbitRadius) {
                    maxOrbitRadius = orbitRadius;
                }
            }
            JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(null, "边缘跳跃点");
            // The period comes from CampaignUtils.computeOrbitDays for that radius with the
            // constant 1e6f. The random angle consumes one value from the shared random.
            jumpPoint.setCircularOrbitPointingDown(orbit_center, 360f * random.nextFloat(), maxOrbitRadius, CampaignUtils.computeOrbitDays(maxOrbitRadius, 1e6f));
            system.addEntity(jumpPoint);
        }
    }

    /**
     * Moves the jump point found by its fixed fringe name out to the current outer edge, keeping
     * its focus and angle. It does nothing when no such jump point or focus exists.
     */
    @Deprecated
    public void resetFringeJumpPoint(StarSystemAPI system) {
        float maxOrbitRadius = 0;
        for (PlanetAPI planet : system.getPlanets()) {
            // Here the reach is the orbit radius plus twice the radius with moons; for example
            // 5000 + 2 × 600 = 6200.
            float orbitRadius = planet.getCircularOrbitRadius() + CampaignUtils.getPlanetRadiusWithMoons(planet) * 2;
            if (orbitRadius > maxOrbitRadius) {
                maxOrbitRadius = orbitRadius;
            }
        }
        SectorEntityToken fringeJumpPoint = CampaignUtils.getEntityByName(system, "边缘跳跃点");
        if (fringeJumpPoint != null) {
            SectorEntityToken focusEntity = fringeJumpPoint.getOrbitFocus();
            if (focusEntity != null) {
                float angle = fringeJumpPoint.getCircularOrbitAngle();
                // k is the current radius cubed over the current period squared, and the new
                // period is the square root of the new radius cubed divided by k. Example: radius
                // 1000 and period 100 give k = 1e5; a new radius of 2000 gives sqrt(8e9 / 1e5),
                // about 283.
                float k = (float) (Math.pow(fringeJumpPoint.getCircularOrbitRadius(), 3) / Math.pow(fringeJumpPoint.getCircularOrbitPeriod(), 2));
                float maxOrbitPeriod = (float) Math.sqrt(Math.pow(maxOrbitRadius, 3) / k);
                fringeJumpPoint.setCircularOrbit(focusEntity, angle, maxOrbitRadius, maxOrbitPeriod);
            }
        }
    }

    /**
     * Holds a deferred random-placement request. The bounds are used only when hasPrior is true;
     * otherwise the core flag drives placement.
     */
    public static class LocalData {
        public StarSystemAPI system;
        public boolean hasPrior;
        public boolean core;
        public float minX, maxX, minY, maxY;

        public LocalData(StarSystemAPI system, boolean hasPrior, boolean core, float minX, float maxX, float minY, float maxY) {
            this.system = system;
            this.hasPrior = hasPrior;
            this.core = core;
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }
    }

    /**
     * Holds a per-system snapshot for plugin initialisation: the system, the optional plugin
     * class, and copies of the id maps taken before clearMaps empties the shared ones.
     */
    public static class LocalDataV2 {
        public final StarSystemAPI system;
        public final Class<FWSystemPlugin> plugin;
        public final Map<String, PlanetAPI> stars = new HashMap<>();
        public final Map<String, PlanetAPI> planets = new HashMap<>();
        public final Map<String, SectorEntityToken> others = new HashMap<>();
        public final Map<String, SectorEntityToken> asteroids = new HashMap<>();
        public final Map<String, RingBandAPI> ringBands = new HashMap<>();
        public final Map<String, CampaignTerrainAPI> terrains = new HashMap<>();
        public final Map<String, JumpPointAPI> jumpPoints = new HashMap<>();
        public final Map<String, SectorEntityToken> anchors = new HashMap<>();
        public final Map<String, SectorEntityToken> allEntities = new HashMap<>();

        public LocalDataV2(StarSystemAPI system, Class<FWSystemPlugin> plugin) {
            this.system = system;
            this.plugin = plugin;
        }
    }

    // orbit data
    public static class LocalDataV3 {
        /**
         * Holds one queued orbit. The focus is stored as an id so it can be resolved after all
         * entities exist. pointingDown takes precedence over spin when the orbit is applied.
         */
        public final boolean pointingDown;
        /**
         * The spin fields stay false and zero unless setSpin is called, which only parseOrbit
         * does.
         */
        public boolean withSpin;
        public float minSpin;
        public float maxSpin;
        public final SectorEntityToken entity;
        public final String focusId;
        public final float angle;
        public final float orbitRadius;
        public final float orbitDays;

        public LocalDataV3(boolean pointingDown, SectorEntityToken entity, String focusId, float angle, float orbitRadius, float orbitDays) {
            this.pointingDown = pointingDown;
            this.entity = entity;
            this.focusId = focusId;
            this.angle = angle;
            this.orbitDays = orbitDays;
            this.orbitRadius = orbitRadius;
        }

        /**
         * Called right after construction by parseOrbit. The range is used only when withSpin is
         * true and pointingDown is false.
         */
        public void setSpin(boolean withSpin, float minSpin, float maxSpin) {
            this.withSpin = withSpin;
            this.minSpin = minSpin;
            this.maxSpin = maxSpin;
        }
    }

    // apply delayed orbits
    private void handleOrbits() {
        // Each focus id is resolved through allEntities at call time. An unknown id leaves the
        // entity with its creation orbit or fixed location, without error. Later entries for the
        // same entity override earlier ones.
        for (CustomSystem.LocalDataV3 data : ORBITS) {
            SectorEntityToken orbitFocus = allEntities.get(data.focusId);
            if (orbitFocus != null) {
                if (data.pointingDown) {
                    data.entity.setCircularOrbitPointingDown(orbitFocus, data.angle, data.orbitRadius, data.orbitDays);
                } else {
                    if (data.withSpin) {
                        data.entity.setCircularOrbitWithSpin(orbitFocus, data.angle, data.orbitRadius, data.orbitDays, data.minSpin, data.maxSpin);
                    } else {
                        data.entity.setCircularOrbit(orbitFocus, data.angle, data.orbitRadius, data.orbitDays);
                    }
                }
            }
        }
        // Emptying the queue ensures that the second call in generate applies only the jump-point
        // orbits queued after the first call.
        ORBITS.clear();
    }

    /**
     * Gathers one snapshot per generated system. clearMaps does not reset it, so it lasts across
     * rows until plugins are initialised after the loop.
     */
    public List<CustomSystem.LocalDataV2> plugins = new ArrayList<>();
    /**
     * This list is static, so admins gathered by every instance and every generate call accumulate
     * here. Nothing in this class removes entries.
     */
    public static List<CustomSystem.LocalDataV6> CUSTOM_ADMINS = new ArrayList<>();

    /**
     * Pairs a market with the person to set as its admin when resetAdmins runs.
     */
    public static class LocalDataV6 {
        public PersonAPI person;
        public MarketAPI market;

        public LocalDataV6(MarketAPI market, PersonAPI person) {
            this.market = market;
            this.person = person;
        }
    }

    public static void resetAdmins() {
        // Every recorded admin is applied to its market. Calling this again sets the same people
        // again.
        for (CustomSystem.LocalDataV6 data : CUSTOM_ADMINS) {
            data.market.setAdmin(data.person);
        }
    }

    public static void cleanup(StarSystemAPI system) {
        // Clears hyperspace nebula around the system's hyperspace location. The first pass clears
        // fully out to the max radius plus one tile; the second pass goes out to two extra tiles
        // with a 0.25 argument. Example: tile size 200 gives extra radii of 200 and 400.
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(plugin);
        float minRadius = plugin.getTileSize() * 2f;
        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius * 0.5f, 0f, 360f);
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius + minRadius, 0f, 360f, 0.25f);
    }

    /**
     * Holds a queued auto jump point: its id, name and related entity, plus the angle and radius
     * offset ranges. All of these are read in generate after the first orbit pass.
     */
    public static class LocalDataV5 {
        public String id, name;
        public float randomAngleMax, randomAngleMin, randomRadiusMax, randomRadiusMin;
        public SectorEntityToken relatedPlanet;

        public LocalDataV5(String id, String name, SectorEntityToken relatedPlanet, float randomAngleMax, float randomAngleMin, float randomRadiusMax, float randomRadiusMin) {
            this.id = id;
            this.name = name;
            this.relatedPlanet = relatedPlanet;
            this.randomAngleMax = randomAngleMax;
            this.randomAngleMin = randomAngleMin;
            this.randomRadiusMax = randomRadiusMax;
            this.randomRadiusMin = randomRadiusMin;
        }
    }
}
