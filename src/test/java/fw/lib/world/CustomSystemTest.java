/*
 * Tests the world generation (JOBS G1, G3): after a new game the sector holds the systems that
 * data/config/FWSystems asks for, a later stage's "get-" entry edits an earlier system, a random
 * location lands in its box, and another mod's rows get their "plugin" run or are skipped by needMods
 * or, with Nexerelin on, by a "nexerelin" flag not set.
 */
package fw.lib.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.terrain.AsteroidFieldTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.BaseRingTerrain;
import com.fs.starfarer.api.impl.campaign.terrain.BaseTiledTerrain;
import com.fs.starfarer.api.impl.campaign.terrain.MagneticFieldTerrainPlugin;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.campaign.Asteroid;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.campaign.CampaignTerrain;
import com.fs.starfarer.campaign.JumpPoint;
import com.fs.starfarer.campaign.RingBand;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.campaign.terrain.HyperspaceTerrain;
import com.fs.starfarer.campaign.terrain.TerrainPlugin;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.specs.PlanetSpec;

import fw.lib.StandInGame;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.util.CampaignUtils;
import fw.lib.util.LinkageUtils;
import fw.lib.world.systems.CustomSystem;
import fw.lib.world.systems.FWSystemDefiner;
import fw.lib.world.systems.FWSystemPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CustomSystemTest {

    /** The plugin that the test mod's system names: it keeps the definer it was given. */
    public static class RecordingPlugin implements FWSystemPlugin {
        /**
         * Static so the test can read it after generate() has created and run the plugin; it holds
         * the definer from the latest init call.
         */
        static FWSystemDefiner definer;

        @Override
        public void init(FWSystemDefiner definer) {
            RecordingPlugin.definer = definer;
        }
    }

    /**
     * Starts a new game, then fetches the twin-star system that the world generation built.
     */
    private static StarSystem twin() throws Exception {
        StandInGame.inNewGame();
        return (StarSystem) Global.getSector().getStarSystem("FW Twin System");
    }

    /**
     * Collects every entity of the system that is an instance of the given type, in
     * getAllEntities() order.
     */
    private static <T> List<T> all(StarSystem system, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (SectorEntityToken entity : system.getAllEntities()) {
            if (type.isInstance(entity)) found.add(type.cast(entity));
        }
        return found;
    }

    /**
     * Terrains are told apart by the class of their plugin's params; this returns the first match,
     * or null when none matches.
     */
    private static CampaignTerrain terrain(StarSystem system, Class<?> paramsType) {
        for (CampaignTerrain terrain : all(system, CampaignTerrain.class)) {
            if (paramsType.isInstance(((TerrainPlugin) terrain.getPlugin()).getParams())) return terrain;
        }
        return null;
    }

    private static Object params(SectorEntityToken terrain) {
        return ((TerrainPlugin) ((CampaignTerrain) terrain).getPlugin()).getParams();
    }

    @Test
    void newGameBuildsTheSystemItsJsonAsksFor() throws Exception {
        StarSystem system = twin();
        assertEquals(6000f, system.getLocation().x);
        assertTrue(system.hasTag("fw_twin"));
        assertEquals("union", CampaignUtils.getClaimingFaction(system));
        // Two stars opposite each other around the orbit center; planets, a moon and a station.
        SectorEntityToken center = system.getEntityById("fw_orbit_center");
        PlanetAPI starB = (PlanetAPI) system.getEntityById("fw_twin_star_b");
        PlanetAPI starA = system.getStar();
        assertSame(system.getEntityById("fw_twin_star_a"), starA);
        assertSame(starB, system.getSecondary());
        assertSame(center, starB.getOrbitFocus());
        // Adding 360 before the modulo keeps the difference between 0 and 360. For example, A at
        // 300 and B at 120 give 120 - 300 + 360 = 180.
        assertEquals(180f, (starB.getCircularOrbitAngle() - starA.getCircularOrbitAngle() + 360f) % 360f, 1e-2);
        PlanetAPI world = (PlanetAPI) system.getEntityById("fw_twin_world");
        PlanetAPI giant = (PlanetAPI) system.getEntityById("fw_twin_giant");
        assertSame(center, world.getOrbitFocus());
        assertSame(world, system.getEntityById("fw_twin_moon").getOrbitFocus());
        SectorEntityToken station = system.getEntityById("fw_twin_station");
        assertSame(world, station.getOrbitFocus());
        assertEquals(250f, station.getCircularOrbitRadius());
        // The market: in the economy, on its planet, with everything the JSON gives it.
        MarketAPI market = Global.getSector().getEconomy().getMarket("fw_twin_market");
        assertSame(market, world.getMarket());
        assertEquals("union", market.getFactionId());
        assertEquals(0.2f, market.getTariff().getBaseValue(), 1e-6);
        assertTrue(market.hasCondition("habitable"));
        assertTrue(market.hasIndustry("spaceport"));
        assertTrue(((BaseIndustry) market.getIndustry("farming")).isImproved());
        assertTrue(market.hasSubmarket("black_market"));
        // The admin must be the same person object that BountyDataImporter holds under fw_admin.
        assertSame(BountyDataImporter.getPersonById("fw_admin").person, market.getAdmin());
        assertTrue(market.getConnectedEntities().contains(station));
        // Ring band and magnetic field around the giant, the belt, the single asteroid.
        assertTrue(all(system, RingBand.class).stream().anyMatch(band -> band.getOrbitFocus() == giant));
        CampaignTerrain magnetic = terrain(system, MagneticFieldTerrainPlugin.MagneticFieldParams.class);
        assertSame(giant, ((MagneticFieldTerrainPlugin.MagneticFieldParams) params(magnetic)).relatedEntity);
        // The belt is the terrain whose id is asteroid_belt; orElseThrow fails the test if there
        // is none.
        BaseRingTerrain.RingParams belt = (BaseRingTerrain.RingParams) params(all(system, CampaignTerrain.class).stream()
                .filter(t -> t.getTerrainId().equals("asteroid_belt")).findFirst().orElseThrow());
        assertEquals(3400f, belt.middleRadius);
        // Counts every Asteroid entity in the system: twelve, plus the single asteroid.
        assertEquals(12 + 1, all(system, Asteroid.class).size());
        // The asteroid field on its orbit, the tiled nebula at its place and the system-wide nebula.
        CampaignTerrain field = terrain(system, AsteroidFieldTerrainPlugin.AsteroidFieldParams.class);
        assertEquals(6000f, field.getCircularOrbitRadius());
        assertEquals(200f, ((AsteroidFieldTerrainPlugin.AsteroidFieldParams) params(field)).minRadius);
        List<CampaignTerrain> nebulae = all(system, CampaignTerrain.class).stream()
                .filter(t -> t.getTerrainId().equals("nebula")).toList();
        assertEquals(2, nebulae.size());
        // Of the two nebulae, the tiled one must have this tile string and sit at x -3000.
        assertTrue(nebulae.stream().anyMatch(t -> ((BaseTiledTerrain.TileParams) params(t)).tiles.equals("xx  xx    xx  xx")
                && t.getLocation().x == -3000f));
        // The explicit jump point and the giant's own, both leading to hyperspace.
        JumpPoint gate = (JumpPoint) system.getEntityById("fw_twin_gate");
        assertSame(starB, gate.getRelatedPlanet());
        assertEquals(2000f, gate.getCircularOrbitRadius());
        JumpPoint giantJump = (JumpPoint) system.getEntityById("fw_twin_giant_jumpPoint");
        assertSame(giant, giantJump.getRelatedPlanet());
        float offset = Math.abs(giantJump.getCircularOrbitAngle() - giant.getCircularOrbitAngle());
        // The giant's jump point sits 30 to 60 degrees from the giant along its orbit.
        assertTrue(offset >= 30f && offset <= 60f, "angle offset " + offset);
        for (JumpPoint jp : List.of(gate, giantJump)) {
            // Each jump point's first destination orbits this system's hyperspace anchor, so both
            // lead into hyperspace.
            assertSame(system.getHyperspaceAnchor(), ((JumpPoint) jp.getDestinations().get(0)).getOrbitFocus());
        }
    }

    @Test
    void aGetEntryEditsTheSystemOfAnEarlierStage() throws Exception {
        StarSystem system = twin();
        // Exactly one system has this name, so the later stage's get- entry changed the existing
        // system instead of creating a second one.
        assertEquals(1, Global.getSector().getStarSystems().stream()
                .filter(s -> ((StarSystem) s).getName().equals("FW Twin System")).count());
        PlanetAPI world = (PlanetAPI) system.getEntityById("fw_twin_world");
        assertTrue(((CampaignPlanet) world).hasTag("fw_edited"));
        // The planet's market is resized in place, not replaced, with one population condition;
        // its flags set to false clear neither industries nor submarkets.
        MarketAPI market = world.getMarket();
        // Same market object as in the economy, now size 4, with population_4 as its only
        // population condition.
        assertSame(Global.getSector().getEconomy().getMarket("fw_twin_market"), market);
        assertEquals(4, market.getSize());
        assertEquals(List.of("population_4"), market.getConditions().stream()
                .map(c -> c.getId()).filter(id -> id.startsWith("population_")).toList());
        assertTrue(market.hasIndustry("spaceport") && market.hasSubmarket("black_market"));
        // A new entity may orbit a fetched one through its "get-" key.
        SectorEntityToken outpost = system.getEntityById("fw_twin_outpost");
        assertSame(world, outpost.getOrbitFocus());
        assertEquals(300f, outpost.getCircularOrbitRadius());
    }

    @Test
    void anEditThatFetchesTheOnlyStarOverridesItsSpecAndAddsAroundIt() throws Exception {
        StandInGame.inNewGame();
        StarSystemAPI system = Global.getSector().getStarSystem("FW Test System");
        // The fetched star's spec now says black hole and not pulsar, and the new rock and beacon
        // both orbit it.
        PlanetSpec spec = (PlanetSpec) system.getStar().getSpec();
        assertTrue(spec.isBlackHole());
        assertFalse(spec.isPulsar());
        assertSame(system.getStar(), system.getEntityById("fw_test_rock").getOrbitFocus());
        assertSame(system.getStar(), system.getEntityById("fw_test_beacon").getOrbitFocus());
    }

    @Test
    void aRandomLocationLandsInItsBoxWithHyperspaceClearedThere() throws Exception {
        StandInGame.inNewGame();
        StarSystem drift = (StarSystem) Global.getSector().getStarSystem("FW Drift System");
        float x = drift.getLocation().x, y = drift.getLocation().y;
        // The system lands inside the box from 10000 to 14000 on both axes.
        assertTrue(x >= 10000f && x <= 14000f && y >= 10000f && y <= 14000f, x + ", " + y);
        HyperspaceTerrain nebula = (HyperspaceTerrain) Misc.getHyperspaceTerrain().getPlugin();
        // Hyperspace terrain at the system's location must be EMPTY, so the nebula was cleared
        // there.
        assertEquals(HyperspaceTerrain.EMPTY, nebula.getTileAt(x, y));
    }

    @Test
    void withNexerelinOnARowWithoutItsFlagLeavesNoSystem() throws Exception {
        StandInGame.inNewGame();
        ModManager mods = ModManager.getInstance();
        // Registers the test mod, and Nexerelin's id under a path, so the mod manager lists both;
        // LinkageUtils.init() then reads that list again.
        mods.registerMod("fw_world_test_mod", new File("src/test/resources/fw_world_test_mod").getAbsolutePath());
        mods.registerMod(LinkageUtils.ID_NEXERELIN, "target/fw_probe_no_mod");
        LinkageUtils.init();
        try {
            new CustomSystem().generate(Global.getSector(), "data/config/FWSystems/fw_world_test_systems.csv");
            // The neighbour's row does not set the nexerelin flag, so with Nexerelin listed no
            // system is built for it.
            assertNull(Global.getSector().getStarSystem("FW Plugin Neighbour"));
        } finally {
            // Removes Nexerelin and runs init again, then removes any systems this test added, so
            // later tests see neither.
            mods.unregisterMod(LinkageUtils.ID_NEXERELIN);
            LinkageUtils.init();
            for (String name : List.of("FW Plugin System", "FW Plugin Neighbour")) {
                StarSystemAPI left = Global.getSector().getStarSystem(name);
                if (left != null) CampaignEngine.getInstance().removeStarSystem(left);
            }
        }
    }

    @Test
    void anotherModsRowsRunTheirPluginOrAreSkippedByNeedMods() throws Exception {
        StandInGame.inNewGame();
        File mod = new File("src/test/resources/fw_world_test_mod");
        ModManager.getInstance().registerMod("fw_world_test_mod", mod.getAbsolutePath());
        // Runs the test mod's CSV directly on the current sector, after the normal new-game
        // generation.
        new CustomSystem().generate(Global.getSector(), "data/config/FWSystems/fw_world_test_systems.csv");
        StarSystemAPI pluginSystem = Global.getSector().getStarSystem("FW Plugin System");
        try {
            // Set by RecordingPlugin.init, which the plugin column of the test mod's row caused to
            // run.
            FWSystemDefiner definer = RecordingPlugin.definer;
            assertSame(pluginSystem, definer.getSystem());
            assertInstanceOf(PlanetAPI.class, definer.getAllEntities().get("fw_plugin_planet"));
            assertSame(pluginSystem.getStar(), definer.getStars().get("fw_plugin_star"));
            // Nothing of the row before it: each row starts with empty maps.
            assertTrue(definer.getTerrains().isEmpty());
            // This row's needMods names a mod that is not registered, so the row is skipped.
            assertNull(Global.getSector().getStarSystem("FW Needs Mod System"));
        } finally {
            // Removes the two systems the CSV added, so later tests in the same engine do not find
            // them.
            CampaignEngine.getInstance().removeStarSystem(pluginSystem);
            CampaignEngine.getInstance().removeStarSystem(Global.getSector().getStarSystem("FW Plugin Neighbour"));
        }
    }
}
