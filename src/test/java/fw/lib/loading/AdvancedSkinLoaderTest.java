/*
 * Tests the load-time hull rewriting (JOBS H11): the skin file that application load applied to its
 * skin hull (style, engines, slots, stats, shield) and its default D hull without touching the base
 * hull, a skin with other keys applied to a copy, and the weapon slot modifiers registered in the
 * config run on every hull, with an unknown modifier class.
 */
package fw.lib.loading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.loading.specs.ShipHullSpec;

import fw.lib.StandInGame;
import fw.lib.config.FWConfig;
import fw.lib.util.LoadingUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * The load runs once for the whole class, so every test reads hulls as they stand after
 * application load, and the tests that change state undo it.
 */
class AdvancedSkinLoaderTest {
    @BeforeAll
    static void load() throws Exception {
        StandInGame.applicationLoaded();
    }

    /** A modifier another mod would name in its config: notes each hull it is given. */
    public static class NoteHulls extends HullSpecWeaponSlotModifier {
        /**
         * The modifier is registered by class name, so the test never holds the instance that
         * runs; this static list is where its results are read, cleared before each run.
         */
        static final List<String> seen = new ArrayList<>();

        @Override
        public void modifyHull(ShipHullSpecAPI hullSpec) {
            seen.add(hullSpec.getHullId());
        }
    }

    private static ShipHullSpec hull(String id) {
        // The cast exposes ShipHullSpec getters such as getArmorSpec and getReactorSpec that the
        // tests compare.
        return (ShipHullSpec) Global.getSettings().getHullSpec(id);
    }

    @Test
    void applicationLoadAppliedTheSkinFile() {
        ShipHullSpec skin = hull("fw_core_frigate_skin");
        // Armor, flux capacity, mass, cargo, burn and shield values all come from the skin file,
        // not from the base hull.
        assertEquals(200f, skin.getArmorSpec().getArmor());
        assertEquals(2400f, skin.getReactorSpec().getCapacity());
        assertEquals(220f, skin.getMass());
        assertEquals(60f, skin.getCapacitySpec().getCargo());
        assertEquals(11f, skin.getMaxBurn());
        assertEquals(ShieldAPI.ShieldType.OMNI, skin.getShieldSpec().getType());
        assertEquals(200f, skin.getShieldSpec().getArc());
        assertEquals("CORE_PHASE", LoadingUtils.getHullStyleId(skin));
        assertEquals(new Color(150, 100, 255, 80), skin.getShieldSpec().getInnerColor());
        assertEquals("CORE_PHASE", LoadingUtils.getEngineStyleId(skin.getEngineSlots().get(0)));
        // The slot WS0001 has a 90 arc, a 15 angle and location (18, 4) on the skin, against a 180
        // arc and (20, 0) on the base hull.
        WeaponSlotAPI slot = skin.getWeaponSlot("WS0001");
        assertEquals(90f, slot.getArc());
        assertEquals(15f, slot.getAngle());
        assertEquals(new Vector2f(18, 4), slot.getLocation());
        // So did the skin's default D hull.
        assertEquals("CORE_PHASE", LoadingUtils.getHullStyleId(hull("fw_core_frigate_skin_default_D")));
        // The base hull keeps its own.
        ShipHullSpec base = hull("core_frigate");
        // The base hull keeps 150 armor and the CORE styles, so the skin was applied to its own
        // hull and not to the base it shares.
        assertEquals(150f, base.getArmorSpec().getArmor());
        assertEquals("CORE", LoadingUtils.getHullStyleId(base));
        assertEquals("CORE", LoadingUtils.getEngineStyleId(base.getEngineSlots().get(0)));
        assertEquals(180f, base.getWeaponSlot("WS0001").getArc());
        assertEquals(new Vector2f(20, 0), base.getWeaponSlot("WS0001").getLocation());
    }

    @Test
    void aSkinChangesOnlyTheKeysItHas() throws Exception {
        // The test works on a clone, so setSpec never changes the core_phase hull that settings
        // hands out.
        ShipHullSpec copy = (ShipHullSpec) LoadingUtils.cloneHullSpec(hull("core_phase"));
        AdvancedSkinLoader.setSpec(new JSONObject("{\"minCrew\": 3, \"fuel/ly\": 2.5, \"phaseCost\": 0.2,"
                + " \"defenseId\": \"fw_none\", \"maxTurnRate\": 33, \"breakProb\": 0.9}"), copy);
        // Each JSON key lands in its field; for example "fuel/ly" sets fuel per light year to 2.5.
        assertEquals(3f, copy.getCapacitySpec().getMinCrew());
        assertEquals(2.5f, copy.getCapacitySpec().getFuelPerLY());
        assertEquals(0.2f, copy.getShieldSpec().getPhaseCost());
        assertEquals("fw_none", copy.getShipDefenseId());
        assertEquals(33f, copy.getEngineSpec().getMaxTurnRate());
        assertEquals(0.9f, copy.getBreakProb());
        // Keys absent from the JSON leave their values alone: armor, the PHASE shield type and the
        // hull style stay as core_phase had them.
        assertEquals(hull("core_phase").getArmorSpec().getArmor(), copy.getArmorSpec().getArmor());
        assertEquals(ShieldAPI.ShieldType.PHASE, copy.getShieldSpec().getType());
        assertEquals("CORE_PHASE", LoadingUtils.getHullStyleId(copy));
    }

    @Test
    void registeredSlotModifiersRunOnEveryHull() {
        NoteHulls.seen.clear();
        // The probe is registered only around the run, and the finally removes it even if the run
        // throws, so later tests do not run it.
        FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.put("fw_probe", NoteHulls.class.getName());
        try {
            HullSpecWeaponSlotModifier.modifyAllScripts();
        } finally {
            FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.remove("fw_probe");
        }
        assertTrue(NoteHulls.seen.containsAll(List.of("core_frigate", "fw_core_frigate_skin")));
        // The list holds exactly as many ids as there are hull specs, showing the run visits each
        // hull once.
        assertEquals(Global.getSettings().getAllShipHullSpecs().size(), NoteHulls.seen.size());
    }

    @Test
    void anUnknownModifierClassStopsTheRun() {
        FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.put("fw_probe_missing", "no.such.Modifier");
        try {
            // A class name that cannot be loaded ends the run with a RuntimeException whose cause
            // is the ClassNotFoundException.
            RuntimeException ex = assertThrows(RuntimeException.class, HullSpecWeaponSlotModifier::modifyAllScripts);
            assertInstanceOf(ClassNotFoundException.class, ex.getCause());
        } finally {
            FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.remove("fw_probe_missing");
        }
    }
}
