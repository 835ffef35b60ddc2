/*
 * Tests the spec links other mods call (JOBS H9): FWFactory building the game's slots, location
 * nodes, weapons and beams through the native bridge and adding a slot to a hull, FWIDMap's id
 * look-ups, and LinkageUtils finding enabled mods and reaching another mod's classes by name
 * (stand-ins of that mod's sector manager and heat hull mod).
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.combat.entities.BeamWeapon;
import com.fs.starfarer.combat.entities.BeamWeaponRay;
import com.fs.starfarer.combat.entities.ProjectileWeapon;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.LocationNode;

import exerelin.campaign.SectorManager;
import fw.lib.StandInGame;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class FWFactoryTest {
    @BeforeAll
    static void load() throws Exception {
        StandInGame.applicationLoaded();
    }

    private static Ship ship() {
        // The ship is built straight from the settings variant, without a battle.
        return Ship.fromVariant(Global.getSettings().getVariant("core_frigate_Standard"), 0, null);
    }

    @Test
    void buildsSlotsWeaponsAndBeams() {
        LocationNode node = (LocationNode) FWFactory.createLocationNode("fw_node", new Vector2f(4, 5));
        WeaponSlotAPI slot = FWFactory.createWeaponSlot("fw_slot", WeaponType.ENERGY, WeaponSize.LARGE,
                FWFactory.SLOT_TYPE_TURRET, new Vector2f(1, 1), node, 30, 90);
        assertTrue(slot.isTurret());
        assertEquals(new Vector2f(4, 5), slot.getLocation());
        assertEquals(90f, slot.getArc());
        ShipHullSpecAPI hull = LoadingUtils.cloneHullSpec(Global.getSettings().getHullSpec("core_frigate"));
        // The slot is added to a cloned hull, so it appears there but not on the hull the settings
        // return, and removing it clears it again.
        FWFactory.addWeaponSlot(hull, slot);
        assertSame(slot, hull.getWeaponSlot("fw_slot"));
        assertNull(Global.getSettings().getHullSpec("core_frigate").getWeaponSlot("fw_slot"));
        FWFactory.removeWeaponSlot(hull, slot);
        assertNull(hull.getWeaponSlot("fw_slot"));

        Ship ship = ship();
        // The gun and the beam share one slot and one ship. Each created weapon reports that ship
        // and that slot.
        WeaponAPI gun = FWFactory.createProjectileWeapon(Global.getSettings().getWeaponSpec("core_gun"), slot, ship);
        WeaponAPI beam = FWFactory.createBeamWeapon(Global.getSettings().getWeaponSpec("core_beam"), slot, ship);
        assertTrue(gun instanceof ProjectileWeapon);
        assertSame(ship, ((ProjectileWeapon) gun).getShip());
        assertSame(slot, beam.getSlot());
        // A ray built for the beam points back to the beam as its weapon and to the beam's ship as
        // its source.
        BeamWeaponRay ray = FWFactory.createBeam(beam);
        assertSame(beam, ray.getWeapon());
        assertSame(ship, ray.getSource());
        WeaponSlotAPI fake = FWFactory.createFakeSlot();
        assertEquals("FAKE", fake.getId());
        assertFalse(fake.isTurret() || fake.isHardpoint());
        assertTrue(beam instanceof BeamWeapon);
    }

    @Test
    void idMapsAnswerForEveryLoadedSpec() {
        assertTrue(FWIDMap.existHullSpec("core_frigate"));
        assertTrue(FWIDMap.existWeaponSpec("fw_empty_weapon"));
        assertTrue(FWIDMap.existProjectileSpec("core_missile_msl"));
        assertTrue(FWIDMap.existHullModSpec("fw_empty"));
        assertTrue(FWIDMap.existPlanetSpec("star_yellow"));
        assertTrue(FWIDMap.existFactionSpec("independent"));
        // Look-ups match exact ids only: a different case, null or an empty list all give false.
        assertFalse(FWIDMap.existHullSpec("CORE_FRIGATE"));
        assertFalse(FWIDMap.existHullSpec(null));
        assertFalse(FWIDMap.containsId(new ArrayList<>(), "core_frigate"));
        // Loading the maps again leaves core_frigate in the hull id list once, with no duplicate.
        FWIDMap.loadAll();
        assertEquals(1, Collections.frequency(FWIDMap.SHIP_HULL_IDS, "core_frigate"));
    }

    @Test
    void reachesAnotherModsClassesByName() {
        ModManager mods = ModManager.getInstance();
        // A heat hull mod spec is registered under the id LinkageUtils looks for, naming the class
        // reached by name. Both mods are registered before init reads which mods are enabled.
        HullModSpec heatMod = new HullModSpec(LinkageUtils.AVALI_HEAT_MOD, "Heated", true, true, new int[4],
                "data.hullmods.Avali_WeaponHeated");
        mods.registerMod(LinkageUtils.ID_NEXERELIN, "target/fw_probe_no_mod");
        mods.registerMod(LinkageUtils.ID_AVALI, "target/fw_probe_no_mod");
        SpecStore.putSpec(HullModSpec.class, heatMod.getId(), heatMod);
        try {
            LinkageUtils.init();
            assertTrue(LinkageUtils.NEXERELIN_ENABLED);
            assertTrue(LinkageUtils.AVALI_ENABLED);
            // Only the two registered mods are found, so the third flag stays false.
            assertFalse(LinkageUtils.INDEVO_ENABLED);
            assertFalse(LinkageUtils.Nex_IsCorvusMod());
            // Turning on corvus mode in the sector manager flips Nex_IsCorvusMod to true.
            SectorManager.getManager().setCorvusMode(true);
            assertTrue(LinkageUtils.Nex_IsCorvusMod());

            Ship ship = ship();
            Object heat = LinkageUtils.Avali_GetHeatData(ship);
            // The same ship returns the same heat data object each time.
            assertSame(heat, LinkageUtils.Avali_GetHeatData(ship));
            LinkageUtils.Avali_SetMaxHeat(heat, 200);
            LinkageUtils.Avali_OnHitAddHeat(ship, new Vector2f(), 50, null);
            LinkageUtils.Avali_AddHeat(heat, 10, null);
            // The 50 from the hit plus the 10 added gives 60. Against a maximum of 200 that is
            // 0.3.
            assertEquals(60f, LinkageUtils.Avali_GetHeat(heat));
            assertEquals(0.3f, LinkageUtils.Avali_GetHeatPercent(heat), 1e-6f);
            // Heat and dissipation are set directly, and the maximum of 200 stays as set earlier.
            LinkageUtils.Avali_SetHeat(heat, 20);
            LinkageUtils.Avali_SetHeatDissipation(heat, 5);
            assertEquals(20f, LinkageUtils.Avali_GetHeat(heat));
            assertEquals(5f, LinkageUtils.Avali_GetHeatDissipation(heat));
            assertEquals(200f, LinkageUtils.Avali_GetMaxHeat(heat));
            LinkageUtils.Avali_ClearHeat(heat);
            // A hit on the shield adds no heat.
            LinkageUtils.Avali_OnHitAddHeat(ship, true, new Vector2f(), 50, null);
            assertEquals(0f, LinkageUtils.Avali_GetHeat(heat));
            // A destroyed ship takes no more heat.
            ship.setHitpoints(0);
            LinkageUtils.Avali_OnHitAddHeat(ship, false, new Vector2f(), 50, null);
            assertEquals(0f, LinkageUtils.Avali_GetHeat(heat));
        } finally {
            // The mods, the spec and corvus mode are undone even if an assert fails. init then
            // runs again, so other tests see neither mod enabled.
            SectorManager.getManager().setCorvusMode(false);
            mods.unregisterMod(LinkageUtils.ID_NEXERELIN);
            mods.unregisterMod(LinkageUtils.ID_AVALI);
            SpecStore.getAllSpecs(HullModSpec.class).remove(heatMod.getId());
            LinkageUtils.init();
        }
        assertFalse(LinkageUtils.NEXERELIN_ENABLED);
    }
}
