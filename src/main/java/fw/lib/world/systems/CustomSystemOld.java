/*
 * Builds campaign star systems from mod data. A merged spreadsheet lists system ids, and each id
 * names a JSON file whose sections become entities in a fixed order: anchors, stars, planets with
 * their moons, other entities, jump points, asteroid belts, ring bands, junk entries and nebula.
 * Every created entity is recorded under its JSON key in a per-system lookup, and orbits whose
 * focus may not exist yet are queued and applied after all sections, so later sections can name
 * earlier or later entities as foci. Systems wanting random placement are queued and positioned
 * only after every row is processed. Each system's entity maps and optional plugin class go into
 * plugins, and admins named by markets collect in CUSTOM_ADMINS until resetAdmins applies them.
 */
package fw.lib.world.systems;

import com.fs.starfarer.api.Global;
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
import com.fs.starfarer.api.impl.campaign.procgen.PlanetConditionGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.procgen.StarGenDataSpec;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.CampaignModuleScript;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.util.CampaignUtils;
import fw.lib.util.JSONUtils;
import fw.lib.util.LoadingUtils;
import fw.lib.util.MarketUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance field plugins gathers one LocalDataV2 per built system and keeps growing if
 * generate is called again on the same instance, while CUSTOM_ADMINS is static and shared by every
 * instance. Callers read plugins after generate returns and call resetAdmins once the markets
 * built here are registered in the economy.
 */
@Deprecated
public class CustomSystemOld {
    /**
     * Both the system list and every per-system JSON resolve under this directory, so a system id
     * "alpha" is read from BASE_PATH + "alpha.json".
     */
    public static final String BASE_PATH = "data/config/FWSystems/";
    /**
     * Spreadsheet keyed by its "id" column; each non-blank id selects one JSON file to build.
     */
    public static final String CSV_PATH = BASE_PATH + "systems.csv";
    /**
     * Shared by generate and the static resetAdmins, so it is static rather than per instance.
     */
    public static final Logger log = Global.getLogger(CustomSystemOld.class);

    /**
     * Reads every spreadsheet row and builds one system per non-blank id, in row order. Any
     * IOException, JSONException or NullPointerException stops the whole pass and is rethrown as a
     * RuntimeException naming the last system read. Systems built before the failure stay in the
     * sector, and the random-placement loop at the end never runs. Other exceptions, such as
     * ArithmeticException or IndexOutOfBoundsException, escape unwrapped. Random placement is
     * deferred until every row has been processed.
     */
    public void generate(SectorAPI sector) {
        // Placement requests for systems marked randomLocation. They are applied only after the
        // loop, so each placement happens with every fixed-location system from the spreadsheet
        // already at its coordinates.
        List<LocalData> randomSystems = new ArrayList<>();
        // Tracks the name of the system being built so the catch blocks can report it. It stays
        // empty if the failure happens before any name is read, for example when the spreadsheet
        // itself cannot be loaded.
        String systemName = "";
        try {
            // The mod id passed here picks which merged copy of the spreadsheet is returned. Each
            // row is a JSONObject whose "id" column is required, since getString throws
            // JSONException when the key is missing.
            JSONArray systems = Global.getSettings().getMergedSpreadsheetDataForMod("id", CSV_PATH, "FWLib");
            for (int i = 0; i < systems.length(); i++) {
                JSONObject row = systems.getJSONObject(i);
                // Rows whose id is an empty string are skipped entirely, so nothing is created and
                // no JSON file is read for them.
                String id = row.getString("id");
                // Generate System
                if (!(id.isEmpty())) {

                    // These per-system maps are re-created for every row, so keys only need to be
                    // unique within one system's JSON. The typed maps are handed to LocalDataV2 at
                    // the end; allEntities is only used here for resolving focus ids.
                    Map<String, PlanetAPI> starsMap = new Hashtable<>();
                    Map<String, PlanetAPI> planetsMap = new Hashtable<>();
                    Map<String, SectorEntityToken> othersMap = new Hashtable<>();
                    Map<String, SectorEntityToken> asteroidsMap = new Hashtable<>();
                    Map<String, RingBandAPI> ringBandsMap = new Hashtable<>();
                    Map<String, JumpPointAPI> jumpPointsMap = new Hashtable<>();
                    Map<String, SectorEntityToken> anchorsMap = new Hashtable<>();
                    // Union of every entity built so far, keyed by JSON key plus the orbit
                    // center's generated id. A later put with the same key overwrites an earlier
                    // one, so a planet and an "others" entry sharing a key resolve to whichever
                    // section ran later.
                    Map<String, SectorEntityToken> allEntities = new Hashtable<>();

                    // Orbits whose focus is named by id are queued here and applied in the
                    // "Complete orbits" loop near the end, once every section has added its
                    // entities to allEntities.
                    List<LocalDataV3> ORBITS = new ArrayList<>();

                    // Loaded per row. A missing file or bad JSON surfaces as IOException or
                    // JSONException and aborts the whole generate call through the catch blocks
                    // below.
                    JSONObject system = Global.getSettings().getMergedJSONForMod(BASE_PATH + id + ".json", "FWLib");

                    // Basic Data
                    String name = system.getString("name");
                    // Set before any entity of this system is built, so every failure inside this
                    // row is reported under this system's name.
                    systemName = name;
                    // With the Nexerelin mod enabled, a system is built only if its JSON sets
                    // "nexerelin": true; a missing key counts as false and the row is skipped
                    // before anything is created. Without that mod, the flag is never read.
                    boolean hasNexerlin = Global.getSettings().getModManager().isModEnabled("nexerelin");
                    if (hasNexerlin) {
                        boolean enableNexerlin = false;
                        if (system.has("nexerelin")) {
                            enableNexerlin = system.getBoolean("nexerelin");
                        }
                        if (!enableNexerlin) continue;
                    }
                    // "location" with integer x and y is required even when randomLocation is
                    // true, because getInt throws when a key is absent. The values are simply
                    // unused in that case.
                    JSONObject loc = system.getJSONObject("location");
                    int x = loc.getInt("x");
                    int y = loc.getInt("y");
                    // Required key. "randomLocationOnlyNexerelin" below replaces it only while
                    // Nexerelin is enabled.
                    boolean randomLocation = system.getBoolean("randomLocation");
                    if (hasNexerlin && system.has("randomLocationOnlyNexerelin")) {
                        randomLocation = system.getBoolean("randomLocationOnlyNexerelin");
                    }
                    // hasPrior decides later whether placement uses the bounds below (true) or the
                    // core-based overload of setRandomLocation (false).
                    boolean hasPrior = false;
                    boolean core = false;
                    if (system.has("core")) {
                        core = system.getBoolean("core");
                    }
                    // Default bounds of ±15000 on each axis. They are stored in LocalData but only
                    // read by the placement loop when hasPrior is true, so in practice only the
                    // "prior" values are ever used.
                    float minX = -15000;
                    float maxX = 15000;
                    float minY = -15000;
                    float maxY = 15000;
                    // "prior" needs all four integer bounds; they are widened to float. Example:
                    // {"minX":-5000,"maxX":5000,"minY":0,"maxY":8000} restricts random placement
                    // to that box.
                    if (system.has("prior")) {
                        JSONObject prior = system.getJSONObject("prior");
                        minX = prior.getInt("minX");
                        maxX = prior.getInt("maxX");
                        minY = prior.getInt("minY");
                        maxY = prior.getInt("maxY");
                        hasPrior = true;
                    }

                    // Create Star System
                    StarSystemAPI custom_system;
                    // An invisible custom entity fixed at (0,0) that serves as the default orbit
                    // focus for stars, planets, other entities, jump points, belts and bands
                    // whenever no orbitFocus is given.
                    SectorEntityToken orbit_center;

                    // Get existing System
                    if (name.startsWith("get-")) {
                        // The name after the four-character "get-" prefix selects an existing
                        // system; for example "get-Corvus" looks up "Corvus". If no such system
                        // exists, the row is skipped silently. For an existing system, location,
                        // background, anchors and stars are never touched; only the sections from
                        // planets onward are added.
                        custom_system = sector.getStarSystem(name.substring(4));
                        if (custom_system == null) {
                            continue;
                        }
                        // A new orbit center is added even to an existing system, so "center"
                        // always refers to an entity created by this pass.
                        orbit_center = custom_system.addCustomEntity("fw_orbit_center", "Orbit Center", "fw_orbit_center", "neutral");
                        orbit_center.setFixedLocation(0, 0);
                        // Registered under the alias "center" and under its generated id. The
                        // deferred-orbit defaults below use getId(), which therefore always
                        // resolves in allEntities.
                        anchorsMap.put("center", orbit_center);
                        allEntities.put("center", orbit_center);
                        anchorsMap.put(orbit_center.getId(), orbit_center);
                        allEntities.put(orbit_center.getId(), orbit_center);
                    }
                    // Create System
                    else {
                        // Only new systems get location handling, a background, anchors and stars;
                        // these steps live inside this branch.
                        custom_system = sector.createStarSystem(name);
                        orbit_center = custom_system.addCustomEntity("fw_orbit_center", "Orbit Center", "fw_orbit_center", "neutral");
                        orbit_center.setFixedLocation(0, 0);
                        anchorsMap.put("center", orbit_center);
                        allEntities.put("center", orbit_center);
                        anchorsMap.put(orbit_center.getId(), orbit_center);
                        allEntities.put(orbit_center.getId(), orbit_center);

                        // A fixed position is applied at once. Random ones are queued with their
                        // bounds and core flag, so the system sits at its default location until
                        // the final loop moves it.
                        if (!randomLocation) {
                            custom_system.getLocation().set(x, y);
                        } else {
                            randomSystems.add(new LocalData(custom_system, hasPrior, core, minX, maxX, minY, maxY));
                        }

                        // Without a "background" key, a fixed default texture path is used.
                        if (system.has("background")) {
                            String background = system.getString("background");
                            custom_system.setBackgroundTextureFilename(background);
                        } else {
                            custom_system.setBackgroundTextureFilename("graphics/backgrounds/background_galatia.jpg");
                        }

                        // Create Anchor
                        List<LocalDataV3> anchors_orbits = new ArrayList<>();
                        // Each anchor is a JSON array starting with its id. With exactly three
                        // elements it is [id, x, y] and sits at a fixed point. Otherwise it is
                        // [id, focusId, orbitRadius, orbitDays, optional angle]; for example
                        // ["a1","center",2000,90] orbits the center at radius 2000 over 90 days
                        // from a random start angle.
                        if (system.has("anchors")) {
                            JSONArray anchors = system.getJSONArray("anchors");

                            for (int j = 0; j < anchors.length(); j++) {
                                JSONArray anchor = anchors.getJSONArray(j);

                                String anchor_id = anchor.getString(0);
                                SectorEntityToken custom_anchor;

                                // Only a length of exactly three means a fixed point. Any other
                                // length is read as an orbiting anchor, and fewer than four
                                // elements makes getDouble(3) throw JSONException.
                                if (anchor.length() == 3) {
                                    float anchor_loc_x = (float) anchor.getDouble(1);
                                    float anchor_loc_y = (float) anchor.getDouble(2);

                                    custom_anchor = custom_system.addCustomEntity(anchor_id, anchor_id, "fw_orbit_center", "neutral");
                                    custom_anchor.setFixedLocation(anchor_loc_x, anchor_loc_y);
                                } else {
                                    String focusId = anchor.getString(1);
                                    float anchor_orbit_radius = (float) anchor.getDouble(2);
                                    float anchor_orbit_days = (float) anchor.getDouble(3);

                                    // Random start angle in [0, 360) degrees, replaced by the
                                    // fifth element when one is given.
                                    float angle = 360f * (float) Math.random();
                                    if (anchor.length() > 4) {
                                        angle = (float) anchor.getDouble(4);
                                    }
                                    custom_anchor = custom_system.addCustomEntity(anchor_id, anchor_id, "fw_orbit_center", "neutral");
                                    // The orbit is queued rather than set now, because its focus
                                    // may be an anchor listed later in the same array.
                                    anchors_orbits.add(new LocalDataV3(custom_anchor, focusId, angle, anchor_orbit_radius, anchor_orbit_days));
                                }
                                // Anchors are stored under their JSON id both here and in
                                // allEntities, so planets, others and jump points can bind to them
                                // by "anchor", and other entries can use them as orbit foci.
                                anchorsMap.put(anchor_id, custom_anchor);
                                allEntities.put(anchor_id, custom_anchor);
                            }
                        }
                        // Runs after every anchor exists, so an anchor may orbit one defined after
                        // it. At this point allEntities holds only the center entries and the
                        // anchors, so anchor foci can only be those.
                        for (LocalDataV3 data : anchors_orbits) {
                            SectorEntityToken orbit_focus = allEntities.get(data.focusId);
                            data.entity.setCircularOrbitPointingDown(orbit_focus, data.angle, data.orbitRadius, data.orbitDays);
                        }

                        // Create Stars

                        PlanetAPI custom_star = null;
                        // Required object that mixes star entries with up to four reserved keys:
                        // angle, orbitRadius, orbitSpeed and orbitFocus. The reserved values are
                        // shared by all stars after the first and by the primary star's own orbit.
                        JSONObject stars = system.getJSONObject("stars");
                        // Starting angle for the companion stars, random unless "angle" is given.
                        // It advances by star_compartment after each star.
                        float stars_angle = 360f * (float) Math.random();
                        float double_orbit_radius = 0f;
                        float double_orbit_days = 0f;
                        SectorEntityToken star_orbit_focus = orbit_center;
                        // sub counts how many reserved keys are present, so that the key count
                        // minus sub is the number of real star entries.
                        int sub = 0;
                        if (stars.has("angle")) {
                            stars_angle = (float) stars.getDouble("angle");
                            sub = sub + 1;
                        }
                        if (stars.has("orbitRadius")) {
                            double_orbit_radius = (float) stars.getDouble("orbitRadius");
                            sub = sub + 1;
                        }
                        if (stars.has("orbitSpeed")) {
                            double_orbit_days = (float) stars.getDouble("orbitSpeed");
                            sub = sub + 1;
                        }
                        if (stars.has("orbitFocus")) {
                            String focusId = stars.getString("orbitFocus");
                            // The focus is resolved at once from allEntities, so at this point it
                            // can only name "center", the orbit center's id or an anchor.
                            star_orbit_focus = allEntities.get(focusId);
                            sub = sub + 1;
                        }

                        // Get Whole Stars Num
                        int whole_stars_num = stars.length();
                        // Example: two stars plus "angle" and "orbitRadius" gives length 4, sub 2,
                        // so whole_stars_num is 2.
                        whole_stars_num = whole_stars_num - sub;

                        // Integer division before storing as float: 2 stars give 180, 3 give 120,
                        // and 7 give 51 rather than 51.43. The object must hold at least one star
                        // entry; with none, this divides by zero and throws ArithmeticException,
                        // which none of the catch blocks handle.
                        float star_compartment = 360 / whole_stars_num;

                        // Whichever star key keys() returns first becomes the system's primary
                        // star through initStar; every later one becomes a companion.
                        Iterator<?> stars_keys = stars.keys();

                        int stars_num = 0;

                        while (stars_keys.hasNext()) {
                            String key = (String) stars_keys.next();
                            // Skips the four reserved keys, so a star entry can never use one of
                            // those names as its id.
                            if (!(key.equals("orbitSpeed"))) if (!(key.equals("orbitRadius"))) if (!(key.equals("angle"))) if (!(key.equals("orbitFocus"))) {
                                JSONObject star = stars.getJSONObject(key);

                                String star_id = key;
                                String star_name = star.getString("name");
                                String star_type = star.getString("type");
                                // name, type, radius and corona are required for every star; a
                                // missing one throws JSONException and aborts generation.
                                float star_radius = (float) star.getDouble("radius");
                                float star_corona = (float) star.getDouble("corona");

                                boolean isBlackHole = false;

                                if (star.has("blackHole")) {
                                    isBlackHole = star.getBoolean("blackHole");
                                }

                                PlanetAPI cc_star;
                                // The first real star becomes the system's star through initStar,
                                // and for black holes its spec is flagged. Only this star is
                                // stored in custom_star, the one that the orbit call further down
                                // moves.
                                if (stars_num == 0) {
                                    custom_star = custom_system.initStar(star_name, star_type, star_radius, star_corona);
                                    if (isBlackHole) {
                                        custom_star.getSpec().setBlackHole(true);
                                    }
                                    cc_star = custom_star;
                                } else {
                                    // Companion stars are added as planets orbiting orbit_center
                                    // (not star_orbit_focus) at the current stars_angle, using the
                                    // shared orbitRadius and orbitSpeed, which default to 0 when
                                    // absent. setSecondary is called for each, so with three or
                                    // more stars the last companion iterated ends up as the
                                    // secondary.
                                    PlanetAPI starII = custom_system.addPlanet(star_id, orbit_center, star_name, star_type, stars_angle, star_radius, double_orbit_radius, double_orbit_days);
                                    custom_system.setSecondary(starII);
                                    // Looks up star generation data for this type to size the
                                    // corona's solar wind, flare and CR-loss values. When no spec
                                    // is found, fixed values are used instead: solar wind 10 (or
                                    // -10 for a black hole), flare 0 and CR-loss multiplier 2.
                                    StarGenDataSpec star_spec = LoadingUtils.getStarGenSpec(star_type);
                                    if (star_spec == null) {
                                        if (isBlackHole) {
                                            starII.getSpec().setBlackHole(true);
                                            // A black hole gets "event_horizon" terrain instead of
                                            // a corona, with its band running out to star_radius +
                                            // star_corona; for example, radius 300 and corona 500
                                            // give an outer edge of 800.
                                            custom_system.addTerrain("event_horizon", new StarCoronaTerrainPlugin.CoronaParams(star_corona, star_radius + star_corona, starII, -10f, 0f, 2f));
                                        } else {
                                            custom_system.addCorona(starII, star_corona, 10f, 0f, 2f);
                                        }

                                    } else {
                                        if (isBlackHole) {
                                            starII.getSpec().setBlackHole(true);
                                            custom_system.addTerrain("event_horizon", new StarCoronaTerrainPlugin.CoronaParams(star_corona, star_radius + star_corona, starII, star_spec.getSolarWind(), star_spec.getMaxFlare(), star_spec.getCrLossMult()));
                                        } else {
                                            custom_system.addCorona(starII, star_corona, star_spec.getSolarWind(), star_spec.getMaxFlare(), star_spec.getCrLossMult());
                                        }
                                    }
                                    cc_star = starII;
                                }


                                // Advances after each star, so companions are spread evenly.
                                // Example: angle 30 with two stars gives a compartment of 180; the
                                // second star is placed at 30 and the angle then moves on to 210.
                                stars_angle += star_compartment;
                                stars_num++;
                                // Stored under the JSON key, which is also the id passed to
                                // addPlanet for companions. The primary star's own id comes from
                                // initStar and is not this key.
                                starsMap.put(star_id, cc_star);
                                allEntities.put(star_id, cc_star);

                                // Only an explicit false changes anything: the entity then uses a
                                // custom description whose id equals its key. A missing key or
                                // true keeps the default description.
                                if (star.has("autoDescription")) {
                                    boolean autoDescription = star.getBoolean("autoDescription");
                                    if (!autoDescription) {
                                        cc_star.setCustomDescriptionId(star_id);
                                    }
                                }
                                // Needs at least two strings, used as the category and key of the
                                // interaction image; a shorter array makes the second index fail.
                                if (star.has("illustration")) {
                                    String[] illustration = JSONUtils.jsonArrayToArrayString(star.getJSONArray("illustration"));
                                    cc_star.setInteractionImage(illustration[0], illustration[1]);
                                }
                                // A star can carry a market. Its id is the star key plus
                                // "_market", and name, faction, size, isFreePort, industries and
                                // submarkets are all required keys.
                                if (star.has("market")) {
                                    JSONObject star_market = star.getJSONObject("market");
                                    String star_market_id = star_id + "_market";
                                    String star_market_name = star_market.getString("name");
                                    String star_market_faction = star_market.getString("faction");
                                    int star_size = star_market.getInt("size");
                                    boolean star_isFreePort = star_market.getBoolean("isFreePort");

                                    MarketAPI custom_star_market = Global.getFactory().createMarket(star_market_id, star_market_name, star_size);
                                    custom_star_market.setFactionId(star_market_faction);
                                    custom_star_market.setPrimaryEntity(cc_star);
                                    custom_star_market.setFreePort(star_isFreePort);

                                    // The population condition is derived from size, so size 5
                                    // adds "population_5".
                                    custom_star_market.addCondition("population_" + star_size);

                                    // An explicit "tariff" wins. Otherwise the owning faction's
                                    // default tariff fraction becomes the base value.
                                    float tariff;
                                    if (star_market.has("tariff")) {
                                        tariff = (float) star_market.getDouble("tariff");
                                    } else {
                                        tariff = Global.getSector().getFaction(star_market_faction).getTariffFraction();
                                    }
                                    custom_star_market.getTariff().setBaseValue(tariff);

                                    // The named person is fetched from BountyDataImporter and only
                                    // queued in the static CUSTOM_ADMINS list. Nothing is assigned
                                    // here; resetAdmins applies the admin later, locating the
                                    // market by the person's own marketName.
                                    if (star_market.has("admin")) {
                                        String market_admin = star_market.getString("admin");
                                        BountyDataImporter.FWBountyPerson bperson = BountyDataImporter.getPersonById(market_admin);
                                        CUSTOM_ADMINS.add(bperson);
                                    }

                                    JSONArray industries = star_market.getJSONArray("industries");
                                    JSONArray submarkets = star_market.getJSONArray("submarkets");

                                    // Industries are added in array order, then reapplied once
                                    // before submarkets are added.
                                    for (String industry : JSONUtils.jsonArrayToListString((industries))) {
                                        custom_star_market.addIndustry(industry);
                                    }
                                    custom_star_market.reapplyIndustries();
                                    for (String submarket : JSONUtils.jsonArrayToListString(submarkets)) {
                                        custom_star_market.addSubmarket(submarket);
                                    }

                                    // Each appendage is [industryId, aiCoreId, item, ...], e.g.
                                    // ["mining","alpha_core","mantle_bore"]. Empty arrays are
                                    // skipped, and so are industries not present on this market. A
                                    // blank core id is ignored, and every non-blank entry from
                                    // index 2 on is passed to setSpecialItem. Non-empty entries
                                    // need at least two elements, since get(1) is read
                                    // unconditionally.
                                    if (star_market.has("appendages")) {
                                        JSONArray appendages = star_market.getJSONArray("appendages");
                                        for (int h = 0; h < appendages.length(); h++) {
                                            List<String> appendage = JSONUtils.jsonArrayToListString((JSONArray) appendages.get(h));
                                            if (appendage.size() == 0) {
                                                continue;
                                            }
                                            String industry_id = appendage.get(0);
                                            Industry industry = custom_star_market.getIndustry(industry_id);
                                            if (industry != null) {
                                                if (appendage.get(1) != null && !(appendage.get(1).equals(""))) {
                                                    industry.setAICoreId(appendage.get(1));
                                                }
                                                for (int item_order = 2; item_order < appendage.size(); item_order++) {
                                                    if (!(appendage.get(item_order).equals(""))) {
                                                        SpecialItemData special_item = new SpecialItemData(appendage.get(item_order), "wc");
                                                        industry.setSpecialItem(special_item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The optional "junk" flag, false by default, is passed as the
                                    // second argument of addMarket when the market joins the
                                    // economy.
                                    boolean hasJunk = false;
                                    if (star_market.has("junk")) {
                                        hasJunk = star_market.getBoolean("junk");
                                    }
                                    Global.getSector().getEconomy().addMarket(custom_star_market, hasJunk);
                                    // The faction and market are attached to the entity after the
                                    // economy registration, and conditions and industries are
                                    // reapplied again once the market is linked to its entity.
                                    cc_star.setFaction(star_market_faction);
                                    cc_star.setMarket(custom_star_market);

                                    custom_star_market.reapplyConditions();
                                    custom_star_market.reapplyIndustries();
                                }
                                log.info("Now Star Num:" + stars_num + "The Star:" + star_id);
                                // With two or more stars this runs on every star iteration and
                                // sets custom_star (the primary) onto an orbit around
                                // star_orbit_focus using the shared radius and period. Each call
                                // overwrites the last, so the angle from the final iteration is
                                // the one kept.
                                if (whole_stars_num >= 2) {
                                    custom_star.setCircularOrbitPointingDown(star_orbit_focus, stars_angle, double_orbit_radius, double_orbit_days);
                                    log.info("Star has been placed in rotation");
                                }
                            }
                        }
                    }

                    // Create Planets

                    if (system.has("planets")) {
                        // Planets are processed for both new and "get-" systems. Each key is the
                        // planet's JSON id, and its entries may refer to anchors and, through the
                        // deferred orbits, to any entity in the system.
                        JSONObject planets = system.getJSONObject("planets");
                        Iterator<?> planets_keys = planets.keys();

                        // Counts processed planets and is passed as the band index when a planet
                        // asks for a dust ring. Planets skipped by continue do not advance it.
                        int planet_j = 0;

                        while (planets_keys.hasNext()) {

                            String key = (String) planets_keys.next();
                            JSONObject planet = planets.getJSONObject(key);

                            String planet_id = key;
                            String planet_name = planet.getString("name");
                            float planet_random_angle = 360f * (float) Math.random();

                            PlanetAPI custom_planet;
                            float planet_radius;
                            float planet_orbit_radius;
                            float planet_orbit_days;
                            boolean planet_get;

                            // Get Planet
                            if (planet_name.startsWith("get-")) {
                                // A "get-" name adopts an existing planet of this system by
                                // display name and is skipped if none matches. Its real id
                                // replaces the key for the description id and market id, and its
                                // current radius, orbit radius, period and angle feed the
                                // jump-point and ring-band math below.
                                custom_planet = CampaignUtils.getPlanetByName(custom_system, planet_name.substring(4));
                                if (custom_planet == null) continue;
                                planet_id = custom_planet.getId();
                                planet_radius = custom_planet.getRadius();
                                planet_orbit_radius = custom_planet.getCircularOrbitRadius();
                                planet_orbit_days = custom_planet.getCircularOrbitPeriod();
                                planet_random_angle = custom_planet.getCircularOrbitAngle();
                                planet_get = true;
                            }
                            // Create Planet
                            else {
                                // New planets need type, radius, orbitRadius and orbitSpeed. They
                                // start orbiting orbit_center, which the deferred orbit pass may
                                // later replace when "orbitFocus" is set.
                                String planet_type = planet.getString("type");
                                planet_radius = (float) planet.getDouble("radius");
                                planet_orbit_radius = (float) planet.getDouble("orbitRadius");
                                planet_orbit_days = (float) planet.getDouble("orbitSpeed");
                                if (planet.has("angle")) {
                                    planet_random_angle = (float) planet.getDouble("angle");
                                }
                                custom_planet = custom_system.addPlanet(planet_id, orbit_center, planet_name, planet_type, planet_random_angle, planet_radius, planet_orbit_radius, planet_orbit_days);
                                planet_get = false;
                            }
                            // Always stored under the JSON key, even for adopted planets whose
                            // real id differs.
                            planetsMap.put(key, custom_planet);
                            allEntities.put(key, custom_planet);

                            // With autoConditions true, conditions are generated only for newly
                            // created planets, using an average star age; adopted planets get no
                            // conditions at all in that case. Otherwise each listed condition is
                            // added unless the planet's market already has it, so duplicates in
                            // the list are harmless.
                            boolean autoConditions = false;
                            if (planet.has("autoConditions")) {
                                autoConditions = planet.getBoolean("autoConditions");
                            }
                            if (autoConditions) {
                                if (!planet_get)
                                    PlanetConditionGenerator.generateConditionsForPlanet(custom_planet, StarAge.AVERAGE);
                            } else {
                                if (planet.has("conditions")) {
                                    JSONArray conditions = planet.getJSONArray("conditions");
                                    for (String condition : JSONUtils.jsonArrayToListString(conditions)) {
                                        if (!(custom_planet.getMarket().hasCondition(condition)))
                                            custom_planet.getMarket().addCondition(condition);
                                    }
                                }
                            }

                            if (planet.has("autoDescription")) {
                                boolean autoDescription = planet.getBoolean("autoDescription");
                                if (!autoDescription) {
                                    custom_planet.setCustomDescriptionId(planet_id);
                                }
                            }
                            // The re-focus is queued with the planet's current angle, orbit radius
                            // and period, so only the focus changes when the deferred pass runs.
                            if (planet.has("orbitFocus")) {
                                String focusId = planet.getString("orbitFocus");
                                ORBITS.add(new LocalDataV3(custom_planet, focusId, planet_random_angle, planet_orbit_radius, planet_orbit_days));
                            }
                            if (planet.has("illustration")) {
                                String[] illustration = JSONUtils.jsonArrayToArrayString(planet.getJSONArray("illustration"));
                                custom_planet.setInteractionImage(illustration[0], illustration[1]);
                            }

                            // The jump point is randomly placed two planet radii outside or inside
                            // the planet's orbit and 25 degrees ahead or behind. Example: orbit
                            // 3000, radius 150 and angle 40 give radius 3300 or 2700 and angle 65
                            // or 15. Its focus is read from the planet now, before the deferred
                            // orbit pass, so it follows the planet's original focus.
                            if (planet.has("spawnJumpPoint")) {
                                boolean spawnJumpPoint = planet.getBoolean("spawnJumpPoint");
                                if (spawnJumpPoint) {
                                    JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(planet_id + "_jumpPoint", planet_name + " 折跃点");
                                    float jumpPointRadius;
                                    if (Math.random() > 0.5) {
                                        jumpPointRadius = planet_orbit_radius + (planet_radius * 2);
                                    } else {
                                        jumpPointRadius = planet_orbit_radius - (planet_radius * 2);
                                    }
                                    float jumpPoint_random_angle;
                                    if (Math.random() > 0.5) {
                                        jumpPoint_random_angle = planet_random_angle + 25f;
                                    } else {
                                        jumpPoint_random_angle = planet_random_angle - 25f;
                                    }
                                    jumpPoint.setCircularOrbitPointingDown(custom_planet.getOrbitFocus(), jumpPoint_random_angle, jumpPointRadius, planet_orbit_days);
                                    jumpPoint.setRelatedPlanet(custom_planet);
                                    custom_system.addEntity(jumpPoint);
                                }
                            }

                            // Adds a grey dust ring around the planet. Its width equals the planet
                            // radius, it sits at three times that radius and circles in 0.6 times
                            // that many days; radius 100 gives a ring centred at 300 with a 60-day
                            // period.
                            if (planet.has("band")) {
                                boolean hasBand = planet.getBoolean("band");
                                if (hasBand) {
                                    custom_system.addRingBand(custom_planet, "misc", "rings_dust0", planet_radius, planet_j, Color.gray, planet_radius, planet_radius * 3, planet_radius * 0.6f);
                                }
                            }

                            // A planet flagged isStar becomes the system star only when none
                            // exists yet; otherwise it replaces the secondary.
                            if (planet.has("isStar")) {
                                boolean isStar = planet.getBoolean("isStar");
                                if (isStar) {
                                    if (custom_system.getStar() != null) {
                                        custom_system.setSecondary(custom_planet);
                                    } else {
                                        custom_system.setStar(custom_planet);
                                    }
                                }
                            }

                            // Bind Anchor
                            if (planet.has("anchor")) {
                                // Only ids registered as anchors are accepted, which means
                                // "center", the orbit center's id or an entry of the anchors
                                // section. An unknown id is ignored silently.
                                String anchorId = planet.getString("anchor");
                                if (anchorsMap.containsKey(anchorId)) {
                                    SectorEntityToken anchor = anchorsMap.get(anchorId);
                                    CampaignModuleScript.link(custom_planet, anchor);
                                }
                            }

                            // Create Market

                            if (planet.has("market")) {
                                // Planet markets follow the same pattern as star markets, with two
                                // differences: a "player" faction market gets the player as admin
                                // at once, and the planet's existing conditions are copied over.
                                JSONObject market = planet.getJSONObject("market");
                                String market_id = planet_id + "_market";
                                String market_name = market.getString("name");
                                String market_faction = market.getString("faction");
                                int size = market.getInt("size");
                                boolean isFreePort = market.getBoolean("isFreePort");

                                MarketAPI custom_market = Global.getFactory().createMarket(market_id, market_name, size);
                                custom_market.setFactionId(market_faction);
                                custom_market.setPrimaryEntity(custom_planet);
                                custom_market.setFreePort(isFreePort);
                                custom_market.addCondition("population_" + size);

                                if (custom_market.getFactionId().equals("player")) {
                                    custom_market.setAdmin(Global.getSector().getPlayerPerson());
                                }

                                float tariff;
                                if (market.has("tariff")) {
                                    tariff = (float) market.getDouble("tariff");
                                } else {
                                    tariff = Global.getSector().getFaction(market_faction).getTariffFraction();
                                }
                                custom_market.getTariff().setBaseValue(tariff);

                                if (market.has("admin")) {
                                    String market_admin = market.getString("admin");
                                    BountyDataImporter.FWBountyPerson bperson = BountyDataImporter.getPersonById(market_admin);
                                    CUSTOM_ADMINS.add(bperson);
                                }

                                // The planet's current conditions, from autoConditions or the
                                // listed ones, are copied into a separate list first and then
                                // added to the new market, which then replaces the planet's market
                                // through setMarket below.
                                List<MarketConditionAPI> conditions = new ArrayList<>(custom_planet.getMarket().getConditions());
                                for (MarketConditionAPI condition : conditions) {
                                    custom_market.addCondition(condition.getId());
                                }
                                custom_market.reapplyConditions();

                                JSONArray industries = market.getJSONArray("industries");
                                JSONArray submarkets = market.getJSONArray("submarkets");

                                for (String industry : JSONUtils.jsonArrayToListString((industries))) {
                                    custom_market.addIndustry(industry);
                                }
                                custom_market.reapplyIndustries();

                                if (market.has("appendages")) {
                                    JSONArray appendages = market.getJSONArray("appendages");
                                    for (int h = 0; h < appendages.length(); h++) {
                                        List<String> appendage = JSONUtils.jsonArrayToListString((JSONArray) appendages.get(h));
                                        if (appendage.size() == 0) {
                                            continue;
                                        }
                                        String industry_id = appendage.get(0);
                                        Industry industry = custom_market.getIndustry(industry_id);
                                        if (industry != null) {
                                            if (appendage.get(1) != null && !(appendage.get(1).equals(""))) {
                                                industry.setAICoreId(appendage.get(1));
                                            }
                                            for (int item_order = 2; item_order < appendage.size(); item_order++) {
                                                if (!(appendage.get(item_order).equals(""))) {
                                                    SpecialItemData special_item = new SpecialItemData(appendage.get(item_order), "wc");
                                                    industry.setSpecialItem(special_item);
                                                }
                                            }
                                        }
                                    }
                                }

                                for (String submarket : JSONUtils.jsonArrayToListString(submarkets)) {
                                    custom_market.addSubmarket(submarket);
                                }
                                boolean hasJunk = false;
                                if (market.has("junk")) {
                                    hasJunk = market.getBoolean("junk");
                                }
                                Global.getSector().getEconomy().addMarket(custom_market, hasJunk);
                                custom_planet.setFaction(market_faction);
                                custom_planet.setMarket(custom_market);

                                custom_market.reapplyConditions();
                                custom_market.reapplyIndustries();

                            }

                            // Create Moons
                            if (planet.has("moons")) {
                                // Moons always orbit their parent planet directly, from a random
                                // angle; they have no "angle" or "orbitFocus" keys. name, type,
                                // radius, orbitRadius, orbitSpeed and autoConditions are required,
                                // and "conditions" becomes required when autoConditions is false.
                                JSONObject moons = planet.getJSONObject("moons");

                                Iterator<?> moon_keys = moons.keys();

                                int moon_j = 0;

                                while (moon_keys.hasNext()) {
                                    String moon_key = (String) moon_keys.next();
                                    JSONObject moon = moons.getJSONObject(moon_key);

                                    String moon_id = moon_key;
                                    String moon_name = moon.getString("name");
                                    String moon_type = moon.getString("type");
                                    float moon_radius = (float) moon.getDouble("radius");
                                    float moon_orbit_radius = (float) moon.getDouble("orbitRadius");
                                    float moon_orbit_days = (float) moon.getDouble("orbitSpeed");
                                    float moon_random_angle = 360f * (float) Math.random();

                                    // Moons share planetsMap and allEntities with planets, so a
                                    // moon key equal to a planet key overwrites that planet's
                                    // entry.
                                    PlanetAPI custom_moon = custom_system.addPlanet(moon_id, custom_planet, moon_name, moon_type, moon_random_angle, moon_radius, moon_orbit_radius, moon_orbit_days);
                                    planetsMap.put(moon_id, custom_moon);
                                    allEntities.put(moon_id, custom_moon);
                                    boolean moon_autoConditions = moon.getBoolean("autoConditions");
                                    if (moon_autoConditions) {
                                        // Unlike planets, a moon's listed conditions are added
                                        // without checking for existing ones.
                                        PlanetConditionGenerator.generateConditionsForPlanet(custom_moon, StarAge.AVERAGE);
                                    } else {
                                        JSONArray moon_conditions = moon.getJSONArray("conditions");
                                        for (String condition : JSONUtils.jsonArrayToListString((moon_conditions))) {
                                            custom_moon.getMarket().addCondition(condition);
                                        }
                                    }


                                    if (moon.has("autoDescription")) {
                                        boolean autoDescription = moon.getBoolean("autoDescription");
                                        if (!autoDescription) {
                                            custom_moon.setCustomDescriptionId(moon_id);
                                        }
                                    }
                                    if (moon.has("illustration")) {
                                        String[] illustration = JSONUtils.jsonArrayToArrayString(moon.getJSONArray("illustration"));
                                        custom_moon.setInteractionImage(illustration[0], illustration[1]);
                                    }

                                    if (moon.has("spawnJumpPoint")) {
                                        boolean spawnJumpPoint = moon.getBoolean("spawnJumpPoint");
                                        if (spawnJumpPoint) {
                                            // Radius and angle come from the moon's own orbit
                                            // numbers, using the same ±2 radii and ±25 degree rule
                                            // as planets. The point circles the parent planet, as
                                            // the moon does, and is related to the parent planet
                                            // rather than to the moon.
                                            JumpPointAPI jumpPoint = Global.getFactory().createJumpPoint(moon_id + "_jumpPoint", moon_name + " 折跃点");
                                            float jumpPointRadius;
                                            if (Math.random() > 0.5) {
                                                jumpPointRadius = moon_orbit_radius + (moon_radius * 2);
                                            } else {
                                                jumpPointRadius = moon_orbit_radius - (moon_radius * 2);
                                            }
                                            float jumpPoint_random_angle;
                                            if (Math.random() > 0.5) {
                                                jumpPoint_random_angle = moon_random_angle + 25f;
                                            } else {
                                                jumpPoint_random_angle = moon_random_angle - 25f;
                                            }
                                            jumpPoint.setCircularOrbitPointingDown(custom_planet, jumpPoint_random_angle, jumpPointRadius, moon_orbit_days);
                                            jumpPoint.setRelatedPlanet(custom_planet);
                                            custom_system.addEntity(jumpPoint);
                                        }
                                    }

                                    if (moon.has("band")) {
                                        boolean hasBand = moon.getBoolean("band");
                                        if (hasBand) {
                                            // Same dust-ring rule as planets, sized from the moon
                                            // radius, with the moon's index within its parent as
                                            // the band index.
                                            custom_system.addRingBand(custom_moon, "misc", "rings_dust0", moon_radius, moon_j, Color.gray, moon_radius, moon_radius * 3, moon_radius * 0.6f);
                                        }
                                    }

                                    // Create market
                                    if (moon.has("market")) {
                                        // Moon markets mirror planet markets: the id is the moon
                                        // key plus "_market", a player admin is set for the
                                        // "player" faction, and the moon's current conditions are
                                        // copied in.
                                        JSONObject moon_market = moon.getJSONObject("market");
                                        String moon_market_id = moon_id + "_market";
                                        String moon_market_name = moon_market.getString("name");
                                        String moon_market_faction = moon_market.getString("faction");
                                        int moon_size = moon_market.getInt("size");
                                        boolean moon_isFreePort = moon_market.getBoolean("isFreePort");

                                        MarketAPI custom_moon_market = Global.getFactory().createMarket(moon_market_id, moon_market_name, moon_size);
                                        custom_moon_market.setFactionId(moon_market_faction);
                                        custom_moon_market.setPrimaryEntity(custom_moon);
                                        custom_moon_market.setFreePort(moon_isFreePort);
                                        custom_moon_market.addCondition("population_" + moon_size);

                                        if (custom_moon_market.getFactionId().equals("player")) {
                                            custom_moon_market.setAdmin(Global.getSector().getPlayerPerson());
                                        }

                                        float tariff;
                                        if (moon_market.has("tariff")) {
                                            tariff = (float) moon_market.getDouble("tariff");
                                        } else {
                                            tariff = Global.getSector().getFaction(moon_market_faction).getTariffFraction();
                                        }
                                        custom_moon_market.getTariff().setBaseValue(tariff);

                                        if (moon_market.has("admin")) {
                                            String moon_market_admin = moon_market.getString("admin");
                                            BountyDataImporter.FWBountyPerson bperson = BountyDataImporter.getPersonById(moon_market_admin);
                                            CUSTOM_ADMINS.add(bperson);
                                        }

                                        List<MarketConditionAPI> conditions = new ArrayList<>(custom_moon.getMarket().getConditions());
                                        for (MarketConditionAPI condition : conditions) {
                                            custom_moon_market.addCondition(condition.getId());
                                        }
                                        custom_moon_market.reapplyConditions();

                                        JSONArray moon_market_industries = moon_market.getJSONArray("industries");
                                        JSONArray moon_market_submarkets = moon_market.getJSONArray("submarkets");

                                        for (String industry : JSONUtils.jsonArrayToListString(moon_market_industries)) {
                                            custom_moon_market.addIndustry(industry);
                                        }
                                        custom_moon_market.reapplyIndustries();

                                        for (String submarket : JSONUtils.jsonArrayToListString((moon_market_submarkets))) {
                                            custom_moon_market.addSubmarket(submarket);
                                        }

                                        if (moon_market.has("appendages")) {
                                            JSONArray appendages = moon_market.getJSONArray("appendages");
                                            for (int h = 0; h < appendages.length(); h++) {
                                                List<String> appendage = JSONUtils.jsonArrayToListString((JSONArray) appendages.get(h));
                                                if (appendage.size() == 0) {
                                                    continue;
                                                }
                                                String industry_id = appendage.get(0);
                                                Industry industry = custom_moon_market.getIndustry(industry_id);
                                                if (industry != null) {
                                                    if (appendage.get(1) != null && !(appendage.get(1).equals(""))) {
                                                        industry.setAICoreId(appendage.get(1));
                                                    }
                                                    for (int item_order = 2; item_order < appendage.size(); item_order++) {
                                                        if (!(appendage.get(item_order).equals(""))) {
                                                            SpecialItemData special_item = new SpecialItemData(appendage.get(item_order), "wc");
                                                            industry.setSpecialItem(special_item);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        boolean moonHasJunk = false;
                                        if (moon_market.has("junk")) {
                                            moonHasJunk = moon_market.getBoolean("junk");
                                        }
                                        Global.getSector().getEconomy().addMarket(custom_moon_market, moonHasJunk);
                                        custom_moon.setFaction(moon_market_faction);
                                        custom_moon.setMarket(custom_moon_market);

                                        custom_moon_market.reapplyConditions();
                                        custom_moon_market.reapplyIndustries();
                                    }
                                    // Counts moons per planet; it restarts at 0 for each planet
                                    // that has moons.
                                    moon_j++;
                                }
                            }
                            // Reached only by planets that were not skipped, so an unmatched
                            // "get-" planet leaves the band index unchanged.
                            planet_j++;
                        }
                    }

                    // Create Others

                    if (system.has("others")) {
                        // Other entities are custom entities whose "type" is the custom entity
                        // type id. name, type, orbitRadius and orbitSpeed are required; faction
                        // defaults to "neutral" and the angle is random unless given.
                        JSONObject others = system.getJSONObject("others");

                        Iterator<?> other_keys = others.keys();

                        while (other_keys.hasNext()) {
                            String key = (String) other_keys.next();
                            JSONObject other = others.getJSONObject(key);

                            String other_id = key;
                            String other_name = other.getString("name");
                            String other_type = other.getString("type");
                            float other_orbit_radius = (float) other.getDouble("orbitRadius");
                            float other_orbit_days = (float) other.getDouble("orbitSpeed");
                            String factionId = "neutral";
                            if (other.has("faction")) {
                                factionId = other.getString("faction");
                            }
                            float other_orbit_angle = 360f * (float) Math.random();
                            if (other.has("angle")) {
                                other_orbit_angle = (float) other.getDouble("angle");
                            }

                            SectorEntityToken custom_other = custom_system.addCustomEntity(other_id, other_name, other_type, factionId);
                            // Every other entity's orbit is deferred, with the orbit center's
                            // generated id as the default focus, so the entity has no orbit until
                            // the "Complete orbits" pass.
                            String focusId = orbit_center.getId();
                            if (other.has("orbitFocus")) {
                                focusId = other.getString("orbitFocus");
                            }
                            ORBITS.add(new LocalDataV3(custom_other, focusId, other_orbit_angle, other_orbit_radius, other_orbit_days));
                            othersMap.put(other_id, custom_other);
                            allEntities.put(other_id, custom_other);
                            if (other.has("autoDescription")) {
                                boolean autoDescription = other.getBoolean("autoDescription");
                                if (!autoDescription) {
                                    custom_other.setCustomDescriptionId(other_id);
                                }
                            }


                            // These conditions are used only if the entity also declares a market;
                            // otherwise they are read and dropped.
                            List<String> other_conditions = new ArrayList<>();
                            if (other.has("conditions")) {
                                JSONArray conditions = other.getJSONArray("conditions");
                                other_conditions = JSONUtils.jsonArrayToListString((conditions));
                            }

                            if (other.has("illustration")) {
                                String[] illustration = JSONUtils.jsonArrayToArrayString(other.getJSONArray("illustration"));
                                custom_other.setInteractionImage(illustration[0], illustration[1]);
                            }

                            // When true, an abandoned-station market with id key plus
                            // "_abandoned_market" is attached through Misc. Declaring a "market"
                            // as well then replaces it, because setMarket runs later for this
                            // entity.
                            if (other.has("abandoned_station")) {
                                boolean abandoned_station = other.getBoolean("abandoned_station");
                                if (abandoned_station) {
                                    Misc.setAbandonedStationMarket(other_id + "_abandoned_market", custom_other);
                                }
                            }

                            // Bind Anchor
                            if (other.has("anchor")) {
                                // Same anchor binding as planets: only ids from anchorsMap are
                                // linked, and unknown ids are ignored.
                                String anchorId = other.getString("anchor");
                                if (anchorsMap.containsKey(anchorId)) {
                                    SectorEntityToken anchor = anchorsMap.get(anchorId);
                                    CampaignModuleScript.link(custom_other, anchor);
                                }
                            }


                            if (other.has("market")) {
                                // Like planet markets, except conditions come from the entity's
                                // "conditions" list rather than from an existing market on the
                                // entity.
                                JSONObject other_market = other.getJSONObject("market");
                                String other_market_id = other_id + "_market";
                                String other_market_name = other_market.getString("name");
                                String other_market_faction = other_market.getString("faction");
                                int other_size = other_market.getInt("size");
                                boolean other_isFreePort = other_market.getBoolean("isFreePort");

                                MarketAPI custom_other_market = Global.getFactory().createMarket(other_market_id, other_market_name, other_size);
                                custom_other_market.setFactionId(other_market_faction);
                                custom_other_market.setPrimaryEntity(custom_other);
                                custom_other_market.setFreePort(other_isFreePort);
                                custom_other_market.addCondition("population_" + other_size);

                                if (custom_other_market.getFactionId().equals("player")) {
                                    custom_other_market.setAdmin(Global.getSector().getPlayerPerson());
                                }

                                float tariff;
                                if (other_market.has("tariff")) {
                                    tariff = (float) other_market.getDouble("tariff");
                                } else {
                                    tariff = Global.getSector().getFaction(other_market_faction).getTariffFraction();
                                }
                                custom_other_market.getTariff().setBaseValue(tariff);

                                if (other_market.has("admin")) {
                                    String other_market_admin = other_market.getString("admin");
                                    BountyDataImporter.FWBountyPerson bperson = BountyDataImporter.getPersonById(other_market_admin);
                                    CUSTOM_ADMINS.add(bperson);
                                }

                                for (String condition : other_conditions) {
                                    custom_other_market.addCondition(condition);
                                }
                                custom_other_market.reapplyConditions();

                                JSONArray other_market_industries = other_market.getJSONArray("industries");
                                JSONArray other_market_submarkets = other_market.getJSONArray("submarkets");

                                for (String industry : JSONUtils.jsonArrayToListString((other_market_industries))) {
                                    custom_other_market.addIndustry(industry);
                                }
                                custom_other_market.reapplyIndustries();

                                for (String submarket : JSONUtils.jsonArrayToListString((other_market_submarkets))) {
                                    custom_other_market.addSubmarket(submarket);
                                }

                                if (other_market.has("appendages")) {
                                    JSONArray appendages = other_market.getJSONArray("appendages");
                                    for (int h = 0; h < appendages.length(); h++) {
                                        List<String> appendage = JSONUtils.jsonArrayToListString((JSONArray) appendages.get(h));
                                        if (appendage.size() == 0) {
                                            continue;
                                        }
                                        String industry_id = appendage.get(0);
                                        Industry industry = custom_other_market.getIndustry(industry_id);
                                        if (industry != null) {
                                            if (appendage.get(1) != null && !(appendage.get(1).equals(""))) {
                                                industry.setAICoreId(appendage.get(1));
                                            }
                                            for (int item_order = 2; item_order < appendage.size(); item_order++) {
                                                if (!(appendage.get(item_order).equals(""))) {
                                                    SpecialItemData special_item = new SpecialItemData(appendage.get(item_order), "wc");
                                                    industry.setSpecialItem(special_item);
                                                }
                                            }
                                        }
                                    }
                                }
                                boolean hasJunk = false;
                                if (other_market.has("junk")) {
                                    hasJunk = other_market.getBoolean("junk");
                                }
                                Global.getSector().getEconomy().addMarket(custom_other_market, hasJunk);
                                custom_other.setFaction(other_market_faction);
                                custom_other.setMarket(custom_other_market);

                                custom_other_market.reapplyConditions();
                                custom_other_market.reapplyIndustries();
                            }
                        }
                    }

                    // Create Jump Point
                    if (system.has("jumpPoints")) {
                        // Each entry builds a named jump point whose key is used as its id.
                        // jumpFocus, radius and orbitSpeed are required, and the angle defaults to
                        // 0, not a random value.
                        JSONObject jumpPoints = system.getJSONObject("jumpPoints");
                        Iterator<?> jumpPoint_keys = jumpPoints.keys();
                        while (jumpPoint_keys.hasNext()) {
                            String key = (String) jumpPoint_keys.next();
                            JSONObject jumpPoint = jumpPoints.getJSONObject(key);
                            String jumpPointName = jumpPoint.getString("name");
                            String jumpPointFocus = jumpPoint.getString("jumpFocus");
                            float orbit_radius = (float) jumpPoint.getDouble("radius");
                            float orbit_days = (float) jumpPoint.getDouble("orbitSpeed");
                            float orbit_angle = 0f;
                            if (jumpPoint.has("angle")) {
                                orbit_angle = (float) jumpPoint.getDouble("angle");
                            }

                            // Create Jump Point
                            JumpPointAPI custom_jumpPoint = Global.getFactory().createJumpPoint(key, jumpPointName);
                            // jumpFocus is looked up by in-game planet id within this system, not
                            // through allEntities. For planets created here the id equals the JSON
                            // key, so either works; an adopted planet must be named by its real
                            // id.
                            custom_jumpPoint.setRelatedPlanet(CampaignUtils.getPlanetById(custom_system, jumpPointFocus));
                            custom_system.addEntity(custom_jumpPoint);
                            jumpPointsMap.put(key, custom_jumpPoint);
                            allEntities.put(key, custom_jumpPoint);
                            if (jumpPoint.has("autoDescription")) {
                                boolean autoDescription = jumpPoint.getBoolean("autoDescription");
                                if (!autoDescription) {
                                    custom_jumpPoint.setCustomDescriptionId(key);
                                }
                            }

                            // Bind Anchor
                            if (jumpPoint.has("anchor")) {
                                String anchorId = jumpPoint.getString("anchor");
                                if (anchorsMap.containsKey(anchorId)) {
                                    SectorEntityToken anchor = anchorsMap.get(anchorId);
                                    CampaignModuleScript.link(custom_jumpPoint, anchor);
                                }
                            }

                            // Like other entities, the orbit is deferred with the orbit center as
                            // the default focus.
                            String focusId = orbit_center.getId();
                            if (jumpPoint.has("orbitFocus")) {
                                focusId = jumpPoint.getString("orbitFocus");
                            }
                            ORBITS.add(new LocalDataV3(custom_jumpPoint, focusId, orbit_angle, orbit_radius, orbit_days));
                        }
                    }

                    // Create Asteroids
                    if (system.has("asteroids")) {
                        // Each belt needs radius, width, num and orbitSpeed. The terrain defaults
                        // to "asteroid_belt", and a fixed default display name is used when "name"
                        // is absent.
                        JSONObject asteroids = system.getJSONObject("asteroids");

                        Iterator<?> asteroid_keys = asteroids.keys();

                        while (asteroid_keys.hasNext()) {
                            String key = (String) asteroid_keys.next();
                            JSONObject asteroid = asteroids.getJSONObject(key);

                            float asteroid_radius = (float) asteroid.getDouble("radius");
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
                                // Unlike the deferred orbits, this focus is looked up right away
                                // by in-game entity id through the system, so it must name an
                                // entity that already exists with that id, such as a planet
                                // created above.
                                orbitFocus = custom_system.getEntityById(focusId);
                            }
                            // The same orbitSpeed is passed as both the minimum and maximum
                            // period, so every asteroid in the belt circles at the same rate.
                            SectorEntityToken custom_asteroids = custom_system.addAsteroidBelt(orbitFocus, asteroid_num, asteroid_radius, asteroid_width, asteroid_orbit_days, asteroid_orbit_days, terrainId, optionalName);
                            asteroidsMap.put(key, custom_asteroids);
                            allEntities.put(key, custom_asteroids);
                        }
                    }

                    // Create Ring Bands
                    if (system.has("bands")) {
                        // Ring bands default to the "rings_ice0" texture and grey. radius, width
                        // and orbitSpeed are required, and the focus is again resolved right away
                        // by in-game id.
                        JSONObject ringBands = system.getJSONObject("bands");
                        Iterator<?> ringBand_keys = ringBands.keys();
                        int ringBand_j = 0;
                        while (ringBand_keys.hasNext()) {
                            String key = (String) ringBand_keys.next();
                            JSONObject ringBand = ringBands.getJSONObject(key);
                            String type = "rings_ice0";
                            if (ringBand.has("type")) {
                                type = ringBand.getString("type");
                            }
                            float ringBand_radius = (float) ringBand.getDouble("radius");
                            float ringBand_width = (float) ringBand.getDouble("width");
                            float ringBand_orbit_days = (float) ringBand.getDouble("orbitSpeed");
                            Color color = Color.gray;
                            if (ringBand.has("color")) {
                                JSONArray array = ringBand.getJSONArray("color");
                                color = JSONUtils.jsonArrayToColor(array);
                            }
                            SectorEntityToken orbitFocus = orbit_center;

                            // Get Orbit Focus
                            if (ringBand.has("orbitFocus")) {
                                String focusId = ringBand.getString("orbitFocus");
                                orbitFocus = custom_system.getEntityById(focusId);
                            }
                            // width is passed both as the texture band width and as the in-game
                            // band width, and radius as the band's middle radius; for example
                            // radius 4000 and width 256 draw a 256-wide band centred 4000 from the
                            // focus.
                            RingBandAPI band = custom_system.addRingBand(orbitFocus, "misc", type, ringBand_width, ringBand_j, color, ringBand_width, ringBand_radius, ringBand_orbit_days);
                            ringBandsMap.put(key, band);
                            allEntities.put(key, band);
                            ringBand_j++;
                        }
                    }

                    // Read Junk entries (values are only validated, nothing is spawned)
                    if (system.has("junk")) {
                        // Each entry is [focusId, count, minSize, maxSize, orbitRadius, width,
                        // orbitDays, optional angle]; an empty focusId means the orbit center. A
                        // missing or non-numeric field throws JSONException and aborts generation
                        // like any other format error.
                        JSONArray junks = system.getJSONArray("junk");
                        for (int j = 0; j < junks.length(); j++) {
                            JSONArray junk = junks.getJSONArray(j);
                            String focusId = junk.getString(0);
                            SectorEntityToken orbitFocus = orbit_center;
                            if (!(focusId.isEmpty())) {
                                orbitFocus = custom_system.getEntityById(focusId);
                            }

                            // Size
                            int size = junk.getInt(1);
                            float minSize = (float) junk.getDouble(2);
                            float maxSize = (float) junk.getDouble(3);

                            // Range
                            float orbit_radius = (float) junk.getDouble(4);
                            float width = (float) junk.getDouble(5);

                            // Orbit Speed
                            float orbit_days = (float) junk.getDouble(6);

                            float orbit_angle = 0;

                            // Orbit Angle
                            if (junk.length() > 7) {
                                orbit_angle = (float) junk.getDouble(7);
                            }
                        }
                    }

                    // Create Nebula
                    if (system.has("hasNebula")) {
                        // When true, a system-wide nebula is added using an average star age.
                        boolean hasNebula = system.getBoolean("hasNebula");
                        if (hasNebula) {
                            StarSystemGenerator.addSystemwideNebula(custom_system, StarAge.AVERAGE);
                        }
                    }
                    // Complete orbits
                    for (LocalDataV3 data : ORBITS) {
                        SectorEntityToken orbitFocus = allEntities.get(data.focusId);
                        if (orbitFocus != null) {
                            data.entity.setCircularOrbitPointingDown(orbitFocus, data.angle, data.orbitRadius, data.orbitDays);
                        }
                    }

                    // Generate Hyperspace Jump Points
                    if (system.has("doNotGen")) {
                        boolean doNotGen = system.getBoolean("doNotGen");
                        if (!doNotGen)
                            custom_system.autogenerateHyperspaceJumpPoints(false, true, false);
                    } else {
                        custom_system.autogenerateHyperspaceJumpPoints(false, true, false);
                    }

                    // Setup Plugin
                    LocalDataV2 data = new LocalDataV2(custom_system, null);
                    if (system.has("plugin")) {
                        String path = system.getString("plugin");
                        Class<FWSystemPlugin> plugin = (Class<FWSystemPlugin>) LoadingUtils.getClass(path);
                        data = new LocalDataV2(custom_system, plugin);
                    }
                    // The typed maps are copied into the record keyed by JSON key; anchors include
                    // the "center" alias and the orbit center's id.
                    data.stars.putAll(starsMap);
                    data.planets.putAll(planetsMap);
                    data.others.putAll(othersMap);
                    data.asteroids.putAll(asteroidsMap);
                    data.ringBands.putAll(ringBandsMap);
                    data.jumpPoints.putAll(jumpPointsMap);
                    data.anchors.putAll(anchorsMap);
                    // Only systems that got this far are recorded. Rows skipped by continue (blank
                    // id, Nexerelin gate, unknown "get-" system) add nothing.
                    plugins.add(data);
                }
            }
        } catch (IOException ex) {
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("system.csv not found! Or there is format errors in it. (" + systemName + ")", ex);
        } catch (JSONException ex) {
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("There is format errors in system.csv or your json file. (" + systemName + ")", ex);
        } catch (NullPointerException ex) {
            log.info("Fatal: System " + systemName);
            log.info(ex.getMessage());
            throw new RuntimeException("(" + systemName + ")", ex);
        }
        // Systems without "prior" bounds are placed by the core-based overload; those with bounds
        // are placed inside minX..maxX and minY..maxY.
        for (LocalData data : randomSystems) {
            if (!data.hasPrior) {
                CampaignUtils.setRandomLocation(sector, data.system, data.core);
            } else {
                CampaignUtils.setRandomLocation(sector, data.system, data.minX, data.maxX, data.minY, data.maxY);
            }
        }
    }

    /**
     * One deferred placement request for a system marked randomLocation, holding the chosen mode
     * and the bounds read from "prior" or the ±15000 defaults.
     */
    public static class LocalData {
        public StarSystemAPI system;
        public boolean hasPrior;
        public boolean core;
        public float minX, maxX;
        public float minY, maxY;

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
     * Result record for one built system. Each map is keyed by JSON key as written in the system
     * file, except that stars only includes real star entries and anchors also holds "center".
     * plugin may be null.
     */
    public static class LocalDataV2 {
        public final StarSystemAPI system;
        public final Class<FWSystemPlugin> plugin;

        public final Map<String, PlanetAPI> stars = new Hashtable<>();
        public final Map<String, PlanetAPI> planets = new Hashtable<>();
        public final Map<String, SectorEntityToken> others = new Hashtable<>();
        public final Map<String, SectorEntityToken> asteroids = new Hashtable<>();
        public final Map<String, RingBandAPI> ringBands = new Hashtable<>();
        public final Map<String, JumpPointAPI> jumpPoints = new Hashtable<>();
        public final Map<String, SectorEntityToken> anchors = new Hashtable<>();

        public LocalDataV2(StarSystemAPI system, Class<FWSystemPlugin> plugin) {
            this.system = system;
            this.plugin = plugin;
        }
    }

    /**
     * A queued orbit, setting entity onto a circular orbit around the entity registered under
     * focusId, with the given angle in degrees, radius and period in days. Used for anchors,
     * planets with orbitFocus, other entities and jump points.
     */
    public static class LocalDataV3 {
        public final SectorEntityToken entity;
        public final String focusId;
        public final float angle;
        public final float orbitRadius;
        public final float orbitDays;

        public LocalDataV3(SectorEntityToken entity, String focusId, float angle, float orbitRadius, float orbitDays) {
            this.entity = entity;
            this.focusId = focusId;
            this.angle = angle;
            this.orbitDays = orbitDays;
            this.orbitRadius = orbitRadius;
        }
    }

    /**
     * Filled by generate with one record per system that completed; nothing here clears it.
     */
    public List<LocalDataV2> plugins = new ArrayList<>();
    /**
     * Static queue of admin persons gathered from every market "admin" key. resetAdmins reads it
     * and does not clear it, and repeated generate calls append again.
     */
    public static List<BountyDataImporter.FWBountyPerson> CUSTOM_ADMINS = new ArrayList<>();

    /**
     * For each queued person, finds the market by the person's marketName, creates a random person
     * of that market's faction and the queued person's gender, copies the name and portrait, and
     * sets them as admin. It must run after those markets exist, since the faction lookup reads
     * the found market directly.
     */
    public static void resetAdmins() {
        for (BountyDataImporter.FWBountyPerson bperson : CUSTOM_ADMINS) {
            MarketAPI market = MarketUtils.getMarketByName(bperson.marketName);
            // Only gender, name and portrait are carried over; every other attribute comes from
            // the faction's random person.
            PersonAPI admin = Global.getSector().getFaction(market.getFactionId()).createRandomPerson(bperson.person.getGender());
            admin.setName(bperson.person.getName());
            admin.setPortraitSprite(bperson.person.getPortraitSprite());
            market.setAdmin(admin);
            // Logs the admin's full name and market name for each assignment.
            log.info("添加了新人物 " + bperson.person.getName().getFullName() + " 位于 " + bperson.marketName);
        }
    }
}
