/*
 * Static helpers for the campaign layer: they look up entities, planets and fleets in a location,
 * move entities between star systems, and place systems at random free spots in hyperspace. Other
 * helpers pick uninhabited planets by weighted chance, measure distances and angles, filter the
 * fleets around a token, check orbits, survey markets and spawn or inspect derelict wrecks. Most
 * lookups do a linear scan of a location's entity list on every call, and nothing is cached. The
 * only shared state is the static Random, which one placement overload uses.
 */
package fw.lib.util;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Entities;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

/**
 * Contains common utility functions, for things like retrieving entities from entity containers, and working with fleets.
 *
 */
public class CampaignUtils {
    /**
     * Shared generator used by the bounded setRandomLocation overload; the core/outer overload
     * makes its own Random instead.
     */
    public static Random random = new Random();

    /**
     * Gets an entity by ID from the specified containing location.
     *
     * @param system Containing location.
     * @param id Entity ID.
     * @return Found entity, or <strong>null</strong> if not present.
     */
    public static SectorEntityToken getEntityById(LocationAPI system, String id) {
        // Scans every entity and keeps overwriting the result, so if several share the ID the last
        // one in list order is returned; id must be non-null because equals is called on it.
        SectorEntityToken result = null;
        for (SectorEntityToken entity : system.getAllEntities())
            if (id.equals(entity.getId()))
                result = entity;

        return result;
    }

    /**
     * Gets an entity by name from the specified containing location.
     *
     * @param system Containing location.
     * @param name Entity name.
     * @return Found entity, or <strong>null</strong> if not present.
     */
    public static SectorEntityToken getEntityByName(LocationAPI system, String name) {
        // As with the ID lookup, the last entity whose name matches wins, and name must be
        // non-null.
        SectorEntityToken result = null;
        for (SectorEntityToken entity : system.getAllEntities())
            if (name.equals(entity.getName()))
                result = entity;

        return result;
    }

    /**
     * Gets a planet by ID from the specified containing location.
     *
     * @param system Containing location.
     * @param id Planet ID.
     * @return Found planet, or <strong>null</strong> if not present.
     */
    public static PlanetAPI getPlanetById(LocationAPI system, String id) {
        // Only the location's planet list is searched, which can include stars.
        PlanetAPI result = null;
        for (PlanetAPI planet : system.getPlanets())
            if (id.equals(planet.getId()))
                result = planet;

        return result;
    }

    /**
     * Gets a planet by name from the specified containing location.
     *
     * @param system Containing location.
     * @param name Planet name.
     * @return Found planet, or <strong>null</strong> if not present.
     */
    public static PlanetAPI getPlanetByName(LocationAPI system, String name) {
        // The last matching planet wins; the non-market branch of transfer relies on this lookup.
        PlanetAPI result = null;
        for (PlanetAPI planet : system.getPlanets())
            if (name.equals(planet.getName()))
                result = planet;

        return result;
    }

    /**
     * Gets a fleet by ID from the specified containing location.
     *
     * @param system Containing location.
     * @param id Fleet ID.
     * @return Found fleet, or <strong>null</strong> if not present.
     */
    public static CampaignFleetAPI getFleetById(LocationAPI system, String id) {
        // Searches only fleets registered in this location, not fleets in other systems.
        CampaignFleetAPI result = null;
        for (CampaignFleetAPI fleet : system.getFleets())
            if (id.equals(fleet.getId()))
                result = fleet;

        return result;
    }

    /**
     * Gets a fleet by name from the specified containing location.
     *
     * @param system Containing location.
     * @param name Fleet name.
     * @return Found fleet, or <strong>null</strong> if not present.
     */
    public static CampaignFleetAPI getFleetByName(LocationAPI system, String name) {
        // The last fleet with a matching name wins.
        CampaignFleetAPI result = null;
        for (CampaignFleetAPI fleet : system.getFleets())
            if (name.equals(fleet.getName()))
                result = fleet;

        return result;
    }

    /**
     * Moves the entity into the named star system and places it on a market's entity or a planet;
     * the boolean picks which of the two lookups planetName is used for.
     */
    public static void transfer(SectorEntityToken entity, String systemName, String planetName, boolean marketName) {

        StarSystemAPI system = Global.getSector().getStarSystem(systemName);

        // The entity is removed from its old location before it is added, so it is never in two
        // locations at once.
        entity.getContainingLocation().removeEntity(entity);
        system.addEntity(entity);
        // When the player fleet moves, the sector's current location is switched too, so the view
        // follows the fleet.
        if (entity == Global.getSector().getPlayerFleet()) {
            Global.getSector().setCurrentLocation(system);
        }
        if (marketName) {
            // The market lookup is by name across the whole sector, so the market need not be in
            // the target system.
            MarketAPI market = MarketUtils.getMarketByName(planetName);
            // Uses the market's primary entity position if it has one and otherwise falls back to
            // the market's own location.
            if (market.getPrimaryEntity() != null) entity.setLocation(
                    market.getPrimaryEntity().getLocation().x,
                    market.getPrimaryEntity().getLocation().y);
            else entity.setLocation(
                    market.getLocation().x,
                    market.getLocation().y);
        } else {
            // The planet is only searched for in the target system and must exist there, since its
            // location is read without a null check.
            PlanetAPI planet = getPlanetByName(system, planetName);
            entity.setLocation(planet.getLocation().x, planet.getLocation().y);
        }
    }

    /**
     * Same remove, add and player-view steps as the name-based overload, but it takes the target
     * entity and location directly and copies the target's coordinates.
     */
    public static void transfer(SectorEntityToken entity, SectorEntityToken target, LocationAPI targetSystem) {
        entity.getContainingLocation().removeEntity(entity);
        targetSystem.addEntity(entity);
        if (entity == Global.getSector().getPlayerFleet()) {
            Global.getSector().setCurrentLocation(targetSystem);
        }
        entity.setLocation(target.getLocation().x, target.getLocation().y);
    }

    /**
     * Tries up to 100 random hyperspace points for the system and keeps the first one that does
     * not overlap any star system; if all 100 overlap, the system's location stays as it was.
     */
    public static void setRandomLocation(SectorAPI sector, StarSystemAPI system, boolean core) {
        // A 50-unit margin is added so that neighbouring systems never quite touch.
        float radius = system.getMaxRadiusInHyperspace() + 50;
        Random random = new Random();
        NEXT:
        for (int i = 0; i < 100; i++) {
            float minX, maxX, minY, maxY;
            // The core flag picks a square of ±15000 around the origin, otherwise ±40000.
            if (core) {
                minX = -15000;
                maxX = 15000;
                minY = -15000;
                maxY = 15000;
            } else {
                minX = -40000;
                maxX = 40000;
                minY = -40000;
                maxY = 40000;
            }
            Vector2f loc = new Vector2f(
                    minX + (maxX - minX) * random.nextFloat(),
                    minY + (maxY - minY) * random.nextFloat());
            // The system being placed is also in this list, so its current position counts as an
            // obstacle too.
            for (LocationAPI location : sector.getAllLocations()) {
                if (!(location instanceof StarSystemAPI)) continue;
                float otherRadius = ((StarSystemAPI) location).getMaxRadiusInHyperspace();
                // Overlap test: for a system of radius 1000 plus the 50 margin and a neighbour of
                // radius 800, any point under 1850 from the neighbour rejects this try.
                if (VectorUtils.getDistance(loc, location) < radius + otherRadius) continue NEXT;
            }
            system.getLocation().set(loc.x, loc.y);
            break;
        }
    }

    /**
     * Same overlap-rejection placement as the core/outer overload, but within caller-given bounds
     * and using the shared static Random.
     */
    public static void setRandomLocation(SectorAPI sector, StarSystemAPI system, float minX, float maxX, float minY, float maxY) {
        float radius = system.getMaxRadiusInHyperspace() + 50;
        NEXT:
        for (int i = 0; i < 100; i++) {
            Vector2f loc = new Vector2f(
                    minX + (maxX - minX) * random.nextFloat(),
                    minY + (maxY - minY) * random.nextFloat());
            for (LocationAPI location : sector.getAllLocations()) {
                if (!(location instanceof StarSystemAPI)) continue;
                float otherRadius = ((StarSystemAPI) location).getMaxRadiusInHyperspace();
                if (VectorUtils.getDistance(loc, location) < radius + otherRadius) continue NEXT;
            }
            system.getLocation().set(loc.x, loc.y);
            break;
        }
    }

    /**
     * Clears hyperspace nebula in a full circle around the system's hyperspace location, reaching
     * half of its max hyperspace radius.
     */
    public static void cleanNebula(StarSystemAPI system) {
        HyperspaceTerrainPlugin terrain = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(terrain);

        float radius = system.getMaxRadiusInHyperspace();
        editor.clearArc(system.getLocation().x, system.getLocation().y, 0, radius * 0.5f, 0, 360f);
    }

    // Picks an uninhabited planet, weighting star systems by theme, hazard and distance from the sector center
    public static SectorEntityToken pickUninhabitedLocation() {
        // Each pass rebuilds weights for every star system, picks a system, then picks a planet
        // inside it; it repeats, leaving out each system picked before, until some planet is
        // returned, and returns null once no system is left.
        SectorEntityToken pickedPlanet = null;
        List<StarSystemAPI> tried = new ArrayList<StarSystemAPI>();
        do {
            WeightedRandomPicker<StarSystemAPI> systemPicker = new WeightedRandomPicker<StarSystemAPI>();
            for (StarSystemAPI system : Global.getSector().getStarSystems()) {
                float mult = 0f;
                // Systems with a pulsar are never picked, nor one an earlier pass picked.
                if (system.hasPulsar() || tried.contains(system)) continue;

                // The first matching tag sets the theme weight; systems with none of these tags
                // keep 0 and are skipped below.
                if (system.hasTag("theme_misc_skip")) {
                    mult = 1;
                } else if (system.hasTag("theme_misc")) {
                    mult = 3;
                } else if (system.hasTag("theme_remnant_no_fleets")) {
                    mult = 3;
                } else if (system.hasTag("theme_ruins")) {
                    mult = 5;
                } else if (system.hasTag("theme_remnant_destroyed")) {
                    mult = 3;
                } else if (system.hasTag("theme_core_unpopulated")) {
                    mult = 1;
                }

                // Any visible market makes the system count as inhabited; hidden markets do not.
                for (MarketAPI market : Misc.getMarketsInLocation(system)) {
                    if (!market.isHidden()) {
                        mult = 0;
                        break;
                    }
                }

                float distToPlayer = Misc.getDistanceToPlayerLY(system.getLocation());
                // Systems closer to the player than this setting, in light years, are excluded.
                float noSpawnRange = Global.getSettings().getFloat("personBountyNoSpawnRangeAroundPlayerLY");
                if (distToPlayer < noSpawnRange) {
                    mult = 0;
                }
                if (mult <= 0) continue;

                // The base weight is the planet count, stars included, plus a bonus per low-hazard
                // planet market: 5 for hazard 0 or less, 3 up to 0.25, 1 up to 0.5.
                float weight = system.getPlanets().size();
                for (PlanetAPI planet : system.getPlanets()) {
                    if (planet.isStar()) continue;
                    if (planet.getMarket() == null) continue;

                    float h = planet.getMarket().getHazardValue();
                    if (h <= 0) {
                        weight += 5;
                    } else if (h <= 0.25f) {
                        weight += 3;
                    } else if (h <= 0.5f) {
                        weight += 1;
                    }
                }

                float dist = system.getLocation().length();
                // Systems nearer the sector center weigh more, and those 50000 or more away weigh
                // 0. Example: 4 planets, one at hazard 0.25, ruins theme, 20000 out gives
                // (4+3)·5·30000 = 1,050,000.
                float distMult = Math.max(0, 50000 - dist);

                systemPicker.add(system, weight * mult * distMult);
            }
            StarSystemAPI system = systemPicker.pick();
            if (system == null) break;
            tried.add(system);

            if (system != null) {
                WeightedRandomPicker<SectorEntityToken> picker = new WeightedRandomPicker<SectorEntityToken>();
                for (SectorEntityToken planet : system.getPlanets()) {
                    if (planet.isStar()) continue;
                    // Planets with a real market are skipped; those with no market or only a
                    // condition market stay, with equal weight.
                    if (planet.getMarket() != null && !planet.getMarket().isPlanetConditionMarketOnly()) continue;
                    picker.add(planet);
                }
                pickedPlanet = picker.pick();

            }
        }while(pickedPlanet == null);
        return pickedPlanet;
    }

    /**
     * Recursive: adds the largest extended radius among the planet's direct moons to the planet's
     * own radius. Example: radius 100 with moons of radius 30 and 20 and no sub-moons gives 130.
     * Orbit distances are not counted.
     */
    public static float getPlanetRadiusWithMoons(PlanetAPI planet) {
        StarSystemAPI system = planet.getStarSystem();
        float maxMoonRadius = 0;
        for(PlanetAPI p : system.getPlanets()) {
            if(p == planet) continue;
            if(p.getOrbitFocus() != planet) continue;

            float radius = getPlanetRadiusWithMoons(p);
            if(radius > maxMoonRadius) {
                maxMoonRadius = radius;
            }
        }
        return planet.getRadius() + maxMoonRadius;
    }

    /**
     * Kepler-style period sqrt(r³/k); for example r = 1000 and k = 1000 gives sqrt(1e9/1000) =
     * 1000 days.
     */
    public static float computeOrbitDays(float orbitRadius, float k) {
        return (float)Math.sqrt(Math.pow(orbitRadius, 3) / k);
    }

    /**
     * Straight-line distance between the two entities' positions in their shared coordinate space.
     */
    public static float getDistance(SectorEntityToken loc1, SectorEntityToken loc2) {
        Vector2f offset = Vector2f.sub(loc1.getLocation(), loc2.getLocation(), new Vector2f());
        return offset.length();
    }

    /**
     * Distance between the two locations' hyperspace positions.
     */
    public static float getDistance(LocationAPI loc1, LocationAPI loc2) {
        Vector2f offset = Vector2f.sub(loc1.getLocation(), loc2.getLocation(), new Vector2f());
        return offset.length();
    }

    public static float getAngle(SectorEntityToken loc1, SectorEntityToken loc2) {
        return VectorUtils.getAngle(loc1.getLocation(), loc2.getLocation());
    }

    public static float getAngle(LocationAPI loc1, LocationAPI loc2) {
        return VectorUtils.getAngle(loc1.getLocation(), loc2.getLocation());
    }

    /**
     * Collects every fleet in the token's containing location, the token itself included if it is
     * a fleet.
     */
    public static List<CampaignFleetAPI> getAllFleets(SectorEntityToken token) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (SectorEntityToken entity : token.getContainingLocation().getAllEntities()) {
            if(entity instanceof CampaignFleetAPI) fleets.add((CampaignFleetAPI) entity);
        }

        return fleets;
    }

    public static List<CampaignFleetAPI> getAllFleets(SectorEntityToken token, float range) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (SectorEntityToken entity : token.getContainingLocation().getAllEntities()) {
            // The range check is inclusive, so a fleet exactly at range is kept.
            if(entity instanceof CampaignFleetAPI && getDistance(token, entity) <= range) fleets.add((CampaignFleetAPI) entity);
        }

        return fleets;
    }

    public static List<CampaignFleetAPI> getAllFleetsOfFaction(SectorEntityToken token, String factionId) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (CampaignFleetAPI fleet : getAllFleets(token)) {
            // Matches on exact faction ID string equality.
            if(fleet.getFaction().getId().equals(factionId)) fleets.add(fleet);
        }

        return fleets;
    }

    public static List<CampaignFleetAPI> getAllFleetsOfFaction(SectorEntityToken token, String factionId, float range) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (CampaignFleetAPI fleet : getAllFleets(token, range)) {
            if(fleet.getFaction().getId().equals(factionId)) fleets.add(fleet);
        }

        return fleets;
    }

    public static List<CampaignFleetAPI> getAllHostileFleets(SectorEntityToken token) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (CampaignFleetAPI fleet : getAllFleets(token)) {
            // Hostility is asked of each fleet toward the token, not the other way round.
            if(fleet.isHostileTo(token)) fleets.add(fleet);
        }

        return fleets;
    }

    public static List<CampaignFleetAPI> getAllHostileFleets(SectorEntityToken token, float range) {
        List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();

        for (CampaignFleetAPI fleet : getAllFleets(token, range)) {
            if(fleet.isHostileTo(token)) fleets.add(fleet);
        }

        return fleets;
    }

    public static CampaignFleetAPI getNearestFleet(SectorEntityToken token) {
        // The token itself is skipped and the first other fleet scanned is always taken; null is
        // returned when the location has no other fleets.
        float dist = 0;
        CampaignFleetAPI nearestFleet = null;

        for (CampaignFleetAPI fleet : getAllFleets(token)) {
            float newDistance = getDistance(token, fleet);
            if(fleet != token && (newDistance < dist || nearestFleet == null)) {
                dist = newDistance;
                nearestFleet = fleet;
            }
        }

        return nearestFleet;
    }

    /**
     * Same nearest-distance scan, but only over fleets hostile to the token.
     */
    public static CampaignFleetAPI getNearestHostileFleet(SectorEntityToken token) {
        float dist = 0;
        CampaignFleetAPI nearestFleet = null;

        for (CampaignFleetAPI fleet : getAllFleets(token)) {
            if(fleet.isHostileTo(token)) {
                float newDistance = getDistance(token, fleet);
                if(newDistance < dist || dist == 0) {
                    dist = newDistance;
                    nearestFleet = fleet;
                }
            }
        }

        return nearestFleet;
    }

    /**
     * Returns only entities whose orbit focus is this exact entity, not moons of those orbiters;
     * the entity must be inside a star system.
     */
    public static List<SectorEntityToken> getOrbitEntities(SectorEntityToken star) {
        List<SectorEntityToken> orbits = new ArrayList<SectorEntityToken>();

        for(SectorEntityToken token : star.getStarSystem().getAllEntities()) {
            if(token.getOrbitFocus() != null && token.getOrbitFocus() == star) orbits.add(token);
        }

        return orbits;
    }

    /**
     * Checks whether an orbit of the given range around the star, widened by radius, would come
     * near any direct orbiter. Each orbiter's radius is first widened to cover its moons. The band
     * is exclusive: an orbiter at 2000 with radius 150 and radius 100 matches ranges strictly
     * between 1750 and 2250.
     */
    public static boolean hasEntityInOrbit(SectorEntityToken star, float range, float radius) {
        List<SectorEntityToken> planets = new ArrayList<SectorEntityToken>();

        for(SectorEntityToken token : star.getStarSystem().getAllEntities()) {
            if(token.getOrbitFocus() != null && token.getOrbitFocus() == star) planets.add(token);
        }

        for(SectorEntityToken token : planets) {
            float planet_dist = CampaignUtils.getDistance(token, star);
            float token_radius = token.getRadius();
            float moon_radius = 0;

            for(SectorEntityToken moon : star.getStarSystem().getAllEntities()) {
                if(moon.getOrbitFocus() == null || moon.getOrbitFocus() != token) continue;
                float moon_range = moon.getCircularOrbitRadius();
                // A moon whose orbit lies beyond the orbiter's current radius pushes that radius
                // out to the moon's orbit plus the moon's own radius.
                if(moon_range > token_radius) token_radius = moon_range + moon.getRadius();
            }


            if(
                range < planet_dist + token_radius + moon_radius + radius
            &&  range > planet_dist - token_radius - moon_radius - radius
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Entities without a market are ignored.
     */
    public static void surveyEntity(SectorEntityToken entity) {
        if(entity.getMarket() != null) Misc.setFullySurveyed(entity.getMarket(), null, true);
    }

    public static void surveyLocation(LocationAPI location) {
        for(SectorEntityToken entity : location.getAllEntities()) {
            MarketAPI market = entity.getMarket();

            // Markets already at FULL survey level are left alone.
            if(market != null && market.getSurveyLevel() != MarketAPI.SurveyLevel.FULL) {
                surveyEntity(entity);
            }
        }
    }

    /**
     * The claiming faction lives in the location's memory under a key shared with the setter
     * below; null is returned when it was never set.
     */
    public static String getClaimingFaction(LocationAPI location) {
        if(location.getMemoryWithoutUpdate().contains("$claimingFaction")) {
            return location.getMemoryWithoutUpdate().getString("$claimingFaction");
        }

        return null;
    }

    public static void setClaimingFaction(LocationAPI location, String factionId) {
        location.getMemoryWithoutUpdate().set("$claimingFaction", factionId);
    }

    /**
     * Builds hull-based wreck data and adds it as a neutral salvage entity, marked so the player
     * can discover it.
     */
    public static SectorEntityToken addDerelictShip(LocationAPI location, String hullId, Random random, float sModProb) {
        DerelictShipEntityPlugin.DerelictShipData params = DerelictShipEntityPlugin.createHull(hullId, random, sModProb);
        CustomCampaignEntityAPI entity = (CustomCampaignEntityAPI) BaseThemeGenerator.addSalvageEntity(random, location, Entities.WRECK, Factions.NEUTRAL, params);
        entity.setDiscoverable(true);

        return entity;
    }

    public static SectorEntityToken addDerelictShip(LocationAPI location, ShipVariantAPI variant, Random random, float sModProb) {
        // The wreck's condition is drawn from the given Random, so the same seed gives the same
        // condition.
        ShipRecoverySpecial.ShipCondition condition = DerelictShipEntityPlugin.pickDerelictCondition(random);
        ShipRecoverySpecial.PerShipData ship = new ShipRecoverySpecial.PerShipData(variant, condition, null, Factions.NEUTRAL, sModProb);
        DerelictShipEntityPlugin.DerelictShipData params = new DerelictShipEntityPlugin.DerelictShipData(ship, true);
        CustomCampaignEntityAPI entity = (CustomCampaignEntityAPI) BaseThemeGenerator.addSalvageEntity(random, location, Entities.WRECK, Factions.NEUTRAL, params);
        entity.setDiscoverable(true);

        return entity;
    }

    /**
     * Returns null for any entity whose custom plugin is not a derelict-ship plugin, including
     * entities with no plugin.
     */
    public static ShipVariantAPI getDerelictShipVariant(SectorEntityToken entity) {
        CustomCampaignEntityPlugin plugin = entity.getCustomPlugin();
        if(plugin instanceof DerelictShipEntityPlugin) {
            DerelictShipEntityPlugin derelictShipPlugin = (DerelictShipEntityPlugin) plugin;
            DerelictShipEntityPlugin.DerelictShipData data = derelictShipPlugin.getData();
            ShipRecoverySpecial.PerShipData shipData = data.ship;
            return shipData.variant;
        }
        return null;
    }

    /**
     * Matches by reference, so an equal but separate script instance is not found.
     */
    public static boolean systemHasScript(LocationAPI location, EveryFrameScript script)
    {
        for(EveryFrameScript s:location.getScripts()){
            if(s==script)return true;
        }
        return false;
    }

    /**
     * Compares exact classes, so a subclass of klass does not count.
     */
    public static boolean systemHasScriptOfClass(LocationAPI location, Class<? extends EveryFrameScript> klass)
    {
        for(EveryFrameScript s:location.getScripts()){
            if(s.getClass() == klass)return true;
        }
        return false;
    }

    /**
     * Both map sizes are read from the game settings on each call.
     */
    public static float getSectorMapWidth() {
        return Global.getSettings().getFloat("sectorWidth");
    }

    public static float getSectorMapHeight() {
        return Global.getSettings().getFloat("sectorHeight");
    }
}
