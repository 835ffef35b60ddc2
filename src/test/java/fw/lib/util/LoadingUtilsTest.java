/*
 * Tests LoadingUtils as another mod calls it on the loaded stand-in game (JOBS H2): rewriting a
 * cloned hull through the native bridge (sub-specs, shield, style, slots, engines, sprite), cloned
 * wings and people, the spec queries and look-ups by tag, class and id, random variants, the CSV
 * look-ups with their missing-file and missing-key answers, and the phase glow recolouring that
 * init runs.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.SpriteWrapper;
import com.fs.graphics.TextureFactory;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.loading.specs.EngineSlot;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.ShipSystemSpec;
import com.fs.starfarer.loading.specs.WeaponSlotType;

import fw.lib.StandInGame;
import fw.lib.config.FWConfig;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class LoadingUtilsTest {
    @BeforeAll
    static void load() throws Exception {
        // Loaded once for the whole class, before any test runs.
        StandInGame.applicationLoaded();
    }

    /**
     * Fetched from settings on each call, so the original hull can be compared against its clones.
     */
    private static ShipHullSpec frigate() {
        return (ShipHullSpec) Global.getSettings().getHullSpec("core_frigate");
    }

    @Test
    void rewritesAClonedHullThroughTheBridge() {
        // The clone carries the fw_cloned tag, and the setters below change only the clone.
        ShipHullSpec copy = (ShipHullSpec) LoadingUtils.cloneHullSpec(frigate());
        assertTrue(copy.hasTag("fw_cloned"));
        LoadingUtils.setHullSpecArmor(copy, 321f);
        LoadingUtils.setHullSpecFluxDissipation(copy, 99f);
        LoadingUtils.setHullSpecCargo(copy, 77f);
        LoadingUtils.setHullSpecMass(copy, 250f);
        LoadingUtils.setHullSpecMaxBurn(copy, 12f);
        LoadingUtils.setShieldSpecType(copy.getShieldSpec(), ShieldAPI.ShieldType.OMNI);
        LoadingUtils.setShieldSpecArc(copy.getShieldSpec(), 300f);
        LoadingUtils.setHullStyle(copy, "CORE_PHASE");
        LoadingUtils.setSpriteSpecCenterX(LoadingUtils.getSpriteSpec(copy), 10f);

        assertEquals(321f, copy.getArmorSpec().getArmor());
        assertEquals(99f, copy.getReactorSpec().getDissipation());
        assertEquals(77f, copy.getCapacitySpec().getCargo());
        assertEquals(250f, LoadingUtils.getHullSpecMass(copy));
        assertEquals(12f, LoadingUtils.getHullSpecMaxBurn(copy));
        assertEquals(ShieldAPI.ShieldType.OMNI, copy.getShieldSpec().getType());
        assertEquals(300f, copy.getShieldSpec().getArc());
        assertEquals("CORE_PHASE", LoadingUtils.getHullStyleId(copy));
        // The explosion colour comes from the new style, CORE_PHASE.
        assertEquals(new Color(200, 120, 255), LoadingUtils.getShipExplosionColor(copy));
        // Only the centre's x is set to 10; y stays at 40.
        assertEquals(new Vector2f(10f, 40f), LoadingUtils.getHullSpecCenter(copy));
        // The loaded hull keeps its own values.
        assertEquals(150f, frigate().getArmorSpec().getArmor());
        assertEquals("CORE", LoadingUtils.getHullStyleId(frigate()));
        assertEquals(new Vector2f(32f, 40f), LoadingUtils.getHullSpecCenter(frigate()));
    }

    @Test
    void changesSlotsEnginesAndLocationNodesOfAClone() {
        ShipHullSpec copy = (ShipHullSpec) LoadingUtils.cloneHullSpec(frigate());
        // Type, size and mount are changed on the clone's slot.
        WeaponSlotAPI slot = copy.getWeaponSlot("WS0001");
        LoadingUtils.setSlotType(slot, WeaponType.ENERGY);
        LoadingUtils.setSlotSize(slot, WeaponSize.LARGE);
        LoadingUtils.setSlotMount(slot, WeaponSlotType.HARDPOINT);
        assertEquals(WeaponType.ENERGY, slot.getWeaponType());
        assertEquals(WeaponSize.LARGE, slot.getSlotSize());
        assertSame(WeaponSlotType.HARDPOINT, LoadingUtils.getSlotMount(slot));
        // Only this slot matches ENERGY and LARGE on the clone; the loaded frigate has none.
        assertEquals(List.of(slot), LoadingUtils.getWeaponSlotsOfHull(copy, WeaponType.ENERGY, WeaponSize.LARGE));
        assertTrue(LoadingUtils.getWeaponSlotsOfHull(frigate(), WeaponType.ENERGY, WeaponSize.LARGE).isEmpty());

        // A new node reuses the old node's id, WS0001, at (5, 6), and the slot's location follows
        // it.
        Object node = LoadingUtils.createLocationNode(LoadingUtils.getLocationNodeId(LoadingUtils.getWeaponSlotLocationNode(slot)), new Vector2f(5, 6));
        LoadingUtils.setWeaponSlotLocationNode(slot, node);
        assertEquals("WS0001", LoadingUtils.getLocationNodeId(LoadingUtils.getWeaponSlotLocationNode(slot)));
        assertEquals(new Vector2f(5, 6), slot.getLocation());

        EngineSlot engine = (EngineSlot) LoadingUtils.getEngineSlotOfHullSpec(copy, 0);
        LoadingUtils.setEngineStyle(engine, "CORE_PHASE");
        assertEquals("CORE_PHASE", LoadingUtils.getEngineStyleId(engine));
        // The loaded frigate's engine keeps the CORE style.
        assertEquals("CORE", LoadingUtils.getEngineStyleId(LoadingUtils.getEngineSlotOfHullSpec(frigate(), 0)));
        // An unknown style id leaves the slot without a style.
        LoadingUtils.setEngineStyle(engine, "no_such_style");
        assertNull(engine.getEngineStyle());
    }

    @Test
    void clonesWingsAndWritesSystemScripts() {
        FighterWingSpec wing = (FighterWingSpec) Global.getSettings().getFighterWingSpec("core_wing_wing");
        // The copy is a new object with the same variant, OP cost of 8 and source mod; cloning
        // null gives null.
        FighterWingSpec copy = LoadingUtils.cloneFighterWingSpec(wing);
        assertNotSame(wing, copy);
        assertEquals("core_wing", copy.getVariantId());
        assertEquals(8f, copy.getOpCost(null));
        assertSame(wing.getSourceMod(), copy.getSourceMod());
        assertNull(LoadingUtils.cloneFighterWingSpec(null));

        // A system spec built directly takes the script and AI class names as plain strings.
        ShipSystemSpec system = new ShipSystemSpec("fw_probe", "Probe", null);
        LoadingUtils.setShipSystemSpecScriptName(system, "my.mod.Script");
        LoadingUtils.setShipSystemSpecAIScriptName(system, "my.mod.AI");
        assertEquals("my.mod.Script", system.getScriptClassName());
        assertEquals("my.mod.AI", system.getAIScriptClassName());
    }

    @Test
    void queriesAndFiltersTheLoadedSpecs() {
        assertTrue(LoadingUtils.isHullSpecValid("core_frigate"));
        // Hull ids are matched case for case.
        assertFalse(LoadingUtils.isHullSpecValid("core_Frigate"));
        assertTrue(LoadingUtils.getShipVariants(frigate(), true).contains("core_frigate_Standard"));
        assertTrue(LoadingUtils.getAllHullStyles().keySet().containsAll(List.of("CORE", "CORE_PHASE")));
        // System weapons and restricted weapons are dropped only when asked.
        List<String> strict = ids(LoadingUtils.getTypeWeapons(WeaponType.MISSILE, WeaponSize.SMALL, true, false));
        List<String> all = ids(LoadingUtils.getTypeWeapons(WeaponType.MISSILE, WeaponSize.SMALL, false, true));
        assertTrue(strict.contains("core_missile"));
        assertFalse(strict.contains("fw_empty_missile"));
        assertTrue(all.containsAll(List.of("core_missile", "fw_empty_missile")));
        // A projectile weapon names its shot; a missile launcher's spec is no projectile spec,
        // and a beam has none.
        assertEquals("core_gun_shot", LoadingUtils.getProjSpecIdFor("core_gun"));
        assertNull(LoadingUtils.getProjSpecIdFor("core_missile"));
        assertNull(LoadingUtils.getProjSpecIdFor("core_beam"));
        assertTrue(LoadingUtils.getAllProjectileSpecIds().containsAll(List.of("core_gun_shot", "core_missile_msl")));
        // The MIRV missile's sub-projectile is the gun's shot; a shot without one, or an unknown
        // id, gives null.
        assertEquals("core_gun_shot", LoadingUtils.getMIRVSubProjSpecId("core_missile_msl"));
        assertNull(LoadingUtils.getMIRVSubProjSpecId("core_gun_shot"));
        assertNull(LoadingUtils.getMIRVSubProjSpecId("no_such_shot"));
    }

    @Test
    void detectsAVariantWithAMissingWeapon() {
        // Cloned so that adding a weapon leaves the loaded variant as it was.
        ShipVariantAPI variant = Global.getSettings().getVariant("core_frigate_Standard").clone();
        assertTrue(LoadingUtils.isVariantValid(variant));
        // An unknown weapon id makes the variant invalid.
        variant.addWeapon("WS0001", "no_such_gun");
        assertFalse(LoadingUtils.isVariantValid(variant));
    }

    @Test
    void buildsARandomVariantThatFillsTheOrdnance() {
        ShipVariantAPI variant = LoadingUtils.randomVariant(frigate());
        // The random variant is named after the hull with _Variant; neither slot holds a
        // restricted weapon.
        assertEquals("core_frigate_Variant", ((HullVariantSpec) variant).getHullVariantId());
        for (String slotId : List.of("WS0001", "WS0002")) {
            WeaponSpecAPI weapon = Global.getSettings().getWeaponSpec(variant.getWeaponId(slotId));
            assertFalse(weapon.hasTag("restricted"), slotId);
        }
        assertEquals(10, variant.getNumFluxCapacitors());
        assertEquals(10, variant.getNumFluxVents());
        assertFalse(variant.getHullMods().isEmpty());
        // Ten capacitors, ten vents, some hull mods and no OP left show the ordnance was filled.
        assertTrue(variant.getUnusedOP(null) <= 0);
    }

    @Test
    void aFactionThatKnowsNothingGetsOnlyFluxPoints() throws Exception {
        // A new game is started so factions can be looked up.
        StandInGame.inNewGame();
        ShipVariantAPI variant = LoadingUtils.randomVariant(frigate(), "neutral");
        // With nothing to choose from, the neutral variant keeps the _Hull id, no weapon or mod,
        // and 20 capacitors and vents, leaving 14 OP unused.
        assertEquals("core_frigate_Hull", ((HullVariantSpec) variant).getHullVariantId());
        assertNull(variant.getWeaponId("WS0001"));
        assertTrue(variant.getHullMods().isEmpty());
        assertEquals(20, variant.getNumFluxCapacitors() + variant.getNumFluxVents());
        assertEquals(14, variant.getUnusedOP(null));
    }

    @Test
    void aFactionThatKnowsOneModAddsItOnceAndKeepsTheRest() throws Exception {
        StandInGame.inNewGame();
        ShipHullSpecAPI destroyer = Global.getSettings().getHullSpec("core_destroyer");
        // assertTimeoutPreemptively fails the test after 10 seconds instead of letting a pick that
        // never ends hang the run.
        ShipVariantAPI variant = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> LoadingUtils.randomVariant(destroyer, "league"));
        // The league's one known mod appears exactly once, and OP is still left over.
        assertEquals(List.of("shield_always_on"), new ArrayList<>(variant.getHullMods()));
        assertTrue(variant.getUnusedOP(null) > 0);
    }

    @Test
    void findsSpecsByTagClassAndId() throws Exception {
        // Weapons and mods are found by tag.
        assertTrue(ids(LoadingUtils.getTagWeapons("restricted")).contains("fw_empty_weapon"));
        assertTrue(LoadingUtils.getTagMods("dmod").stream().anyMatch(m -> m.getId().equals("core_dmod")));
        // With no tags given, every loaded hull is returned.
        assertEquals(Global.getSettings().getAllShipHullSpecs().size(), LoadingUtils.getHullSpecsWithTags().size());
        // Only the start of the id is matched against the prefix, so fw_core_frigate_skin stays in
        // while core_ hulls are dropped.
        List<ShipHullSpecAPI> notCore = LoadingUtils.filterHulls(List.of("core_"), null, null);
        assertTrue(notCore.stream().noneMatch(h -> h.getHullId().startsWith("core_")));
        assertTrue(notCore.contains(Global.getSettings().getHullSpec("fw_core_frigate_skin")));
        // A variant id gives the loaded variant; a hull id gives a new empty variant of that hull.
        assertSame(Global.getSettings().getVariant("core_frigate_Standard"), LoadingUtils.checkVariantIdOrHullId("core_frigate_Standard"));
        ShipVariantAPI empty = LoadingUtils.checkVariantIdOrHullId("core_phase");
        assertEquals("core_phase", ((HullVariantSpec) empty).getHullVariantId());
        assertSame(Global.getSettings().getHullSpec("core_phase"), empty.getHullSpec());
        // For a list of mods, every mod must be enabled.
        assertTrue(LoadingUtils.isModsEnabled("FWLib"));
        assertFalse(LoadingUtils.isModsEnabled(List.of("FWLib", "no_such_mod")));
        assertTrue(LoadingUtils.isClassLoaded("fw.lib.FWModPlugin"));
        assertFalse(LoadingUtils.isClassLoaded("no.such.Plugin"));
        // An unknown spec class fails with a RuntimeException around the ClassNotFoundException.
        assertInstanceOf(ClassNotFoundException.class, assertThrows(RuntimeException.class, () -> LoadingUtils.getAllOfSpec("no.such.Spec")).getCause());
        // Not a sprite key of the category: taken as the sprite's path.
        assertEquals("graphics/fwlib/blank.png", ((SpriteWrapper) LoadingUtils.getSpriteFromCategoryOrPath("misc", "graphics/fwlib/blank.png")).getSprite().getTextureId());
        // A fake planet takes the given radius of 50.
        assertEquals(50f, LoadingUtils.createFakePlanet("barren", 50).getRadius());
        // Pieces are trimmed and empty ones dropped, so "a, b,,c" gives a, b and c.
        assertEquals(List.of("a", "b", "c"), LoadingUtils.split("a, b,,c", ","));
        // Asking for 3 from a two-element list gives both, in order.
        assertEquals(List.of("a", "b"), LoadingUtils.nextElem(new ArrayList<>(List.of("a", "b")), 3));
    }

    @Test
    void clonesAPerson() throws Exception {
        // A new game is started so a person can be made and given a faction.
        StandInGame.inNewGame();
        PersonAPI person = Global.getFactory().createPerson();
        person.setName(new FullName("Ada", "Lane", FullName.Gender.FEMALE));
        person.setFaction("league");
        person.setPersonality("steady");
        person.setRankId("captain");
        person.getStats().setLevel(3);
        person.getStats().setSkillLevel("core_skill_a", 2);
        PersonAPI copy = LoadingUtils.clonePerson(person);
        assertNotSame(person, copy);
        assertEquals(3, copy.getStats().getLevel());
        assertTrue(copy.getStats().hasSkill("core_skill_a"));
        // The copy's stats are its own.
        copy.getStats().setLevel(5);
        assertEquals(3, person.getStats().getLevel());
        assertEquals("Ada Lane", copy.getNameString());
        assertEquals("league", copy.getFaction().getId());
        assertEquals("steady", copy.getPersonalityAPI().getId());
        assertEquals("captain", copy.getRankId());
    }

    @Test
    void readsCsvDataAndAnswersMissingFilesAndKeys() {
        // Values come from the CSV by row id and column, as floats or strings.
        assertEquals(150f, LoadingUtils.loadDataFromShipData("core_frigate", "armorRating"));
        assertEquals("Core Gun", LoadingUtils.loadStringFromWeaponData("core_gun", "name"));
        assertEquals(600f, LoadingUtils.loadDataFromWeaponData("core_gun", "range"));
        assertEquals(0.5f, LoadingUtils.getStarGenSpec("star_red").getSolarWind());
        // An unknown star type gives null.
        assertNull(LoadingUtils.getStarGenSpec("no_such_star"));
        // No file, or no row, gives the empty answer; a row without the column throws.
        assertEquals("", LoadingUtils.loadStringFromHull("no_such_hull", "style"));
        assertEquals(0f, LoadingUtils.loadDataFromWeapon("no_such_gun", "range"));
        assertEquals(0, LoadingUtils.loadArrayFromWeapon("no_such_gun", "x").length);
        assertEquals("", LoadingUtils.loadStringFromShipData("no_such_hull", "name"));
        // Hull and weapon files are read from the game's and the mods' data.
        assertEquals("CORE", LoadingUtils.loadStringFromHull("fw_module", "style"));
        assertEquals(40f, LoadingUtils.loadDataFromHull("fw_module", "width"));
        // An array column is read as floats, here the module's centre of 20 by 20.
        assertArrayEquals(new float[] {20f, 20f}, LoadingUtils.loadArrayFromHull("fw_module", "center"));
        assertEquals("SMALL", LoadingUtils.loadStringFromWeapon("fw_empty_weapon", "size"));
        assertEquals(2f, LoadingUtils.loadDataFromWeapon("core_gun", "visualRecoil"));
        // A row that exists but lacks the key throws instead of giving the empty answer.
        assertThrows(RuntimeException.class, () -> LoadingUtils.loadArrayFromWeapon("fw_empty_weapon", "no_such_key"));
        assertThrows(RuntimeException.class, () -> LoadingUtils.loadStringFromShipData("core_frigate", "no_such_column"));
        // The deprecated style pass needs its spreadsheet, which the mod does not ship.
        RuntimeException ex = assertThrows(RuntimeException.class, LoadingUtils::changeHullStyles);
        assertInstanceOf(FileNotFoundException.class, ex.getCause());
    }

    @Test
    void phaseGlowIsTintedUnlessTheHullHasItsOwn() {
        // The hull's own glow and the stock glow are loaded so their first pixels can be compared.
        String glow1 = "graphics/ships/core_phase_glow1.png";
        BufferedImage own = GraphicUtils.loadImage("graphics/ships/core_phase_fwglow1.png");
        BufferedImage stock = GraphicUtils.loadImage(glow1);
        // core_phase is listed in the config, so init registered its own glow under the stock path.
        assertEquals(own.getRGB(0, 0), TextureFactory.getTexture(glow1).getImage().getRGB(0, 0));
        // The list is emptied only for one call and restored in finally, so other tests see it
        // unchanged.
        List<String> listed = FWConfig.COLORFUL_PHASE_HULLS;
        FWConfig.COLORFUL_PHASE_HULLS = new ArrayList<>();
        try {
            LoadingUtils.changePhaseClock();
        } finally {
            FWConfig.COLORFUL_PHASE_HULLS = listed;
        }
        // With the list empty, the stock glow is tinted with the first phase colour; the test
        // repeats that tint on its own copy to get the expected pixel.
        GraphicUtils.multiplyImageColor(stock, FWConfig.PHASE_EFFECT_COLOR_1);
        assertEquals(stock.getRGB(0, 0), TextureFactory.getTexture(glow1).getImage().getRGB(0, 0));
        ShipSystemSpec cloak = (ShipSystemSpec) Global.getSettings().getShipSystemSpec("phasecloak");
        // The phase cloak's second effect colour is white at alpha 150.
        assertEquals(new Color(255, 255, 255, 150), cloak.getEffectColor2());
        // With the list restored, a second run puts the hull's own glow back under the stock path.
        LoadingUtils.changePhaseClock();
        assertEquals(own.getRGB(0, 0), TextureFactory.getTexture(glow1).getImage().getRGB(0, 0));
    }

    /**
     * Collects weapon ids so the filtered lists can be checked with contains.
     */
    private static List<String> ids(List<WeaponSpecAPI> specs) {
        List<String> ids = new ArrayList<>();
        for (WeaponSpecAPI spec : specs) ids.add(spec.getWeaponId());
        return ids;
    }
}
