/*
 * Static helpers that read, query and rewrite the game's loaded specs: hulls, variants, weapons,
 * wings, hull mods, projectiles, planets and people. init is the load-time entry point: it sorts
 * damage d-mod ids into three shared static lists, recolors phase glow textures and can blank the
 * d-mod and swarm overlays. Many members reach engine fields and methods outside the public API
 * through CallUtils, using the identifiers held in AttrNames, MethodNames and CallNames. Lookup
 * helpers scan Global.getSettings() collections or call the merged CSV and JSON readers again on
 * each call, and nothing here caches a result. The two randomVariant methods build a loadout in a
 * fixed order: weapons, weapon groups, wings, flux capacitors and vents, then hull mods until
 * ordnance points run out.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.procgen.PlanetGenDataSpec;
import com.fs.starfarer.api.impl.campaign.procgen.StarGenDataSpec;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.MissileSpecAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.loading.specs.FighterWingSpec;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;
import fw.lib.config.FWConfig;
import fw.lib.loading.AdvancedSkinLoader;
import fw.lib.shipsystems.ai.VanillaSystemAI;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class LoadingUtils {
    /**
     * Merged spreadsheet read by changeHullStyles. Every row needs "id", "hull style" and "engine
     * style" columns, because getString on a missing column throws and ends the whole pass.
     */
    public static final String STYLE_CHANGE_DATA_PATH = "data/hulls/skins/style_change_data.csv";
    public static final Logger log = Global.getLogger(LoadingUtils.class);
    /**
     * Ids of hull mods tagged both "dmod" and "damage" but neither "phaseDamage" nor
     * "fighterBayDamage". init fills these lists and never clears them, so a second init call
     * appends every id again.
     */
    public static final List<String> damageModIds = new ArrayList<>();
    /**
     * Ids of damage d-mods that also carry "phaseDamage". A mod with both phaseDamage and
     * fighterBayDamage goes into this list and the next one, and stays in neither case in
     * damageModIds.
     */
    public static final List<String> phaseDamageModIds = new ArrayList<>();
    public static final List<String> fighterBayDamageModIds = new ArrayList<>();

    /**
     * The tag scan reads getAllHullModSpecs once, so it only sees hull mods already loaded. The
     * steps run in the order written, and the first exception propagates to the caller, which
     * skips every later step. The two overlay removals run only when their FWConfig flags are set
     * at call time.
     */
    public static void init() throws Exception {
        for (HullModSpecAPI modSpec : Global.getSettings().getAllHullModSpecs()) {
            // Each qualifying id goes into damageModIds first and is removed again if a more
            // specific tag applies. A mod tagged dmod, damage and phaseDamage ends up as a single
            // entry in phaseDamageModIds.
            if (modSpec.hasTag("dmod") && modSpec.hasTag("damage")) {
                damageModIds.add(modSpec.getId());
                if (modSpec.hasTag("phaseDamage")) {
                    phaseDamageModIds.add(modSpec.getId());
                    damageModIds.remove(modSpec.getId());
                }
                if (modSpec.hasTag("fighterBayDamage")) {
                    fighterBayDamageModIds.add(modSpec.getId());
                    damageModIds.remove(modSpec.getId());
                }
            }
        }
        AdvancedSkinLoader.loadAll();

        changePhaseClock();
        if (FWConfig.REMOVE_DMOD_OVERLAY) {
            removeAllHullStyleDModOverlay();
        }
        if (FWConfig.REMOVE_THREAT_OVERLAY) {
            removeFragmentSwarmOverlay();
        }
        VanillaSystemAI.loadAiTypeSets();
    }

    /**
     * Weapon files resolve as BASE_WEAPON_PATH + id + ".wpn", so id "foo" becomes
     * "data/weapons/foo.wpn". Hull files follow the same pattern under BASE_SHIP_PATH with
     * ".ship".
     */
    public static final String BASE_WEAPON_PATH = "data/weapons/";
    public static final String BASE_WEAPON_DATA_CSV = BASE_WEAPON_PATH + "weapon_data.csv";

    public static final String BASE_SHIP_PATH = "data/hulls/";
    public static final String BASE_SHIP_DATA_PATH = BASE_SHIP_PATH + "ship_data.csv";

    public static final String STAR_GEN_DATA_PATH = "data/campaign/procgen/star_gen_data.csv";
    public static final String PLANET_GEN_DATA_PATH = "data/campaign/procgen/planet_gen_data.csv";

    /**
     * For each row with a non-empty id, applies the row's hull style and engine style to that hull
     * and, when one is registered, to its default D hull. For id "foo" the second target is
     * "foo_default_D". An empty style cell leaves that style unchanged. An IOException or
     * JSONException is rethrown unchecked, and rows handled before the failure keep their changes.
     */
    @Deprecated
    public static void changeHullStyles() {
        JSONArray data;
        try {
            data = Global.getSettings().getMergedSpreadsheetDataForMod("id", STYLE_CHANGE_DATA_PATH, "FWLib");
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                String id = row.getString("id");
                if (id == null || id.isEmpty()) {
                    continue;
                }
                String baseDHullId = getDefaultDHullId(id);
                String hullStyle = row.getString("hull style");
                String engineStyle = row.getString("engine style");
                if (hullStyle != null && !hullStyle.isEmpty()) {
                    changeHullSpecHullStyle(id, hullStyle);
                    // The default D hull is restyled only when getHullSpec finds it, so a hull
                    // without one is changed alone.
                    if (Global.getSettings().getHullSpec(baseDHullId) != null) {
                        changeHullSpecHullStyle(baseDHullId, hullStyle);
                    }
                }
                if (engineStyle != null && !engineStyle.isEmpty()) {
                    changeHullSpecEngineStyle(id, engineStyle);
                    if (Global.getSettings().getHullSpec(baseDHullId) != null) {
                        changeHullSpecEngineStyle(baseDHullId, engineStyle);
                    }
                }
            }
        } catch (IOException | JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Recolors the phase glow of every hull whose defense or system id is "phasecloak". First,
     * reflective field writes set the two effect colors of the shared phasecloak system spec to
     * opaque white and to white with alpha 150. Then, for each matching hull, the glow1 and glow2
     * textures are replaced. The new images are either the stock glow images multiplied by the
     * configured phase colors or separate _fwglow images. A failure on one hull is logged, and the
     * loop goes on to the next hull.
     */
    public static void changePhaseClock() {
        ShipSystemSpecAPI phaseCloak = Global.getSettings().getShipSystemSpec("phasecloak");
        CallUtils.setField(phaseCloak, AttrNames.SHIP_SYSTEM_SPEC_EFFECT_COLOR_1, CallNames.type("java/awt/Color"), new Color(255, 255, 255, 255));
        CallUtils.setField(phaseCloak, AttrNames.SHIP_SYSTEM_SPEC_EFFECT_COLOR_2, CallNames.type("java/awt/Color"), new Color(255, 255, 255, 150));
        // Logs the two configured tint colors once, before the per-hull loop.
        Logger.getLogger(LoadingUtils.class).info("Default color 1 - " + FWConfig.PHASE_EFFECT_COLOR_1.toString());
        Logger.getLogger(LoadingUtils.class).info("Default color 2 - " + FWConfig.PHASE_EFFECT_COLOR_2.toString());
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
            try {
                String defenseId = hullSpec.getShipDefenseId();
                String systemId = hullSpec.getShipSystemId();
                // The condition reads as: defense is phasecloak, or system is phasecloak. Either
                // id may be null, which the null checks cover.
                if ((defenseId != null && defenseId.equals("phasecloak") || systemId != null && systemId.equals("phasecloak"))) {
                    BufferedImage image1;
                    BufferedImage image2;
                    ShipHullSpecAPI baseHullSpec = hullSpec;
                    String baseHullId = hullSpec.getHullId();
                    // For a default D hull, the base hull's sprite supplies the file names. Its
                    // restored-to hull id is the one checked against the whitelist, so a D hull
                    // follows its parent's color setting.
                    if (hullSpec.isDefaultDHull()) {
                        baseHullSpec = hullSpec.getBaseHull();
                        baseHullId = hullSpec.getRestoredToHullId();
                    }
                    String hullSpriteName = baseHullSpec.getSpriteName();
                    // Drops the last four characters, which strips a ".png" extension.
                    // "graphics/ships/foo.png" becomes "graphics/ships/foo", giving
                    // "graphics/ships/foo_glow1.png" and "graphics/ships/foo_glow2.png". A sprite
                    // name shorter than four characters throws, and the catch below handles it.
                    String spriteNameWithoutSuffix = hullSpriteName.substring(0, hullSpriteName.length() - 4);
                    String glow1Name = spriteNameWithoutSuffix + "_glow1.png";
                    String glow2Name = spriteNameWithoutSuffix + "_glow2.png";
                    // A hull that is neither listed in COLORFUL_PHASE_HULLS nor tagged
                    // fw_phase_color gets its stock glow images tinted. Any other hull loads the
                    // _fwglow1 and _fwglow2 images without recoloring them.
                    if (!FWConfig.COLORFUL_PHASE_HULLS.contains(baseHullId) && !baseHullSpec.hasTag("fw_phase_color")) {
                        image1 = GraphicUtils.loadImage(glow1Name);
                        image2 = GraphicUtils.loadImage(glow2Name);
                        GraphicUtils.multiplyImageColor(image1, FWConfig.PHASE_EFFECT_COLOR_1);
                        GraphicUtils.multiplyImageColor(image2, FWConfig.PHASE_EFFECT_COLOR_2);
                    } else {
                        String fwGlow1Name = spriteNameWithoutSuffix + "_fwglow1.png";
                        String fwGlow2Name = spriteNameWithoutSuffix + "_fwglow2.png";
                        image1 = GraphicUtils.loadImage(fwGlow1Name);
                        image2 = GraphicUtils.loadImage(fwGlow2Name);
                        Logger.getLogger(LoadingUtils.class).info("Change phase color, hullId - " + hullSpec.getHullId());
                    }
                    // Both branches register their images under the _glow1 and _glow2 paths. The
                    // _fwglow images therefore replace the stock glow textures rather than being
                    // added under their own names.
                    GraphicUtils.loadTexture(glow1Name, image1);
                    GraphicUtils.loadTexture(glow2Name, image2);
                }
            } catch (Exception ex) {
                log.warn("Phase hull {" + hullSpec.getHullId() + "} glow image missing.", ex);
            }
        }
    }

    /**
     * Blanks the d-mod overlays of every hull style object in the spec store.
     */
    public static void removeAllHullStyleDModOverlay() {
        for (Object hullStyle : getAllHullStyles().values()) {
            removeHullStyleDModOverlay(hullStyle);
        }
    }

    /**
     * Points the light, medium and heavy d-mod overlay fields of one hull style at the sprite
     * registered as misc/fw_dmod_overlay_empty. Whichever damage level is shown then draws that
     * sprite.
     */
    public static void removeHullStyleDModOverlay(Object hullStyle) {
        String emptySpriteId = Global.getSettings().getSpriteName("misc", "fw_dmod_overlay_empty");
        CallUtils.setField(hullStyle, AttrNames.HULL_STYLE_DMOD_OVERLAY_LIGHT, CallNames.type("java/lang/String"), emptySpriteId);
        CallUtils.setField(hullStyle, AttrNames.HULL_STYLE_DMOD_OVERLAY_MEDIUM, CallNames.type("java/lang/String"), emptySpriteId);
        CallUtils.setField(hullStyle, AttrNames.HULL_STYLE_DMOD_OVERLAY_HEAVY, CallNames.type("java/lang/String"), emptySpriteId);
    }

    /**
     * Loads the empty overlay image into the texture of the misc/fragment_swarm sprite, so
     * anything that draws that sprite shows the empty image. Both sprite paths are looked up in
     * settings by category and key.
     */
    public static void removeFragmentSwarmOverlay() {
        String emptySpriteId = Global.getSettings().getSpriteName("misc", "fw_dmod_overlay_empty");
        String fragmentSpriteId = Global.getSettings().getSpriteName("misc", "fragment_swarm");
        GraphicUtils.loadTexture(fragmentSpriteId, emptySpriteId);
    }

    /**
     * Resolves the class with Class.forName, not with the script class loader that getClass below
     * uses. It then asks the spec store, through a reflective static call, for every spec of that
     * class. The map is cast to String keys without a check, so callers should pass only classes
     * whose specs are keyed by id strings. An unknown class name becomes a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getAllOfSpec(String className) {
        Class<?> specClass;
        try {
            specClass = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        Map<?, ?> map = (Map<?, ?>) CallUtils.callStaticMethod(CallNames.SPEC_STORE, MethodNames.SPEC_STORE_GET_ALL_SPECS,
                CallNames.method("java/util/Map", "java/lang/Class"), specClass);
        return (Map<String, Object>) map;
    }

    /**
     * Reads the hull style object from a hull spec through a reflective call. Its type is not in
     * the public API, so it is passed around as Object.
     */
    public static Object getHullStyle(ShipHullSpecAPI hullSpec) {
        return CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_HULL_STYLE, CallNames.method(CallNames.HULL_STYLE));
    }

    public static void setHullStyle(ShipHullSpecAPI hullSpec, Object hullStyle) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_HULL_STYLE, CallNames.method("V", CallNames.HULL_STYLE), hullStyle);
    }

    /**
     * Resolves the id through the spec store first. An unknown id yields a null style, and that
     * null is passed on to the setter.
     */
    public static void setHullStyle(ShipHullSpecAPI hullSpec, String hullStyleId) {
        setHullStyle(hullSpec, getHullStyle(hullStyleId));
    }

    /**
     * Returns the id of the style currently set on the hull, using two reflective calls.
     */
    public static String getHullStyleId(ShipHullSpecAPI hullSpec) {
        Object hullStyle = getHullStyle(hullSpec);
        return (String) CallUtils.callMethod(hullStyle, MethodNames.HULL_STYLE_GET_ID, CallNames.method("java/lang/String"));
    }

    /**
     * Every call fetches the full hull style map from the spec store. getHullStyle(String) uses it
     * for a single lookup, so each lookup repeats the store call.
     */
    public static Map<String, Object> getAllHullStyles() {
        return getAllOfSpec(CallNames.restoreClassName(CallNames.HULL_STYLE));
    }

    /**
     * Returns null for an id with no registered style, as Map.get does.
     */
    public static Object getHullStyle(String id) {
        return getAllHullStyles().get(id);
    }

    /**
     * Sets the hull style, then copies that style's shield inner color and ring color into the
     * hull's shield spec, so the shield colors come from the new style.
     */
    public static void changeHullSpecHullStyle(String hullSpecId, String hullStyleId) {
        ShipHullSpecAPI hullSpec = Global.getSettings().getHullSpec(hullSpecId);
        Object hullStyle = getHullStyle(hullStyleId);
        setHullStyle(hullSpec, hullStyle);
        Color shieldInnerColor = (Color) CallUtils.callMethod(hullStyle, MethodNames.HULL_STYLE_GET_SHIELD_INNER_COLOR,
                CallNames.method("java/awt/Color"));
        Color shieldRingColor = (Color) CallUtils.callMethod(hullStyle, MethodNames.HULL_STYLE_GET_SHIELD_RING_COLOR,
                CallNames.method("java/awt/Color"));
        Object shieldSpec = CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_SHIELD_SPEC,
                CallNames.method(CallNames.SHIELD_SPEC));
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_INNER_COLOR, CallNames.method("V", "java/awt/Color"),
                shieldInnerColor);
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_RING_COLOR, CallNames.method("V", "java/awt/Color"),
                shieldRingColor);
    }

    /**
     * Same spec store lookup as getAllHullStyles, for engine style objects.
     */
    public static Map<String, Object> getAllEngineStyles() {
        return getAllOfSpec(CallNames.restoreClassName(CallNames.ENGINE_STYLE));
    }

    public static Object getEngineStyle(String id) {
        return getAllEngineStyles().get(id);
    }

    /**
     * The argument is an engine slot, not a style id. Because engineSlot has the static type
     * Object, the call below binds to getEngineStyle(Object), which reads the slot's style field.
     * A String passed in here still goes to that overload, not to the id lookup.
     */
    public static String getEngineStyleId(Object engineSlot) {
        Object engineStyle = getEngineStyle(engineSlot);
        return (String) CallUtils.callMethod(engineStyle, MethodNames.ENGINE_STYLE_GET_ID, CallNames.method("java/lang/String"));
    }

    /**
     * Reads the style field directly from an engine slot object. Overload resolution picks this
     * method whenever the argument's compile-time type is not String.
     */
    public static Object getEngineStyle(Object engineSlot) {
        return CallUtils.getField(engineSlot, AttrNames.HULL_ENGINE_SLOT_ENGINE_STYLE, CallNames.type(CallNames.ENGINE_STYLE));
    }

    public static void setEngineStyle(Object engineSlot, Object engineStyle) {
        CallUtils.setField(engineSlot, AttrNames.HULL_ENGINE_SLOT_ENGINE_STYLE, CallNames.type(CallNames.ENGINE_STYLE), engineStyle);
    }

    /**
     * Resolves the id through getEngineStyle(String). An unknown id stores null into the slot
     * field.
     */
    public static void setEngineStyle(Object engineSlot, String engineStyleId) {
        setEngineStyle(engineSlot, getEngineStyle(engineStyleId));
    }

    /**
     * Applies one style object, fetched once, to every engine slot of the hull, so all of that
     * hull's engines hold the same style instance.
     */
    public static void changeHullSpecEngineStyle(String hullSpecId, String engineStyleId) {
        ShipHullSpecAPI hullSpec = Global.getSettings().getHullSpec(hullSpecId);
        Object engineStyle = getEngineStyle(engineStyleId);
        List<?> engineSlots = getEngineSlotsOfHullSpec(hullSpec);
        for (Object engineSlot : engineSlots) {
            setEngineStyle(engineSlot, engineStyle);
        }
    }

    /**
     * The index must fall within the hull's engine slot list, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public static Object getEngineSlotOfHullSpec(ShipHullSpecAPI hullSpec, int index) {
        return getEngineSlotsOfHullSpec(hullSpec).get(index);
    }

    public static List<?> getEngineSlotsOfHullSpec(ShipHullSpecAPI hullSpec) {
        return (List<?>) CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_ENGINE_SLOTS,
                CallNames.method("java/util/List"));
    }

    /**
     * Scans all hull specs and compares ids with equals, so matching is case-sensitive and a null
     * hullId gives false.
     */
    public static boolean isHullSpecValid(String hullId) {
        for (ShipHullSpecAPI spec : Global.getSettings().getAllShipHullSpecs()) {
            if (spec.getHullId().equals(hullId))
                return true;
        }
        return false;
    }

    /**
     * True when any slot is a station module, either through isStationModule or through the
     * STATION_MODULE weapon type. A hull with no slots gives false.
     */
    public static boolean isModuleShip(ShipHullSpecAPI spec) {
        for (WeaponSlotAPI slot : spec.getAllWeaponSlotsCopy()) {
            if (slot.isStationModule() || slot.getWeaponType() == WeaponAPI.WeaponType.STATION_MODULE)
                return true;
        }
        return false;
    }

    /**
     * Same linear equals scan as isHullSpecValid, over the weapon specs.
     */
    public static boolean isWeaponValid(String weaponId) {
        for (WeaponSpecAPI spec : Global.getSettings().getAllWeaponSpecs()) {
            if (spec.getWeaponId().equals(weaponId))
                return true;
        }
        return false;
    }

    /**
     * Same scan over the hull mod specs.
     */
    public static boolean isHullmodValid(String hullmodId) {
        for (HullModSpecAPI spec : Global.getSettings().getAllHullModSpecs()) {
            if (spec.getId().equals(hullmodId))
                return true;
        }
        return false;
    }

    /**
     * Same scan over all registered variant ids.
     */
    public static boolean isVariantValid(String variantId) {
        for (String variant : Global.getSettings().getAllVariantIds()) {
            if (variant.equals(variantId))
                return true;
        }
        return false;
    }

    /**
     * Checks a variant against the loaded specs in four passes. The hull must exist, and each
     * module slot id must name a slot on that hull. Each slot listed in a weapon group must exist
     * on the hull and hold an existing weapon, and each hull mod must exist. The first failure
     * logs a short message and returns false. A slot that holds a weapon but is missing from every
     * weapon group is not examined.
     */
    public static boolean isVariantValid(ShipVariantAPI variant) {
        if (!isHullSpecValid(variant.getHullSpec().getHullId())) {
            log.info("没有船舰");
            return false;
        }
        ShipHullSpecAPI hullSpec = variant.getHullSpec();
        // Each id lookup rescans getAllWeaponSlotsCopy, so the cost grows with module slots times
        // hull slots.
        for (String id : variant.getModuleSlots()) {
            boolean slotMissing = true;
            for (WeaponSlotAPI slot : hullSpec.getAllWeaponSlotsCopy()) {
                if (slot.getId().equals(id)) {
                    slotMissing = false;
                    break;
                }
            }
            if (slotMissing) {
                log.info("找不到模块槽位");
                return false;
            }
        }
        for (WeaponGroupSpec group : variant.getWeaponGroups()) {
            for (String id : group.getSlots()) {
                boolean slotMissing = true;
                for (WeaponSlotAPI slot : hullSpec.getAllWeaponSlotsCopy()) {
                    if (slot.getId().equals(id)) {
                        slotMissing = false;
                        break;
                    }
                }
                if (slotMissing) {
                    log.info("找不到武器槽位");
                    return false;
                }
            }
        }
        // Runs after the slot pass, so every slot here is known to exist on the hull. A weapon id
        // that matches no spec, including null, makes the variant invalid.
        for (WeaponGroupSpec group : variant.getWeaponGroups()) {
            for (String slot : group.getSlots()) {
                String weaponId = variant.getWeaponId(slot);
                if (!isWeaponValid(weaponId)) {
                    log.info("武器不存在");
                    return false;
                }
            }
        }
        for (String hullmod : variant.getHullMods()) {
            if (!isHullmodValid(hullmod)) {
                log.info("船插不存在");
                return false;
            }
        }
        return true;
    }

    /**
     * Loads every registered variant and keeps the ids whose hull id equals the given hull's. With
     * exceptBaseHull set, ids ending in "_Hull" are skipped before loading: "foo_Hull" is dropped
     * while "foo_Attack" is kept.
     */
    public static List<String> getShipVariants(ShipHullSpecAPI spec, boolean exceptBaseHull) {
        List<String> variants = new ArrayList<>();
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            if (exceptBaseHull) {
                if (variantId.endsWith("_Hull"))
                    continue;
            }
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            if (variant.getHullSpec().getHullId().equals(spec.getHullId()))
                variants.add(variantId);
        }
        return variants;
    }

    /**
     * Returns the projectile spec id when the weapon's projectile spec implements
     * ProjectileSpecAPI. A beam has no projectile spec and gives null; when the cast fails, as it
     * does for a missile spec, the catch branch returns null.
     */
    public static String getProjSpecIdFor(String weaponId) {
        WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(weaponId);
        Object result = spec.getProjectileSpec();
        if (result == null) {
            return null;
        }
        ProjectileSpecAPI projectileSpec;
        MissileSpecAPI missileSpec;
        try {
            projectileSpec = (ProjectileSpecAPI) result;
            return projectileSpec.getId();
        } catch (ClassCastException ignored) {
            missileSpec = (MissileSpecAPI) result;
            return null;
        }
    }

    /**
     * A slot counts as normal unless its type is system, built-in, decorative, station module or
     * launch bay. These are the same five types that randomVariant leaves without a random weapon.
     */
    public static boolean isNormal(WeaponSlotAPI slot) {
        if (slot.getWeaponType() == WeaponAPI.WeaponType.SYSTEM
                || slot.getWeaponType() == WeaponAPI.WeaponType.BUILT_IN
                || slot.getWeaponType() == WeaponAPI.WeaponType.DECORATIVE
                || slot.getWeaponType() == WeaponAPI.WeaponType.STATION_MODULE
                || slot.getWeaponType() == WeaponAPI.WeaponType.LAUNCH_BAY) {
            return false;
        }
        return true;
    }

    /**
     * Keeps specs whose type and size both match exactly. nonSystem drops weapons with the SYSTEM
     * AI hint. restricted=true keeps weapons tagged "restricted", and restricted=false drops them.
     * For example, ENERGY, SMALL, true, false returns the small energy weapons that are neither
     * system weapons nor tagged restricted.
     */
    public static List<WeaponSpecAPI> getTypeWeapons(WeaponAPI.WeaponType type, WeaponAPI.WeaponSize size, boolean nonSystem, boolean restricted) {
        List<WeaponSpecAPI> specs = new ArrayList<>();
        for (WeaponSpecAPI spec : Global.getSettings().getAllWeaponSpecs()) {
            if (spec.getType() == type && spec.getSize() == size) {
                if (nonSystem) {
                    if (!spec.getAIHints().contains(WeaponAPI.AIHints.SYSTEM)) {
                        if (restricted)
                            specs.add(spec);
                        else if (!spec.hasTag("restricted"))
                            specs.add(spec);
                    }
                } else {
                    if (restricted)
                        specs.add(spec);
                    else if (!spec.hasTag("restricted"))
                        specs.add(spec);
                }
            }
        }
        return specs;
    }

    /**
     * Same filters as the overload above, with a faction knowsWeapon check applied first. The
     * faction is read from Global.getSector(), so a sector must be loaded.
     */
    public static List<WeaponSpecAPI> getTypeWeapons(String factionId, WeaponAPI.WeaponType type, WeaponAPI.WeaponSize size, boolean nonSystem, boolean restricted) {
        List<WeaponSpecAPI> specs = new ArrayList<>();
        FactionAPI faction = Global.getSector().getFaction(factionId);
        for (WeaponSpecAPI spec : Global.getSettings().getAllWeaponSpecs()) {
            if (faction.knowsWeapon(spec.getWeaponId()) && spec.getType() == type && spec.getSize() == size) {
                if (nonSystem) {
                    if (!spec.getAIHints().contains(WeaponAPI.AIHints.SYSTEM)) {
                        if (restricted)
                            specs.add(spec);
                        else if (!spec.hasTag("restricted"))
                            specs.add(spec);
                    }
                } else {
                    if (restricted)
                        specs.add(spec);
                    else if (!spec.hasTag("restricted"))
                        specs.add(spec);
                }
            }
        }
        return specs;
    }

    /**
     * Slot type and size must both match exactly, so a UNIVERSAL slot is not returned for a
     * BALLISTIC query.
     */
    public static List<WeaponSlotAPI> getWeaponSlotsOfHull(ShipHullSpecAPI spec, WeaponAPI.WeaponType type, WeaponAPI.WeaponSize size) {
        List<WeaponSlotAPI> slots = new ArrayList<>();
        for (WeaponSlotAPI slot : spec.getAllWeaponSlotsCopy()) {
            if (slot.getWeaponType() == type && slot.getSlotSize() == size) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * Returns the list from a reflective getter on the hull spec instead of the public
     * getAllWeaponSlotsCopy. The cast to WeaponSlotAPI elements is not checked.
     */
    @SuppressWarnings("unchecked")
    public static List<WeaponSlotAPI> getHullWeaponSlotsNonCopy(ShipHullSpecAPI hullSpec) {
        return (List<WeaponSlotAPI>) CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_WEAPON_SLOTS,
                CallNames.method("java/util/List"));
    }

    /**
     * Builds the variant id from the hull id: hullId + "_Variant", so hull "foo" gives
     * "foo_Variant".
     */
    public static ShipVariantAPI emptyVariant(ShipHullSpecAPI spec) {
        return Global.getSettings().createEmptyVariant(spec.getHullId() + "_Variant", spec);
    }

    public static ShipVariantAPI emptyVariant(String variantId, ShipHullSpecAPI spec) {
        return Global.getSettings().createEmptyVariant(variantId, spec);
    }

    /**
     * The hull id is also used as the variant id here. checkVariantIdOrHullId relies on this
     * overload.
     */
    public static ShipVariantAPI emptyVariant(String hullId) {
        return Global.getSettings().createEmptyVariant(hullId, Global.getSettings().getHullSpec(hullId));
    }

    public static ShipVariantAPI emptyVariant(String variantId, String hullId) {
        return Global.getSettings().createEmptyVariant(variantId, Global.getSettings().getHullSpec(hullId));
    }

    /**
     * Builds a random loadout on an empty "<hullId>_Variant" in five stages. First, each fittable
     * slot gets a uniformly random non-system, non-restricted weapon from the pool its slot type
     * accepts. Weapon groups are then generated, and each fighter bay gets a random unrestricted
     * wing. Next, capacitors and vents are added while ordnance points remain and either one is
     * below getMaxFluxOP. Finally, random visible hull mods are added until unused OP is no longer
     * positive or no candidate is left.
     */
    public static ShipVariantAPI randomVariant(ShipHullSpecAPI spec) {
        ShipVariantAPI variant = emptyVariant(spec);
        for (WeaponSlotAPI slot : spec.getAllWeaponSlotsCopy()) {
            List<WeaponSpecAPI> weaponSpecs = new ArrayList<>();
            WeaponAPI.WeaponType type = slot.getWeaponType();
            WeaponAPI.WeaponSize size = slot.getSlotSize();
            // Slots of these five types get no random weapon and stay as the hull defines them.
            if (type != WeaponAPI.WeaponType.BUILT_IN
                    && type != WeaponAPI.WeaponType.DECORATIVE
                    && type != WeaponAPI.WeaponType.SYSTEM
                    && type != WeaponAPI.WeaponType.LAUNCH_BAY
                    && type != WeaponAPI.WeaponType.STATION_MODULE) {
                // Each case joins the pools of the weapon types that fit the slot. A BALLISTIC
                // slot draws from BALLISTIC, COMPOSITE, HYBRID and UNIVERSAL weapons, a HYBRID
                // slot from BALLISTIC, ENERGY, HYBRID and UNIVERSAL, and a UNIVERSAL slot from all
                // seven types. Every weapon in the joined list has the same chance: six small
                // ballistic and two small universal weapons give each of the eight a one-in-eight
                // pick.
                switch (type) {
                    case BALLISTIC: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case ENERGY: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case MISSILE: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case COMPOSITE: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case HYBRID: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case SYNERGY: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case UNIVERSAL: {
                        List<WeaponSpecAPI> a = getTypeWeapons(WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        List<WeaponSpecAPI> e = getTypeWeapons(WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> f = getTypeWeapons(WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> g = getTypeWeapons(WeaponAPI.WeaponType.HYBRID, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        weaponSpecs.addAll(e);
                        weaponSpecs.addAll(f);
                        weaponSpecs.addAll(g);
                        break;
                    }
                    // Any other slot type draws only weapons of exactly its own type.
                    default: {
                        weaponSpecs = getTypeWeapons(slot.getWeaponType(), slot.getSlotSize(), true, false);
                        break;
                    }
                }
                log.info("添加武器");
                // A slot with no candidates is left empty instead of failing.
                if (weaponSpecs.size() == 0) {
                    continue;
                }
                // Math.random() is in [0, 1), so the product floors to a valid index from 0 to
                // size - 1. With 5 candidates, a roll of 0.99 gives 4.95 and index 4.
                int randomNumber = (int) (Math.random() * weaponSpecs.size());
                WeaponSpecAPI randomSpec = weaponSpecs.get(randomNumber);
                variant.addWeapon(slot.getId(), randomSpec.getWeaponId());
            }

        }
        // Runs once, after every weapon slot has been handled, so the groups are built from the
        // final weapon set.
        variant.autoGenerateWeaponGroups();
        // The wing pool is rebuilt for every bay and excludes wings tagged "restricted". Bay i is
        // set directly, so if no wing qualifies the bay stays empty.
        for (int i = 0; i < spec.getFighterBays(); i++) {
            log.info("添加战机");
            List<FighterWingSpecAPI> wingSpecs = Global.getSettings().getAllFighterWingSpecs();
            List<FighterWingSpecAPI> newWingSpecs = new ArrayList<>();
            for (FighterWingSpecAPI wingSpec : wingSpecs) {
                if (!wingSpec.hasTag("restricted")) {
                    newWingSpecs.add(wingSpec);
                }
            }
            if (newWingSpecs.size() == 0) {
                continue;
            }
            int randomNumber = (int) (Math.random() * newWingSpecs.size());
            FighterWingSpecAPI randomSpec = newWingSpecs.get(randomNumber);
            variant.setWingId(i, randomSpec.getId());
        }
        // The loop goes on while ordnance points remain and capacitors or vents are still below
        // the size cap. A coin flip picks which one to add, and if the picked one is already at
        // the cap the other is added instead. For a frigate the cap is 10 each, so at most 20
        // points go here. Hull sizes outside the four listed get a cap of 0 and skip the loop.
        while (variant.getUnusedOP(null) > 0
                && (variant.getNumFluxCapacitors() < getMaxFluxOP(spec)
                || variant.getNumFluxVents() < getMaxFluxOP(spec))) {
            log.info("添加辐能点数");
            int randomNumber = (int) (Math.random() * 2);
            if (randomNumber == 1) {
                if (variant.getNumFluxCapacitors() >= getMaxFluxOP(spec)) {
                    variant.setNumFluxVents(variant.getNumFluxVents() + 1);
                    continue;
                }
                variant.setNumFluxCapacitors(variant.getNumFluxCapacitors() + 1);
            } else {
                if (variant.getNumFluxVents() >= getMaxFluxOP(spec)) {
                    variant.setNumFluxCapacitors(variant.getNumFluxCapacitors() + 1);
                    continue;
                }
                variant.setNumFluxVents(variant.getNumFluxVents() + 1);
            }
        }
        // Stops only when unused OP is no longer positive or no visible mod is left to add. Each
        // pass rebuilds the candidate list without the mods already added and adds one random mod
        // by id, and hidden mods are never picked.
        while (variant.getUnusedOP(null) > 0) {
            log.info("添加船插");
            List<HullModSpecAPI> hullmodSpecs = Global.getSettings().getAllHullModSpecs();
            List<HullModSpecAPI> newSpecs = new ArrayList<>();
            for (HullModSpecAPI hullmodSpec : hullmodSpecs) {
                if (!hullmodSpec.isHidden() && !hullmodSpec.isHiddenEverywhere()
                        && !variant.getHullMods().contains(hullmodSpec.getId())) {
                    newSpecs.add(hullmodSpec);
                }
            }
            if (newSpecs.size() == 0) {
                break;
            }
            int randomNumber = (int) (Math.random() * newSpecs.size());
            HullModSpecAPI randomSpec = newSpecs.get(randomNumber);
            variant.addMod(randomSpec.getId());
        }
        return variant;
    }

    /**
     * Same five-stage build as randomVariant(spec), with three differences. The empty variant is
     * created as "<hullId>_Hull". Every weapon, wing and hull mod pool is also limited to what the
     * faction knows. Nothing is logged. The faction is read from Global.getSector(), so a sector
     * must be loaded.
     */
    public static ShipVariantAPI randomVariant(ShipHullSpecAPI spec, String factionId) {
        FactionAPI faction = Global.getSector().getFaction(factionId);
        ShipVariantAPI variant = Global.getSettings().createEmptyVariant(spec.getHullId() + "_Hull", spec);
        for (WeaponSlotAPI slot : spec.getAllWeaponSlotsCopy()) {
            List<WeaponSpecAPI> weaponSpecs = new ArrayList<>();
            WeaponAPI.WeaponType type = slot.getWeaponType();
            WeaponAPI.WeaponSize size = slot.getSlotSize();
            if (type != WeaponAPI.WeaponType.BUILT_IN
                    && type != WeaponAPI.WeaponType.DECORATIVE
                    && type != WeaponAPI.WeaponType.SYSTEM
                    && type != WeaponAPI.WeaponType.LAUNCH_BAY
                    && type != WeaponAPI.WeaponType.STATION_MODULE) {
                switch (type) {
                    case BALLISTIC: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case ENERGY: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case MISSILE: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case COMPOSITE: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case HYBRID: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.HYBRID, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case SYNERGY: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        break;
                    }
                    case UNIVERSAL: {
                        List<WeaponSpecAPI> a = getTypeWeapons(factionId, WeaponAPI.WeaponType.BALLISTIC, size, true, false);
                        List<WeaponSpecAPI> b = getTypeWeapons(factionId, WeaponAPI.WeaponType.ENERGY, size, true, false);
                        List<WeaponSpecAPI> c = getTypeWeapons(factionId, WeaponAPI.WeaponType.MISSILE, size, true, false);
                        List<WeaponSpecAPI> d = getTypeWeapons(factionId, WeaponAPI.WeaponType.UNIVERSAL, size, true, false);
                        List<WeaponSpecAPI> e = getTypeWeapons(factionId, WeaponAPI.WeaponType.COMPOSITE, size, true, false);
                        List<WeaponSpecAPI> f = getTypeWeapons(factionId, WeaponAPI.WeaponType.SYNERGY, size, true, false);
                        List<WeaponSpecAPI> g = getTypeWeapons(factionId, WeaponAPI.WeaponType.HYBRID, size, true, false);
                        weaponSpecs.addAll(a);
                        weaponSpecs.addAll(b);
                        weaponSpecs.addAll(c);
                        weaponSpecs.addAll(d);
                        weaponSpecs.addAll(e);
                        weaponSpecs.addAll(f);
                        weaponSpecs.addAll(g);
                        break;
                    }
                    default: {
                        weaponSpecs = getTypeWeapons(factionId, slot.getWeaponType(), slot.getSlotSize(), true, false);
                        break;
                    }
                }
                if (weaponSpecs.size() == 0) {
                    continue;
                }
                int randomNumber = (int) (Math.random() * weaponSpecs.size());
                WeaponSpecAPI randomSpec = weaponSpecs.get(randomNumber);
                variant.addWeapon(slot.getId(), randomSpec.getWeaponId());
            }

        }
        variant.autoGenerateWeaponGroups();
        for (int i = 0; i < spec.getFighterBays(); i++) {
            List<FighterWingSpecAPI> wingSpecs = Global.getSettings().getAllFighterWingSpecs();
            List<FighterWingSpecAPI> newWingSpecs = new ArrayList<>();
            for (FighterWingSpecAPI wingSpec : wingSpecs) {
                if (!wingSpec.hasTag("restricted")) {
                    // A wing must be unrestricted and known to the faction. If the faction knows
                    // none, every bay stays empty.
                    if (faction.knowsFighter(wingSpec.getId()))
                        newWingSpecs.add(wingSpec);
                }
            }
            if (newWingSpecs.size() == 0) {
                continue;
            }
            int randomNumber = (int) (Math.random() * newWingSpecs.size());
            FighterWingSpecAPI randomSpec = newWingSpecs.get(randomNumber);
            variant.setWingId(i, randomSpec.getId());
        }
        // Same capacitor and vent balancing as in randomVariant(spec), using the same caps from
        // getMaxFluxOP.
        while (variant.getUnusedOP(null) > 0
                && (variant.getNumFluxCapacitors() < getMaxFluxOP(spec)
                || variant.getNumFluxVents() < getMaxFluxOP(spec))) {
            int randomNumber = (int) (Math.random() * 2);
            if (randomNumber == 1) {
                if (variant.getNumFluxCapacitors() >= getMaxFluxOP(spec)) {
                    variant.setNumFluxVents(variant.getNumFluxVents() + 1);
                    continue;
                }
                variant.setNumFluxCapacitors(variant.getNumFluxCapacitors() + 1);
            } else {
                if (variant.getNumFluxVents() >= getMaxFluxOP(spec)) {
                    variant.setNumFluxCapacitors(variant.getNumFluxCapacitors() + 1);
                    continue;
                }
                variant.setNumFluxVents(variant.getNumFluxVents() + 1);
            }
        }
        while (variant.getUnusedOP(null) > 0) {
            List<HullModSpecAPI> hullmodSpecs = Global.getSettings().getAllHullModSpecs();
            List<HullModSpecAPI> newSpecs = new ArrayList<>();
            for (HullModSpecAPI hullmodSpec : hullmodSpecs) {
                // Hidden mods are skipped before the faction check, so a hidden mod never enters
                // the pool even when the faction knows it.
                if (hullmodSpec.isHidden() || hullmodSpec.isHiddenEverywhere()) {
                    continue;
                }
                if (faction.knowsHullMod(hullmodSpec.getId()) && !variant.getHullMods().contains(hullmodSpec.getId()))
                    newSpecs.add(hullmodSpec);
            }
            if (newSpecs.size() == 0) {
                break;
            }
            int randomNumber = (int) (Math.random() * newSpecs.size());
            HullModSpecAPI randomSpec = newSpecs.get(randomNumber);
            variant.addMod(randomSpec.getId());
        }
        return variant;
    }

    /**
     * Maps hull size to a rank from 1 for a frigate to 4 for a capital ship. Any other size, such
     * as a fighter, gives 0.
     */
    public static int getShipLevel(ShipHullSpecAPI ship) {
        if (ship.getHullSize() == ShipAPI.HullSize.FRIGATE)
            return 1;
        if (ship.getHullSize() == ShipAPI.HullSize.DESTROYER)
            return 2;
        if (ship.getHullSize() == ShipAPI.HullSize.CRUISER)
            return 3;
        if (ship.getHullSize() == ShipAPI.HullSize.CAPITAL_SHIP)
            return 4;
        return 0;
    }

    /**
     * Cap that randomVariant applies to capacitors and to vents separately: 10, 20, 30 and 50 from
     * frigate to capital, and 0 otherwise. A cruiser can get up to 30 of each.
     */
    public static int getMaxFluxOP(ShipHullSpecAPI ship) {
        if (ship.getHullSize() == ShipAPI.HullSize.FRIGATE)
            return 10;
        if (ship.getHullSize() == ShipAPI.HullSize.DESTROYER)
            return 20;
        if (ship.getHullSize() == ShipAPI.HullSize.CRUISER)
            return 30;
        if (ship.getHullSize() == ShipAPI.HullSize.CAPITAL_SHIP)
            return 50;
        return 0;
    }

    /**
     * Each of these four tag helpers scans one spec collection and keeps entries with the exact
     * tag. No match gives an empty list.
     */
    public static List<ShipHullSpecAPI> getTagShips(String tag) {
        List<ShipHullSpecAPI> specs = new ArrayList<>();
        for (ShipHullSpecAPI spec : Global.getSettings().getAllShipHullSpecs()) {
            if (spec.hasTag(tag))
                specs.add(spec);
        }
        return specs;
    }

    public static List<WeaponSpecAPI> getTagWeapons(String tag) {
        List<WeaponSpecAPI> specs = new ArrayList<>();
        for (WeaponSpecAPI spec : Global.getSettings().getAllWeaponSpecs()) {
            if (spec.hasTag(tag))
                specs.add(spec);
        }
        return specs;
    }

    public static List<FighterWingSpecAPI> getTagWings(String tag) {
        List<FighterWingSpecAPI> specs = new ArrayList<>();
        for (FighterWingSpecAPI spec : Global.getSettings().getAllFighterWingSpecs()) {
            if (spec.hasTag(tag))
                specs.add(spec);
        }
        return specs;
    }

    public static List<HullModSpecAPI> getTagMods(String tag) {
        List<HullModSpecAPI> specs = new ArrayList<>();
        for (HullModSpecAPI spec : Global.getSettings().getAllHullModSpecs()) {
            if (spec.hasTag(tag))
                specs.add(spec);
        }
        return specs;
    }

    /**
     * Reflective static call that returns every projectile spec id. The cast to String elements is
     * not checked.
     */
    @SuppressWarnings("unchecked")
    public static Collection<String> getAllProjectileSpecIds() {
        return (Collection<String>) CallUtils.callStaticMethod(CallNames.PROJECTILE_SPEC,
                MethodNames.PROJECTILE_SPEC_GET_ALL_SPECS, CallNames.method("java/util/Collection"));
    }

    /**
     * Looks up a projectile spec object by id through a reflective static call.
     * getMIRVSubProjSpecId treats a null result as an unknown id.
     */
    public static Object getProjSpec(String id) {
        return CallUtils.callStaticMethod(CallNames.PROJECTILE_SPEC,
                MethodNames.PROJECTILE_SPEC_GET_SPEC,
                CallNames.method("java/lang/Object", "java/lang/String"),
                id);
    }

    /**
     * Returns the spec's behavior JSON through a reflective call. getMIRVSubProjSpecId checks the
     * result for null before using it.
     */
    public static JSONObject getProjSpecBehaviour(Object projSpec) {
        return (JSONObject) CallUtils.callMethod(projSpec,
                MethodNames.PROJECTILE_SPEC_GET_BEHAVIOUR_JSON,
                CallNames.method("org/json/JSONObject"));
    }

    /**
     * Returns the "projectileSpec" entry of a projectile's behavior JSON. Null is returned when
     * the spec is unknown, has no behavior JSON or lacks the key, or when reading the value throws
     * JSONException.
     */
    public static String getMIRVSubProjSpecId(String id) {
        Object projSpec = getProjSpec(id);
        if (projSpec == null) {
            return null;
        }
        JSONObject behaviour = getProjSpecBehaviour(projSpec);
        if (behaviour != null && behaviour.has("projectileSpec")) {
            try {
                return behaviour.getString("projectileSpec");
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive equals test over the list. An empty list gives false.
     */
    public static boolean containString(List<String> list, String s1) {
        for (String s2 : list) {
            if (s2.equals(s1))
                return true;
        }
        return false;
    }

    /**
     * Splits on a regular expression, drops empty pieces and removes every space character from
     * the rest; tabs and other whitespace stay. "a, b,,c" split on "," gives "a", " b", "" and
     * "c", which becomes [a, b, c]. A piece made only of spaces is not empty before stripping, so
     * "a, ,b" yields [a, "", b].
     */
    public static List<String> split(final String string, final String regex) {
        final List<String> pieces = new ArrayList<>();
        for (String s2 : string.split(regex)) {
            if (!s2.isEmpty()) {
                final StringBuilder sb = new StringBuilder();
                for (char c : s2.toCharArray()) {
                    if (c == ' ')
                        continue;
                    sb.append(c);
                }
                pieces.add(sb.toString());
            }
        }
        return pieces;
    }

    /**
     * Loads the class through the game's script class loader. An unknown class returns null
     * instead of throwing, and isClassLoaded builds on that null.
     */
    public static Class<?> getClass(String className) {
        try {
            return Global.getSettings().getScriptClassLoader().loadClass(className);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    public static boolean isClassLoaded(String className) {
        return getClass(className) != null;
    }

    /**
     * Logs under the caller's class. In Thread.getStackTrace, index 0 is normally getStackTrace
     * itself, 1 is this method and 2 is its caller. If the script class loader cannot load that
     * class, the LoadingUtils logger is used instead.
     */
    public static void print(char message) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        Class<?> c = getClass(stack[2].getClassName());
        if (c != null) {
            Global.getLogger(c).info(message);
        } else {
            Global.getLogger(LoadingUtils.class).info(message);
        }
    }

    /**
     * Same caller lookup as print(char), for a String message.
     */
    public static void print(String message) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        Class<?> c = getClass(stack[2].getClassName());
        if (c != null) {
            Global.getLogger(c).info(message);
        } else {
            Global.getLogger(LoadingUtils.class).info(message);
        }
    }

    /**
     * Resolves the caller once, then writes one info line per element with the label in front.
     * Label "id: " and [a, b] log "id: a" and "id: b". An empty list logs nothing.
     */
    public static void printList(String label, List<String> list) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        Class<?> c = getClass(stack[2].getClassName());
        for (String s1 : list) {
            if (c != null) {
                Global.getLogger(c).info(label + s1);
            } else {
                Global.getLogger(LoadingUtils.class).info(label + s1);
            }
        }
    }

    /**
     * Removes nums elements, or as many as are left, from the front of the caller's list and
     * returns them in order, so the list passed in is consumed. With [a, b, c] and nums 2 it
     * returns [a, b] and leaves [c]. An empty list, or nums of 0 or less, returns an empty list.
     */
    public static List<String> nextElem(List<String> list, int nums) {
        List<String> result = new ArrayList<>();
        if (!list.isEmpty()) {
            while (nums > 0 && !list.isEmpty()) {
                result.add(list.get(0));
                list.remove(0);
                nums--;
            }
        }
        return result;
    }

    /**
     * Pops the head of the list, which shrinks by one, or returns null when the list is empty.
     */
    @SuppressWarnings("unused")
    public static String nextElem(List<String> list) {
        String str = null;
        if (!list.isEmpty()) {
            str = list.get(0);
            list.remove(0);
        }
        return str;
    }

    /**
     * True when the file is in the game's or an enabled mod's data: loadText finds it there and
     * throws otherwise.
     */
    private static boolean fileExistsInData(String path) {
        try {
            Global.getSettings().loadText(path);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads one string field from "data/hulls/<hullId>.ship" through getMergedJSONForMod with mod
     * id "FWLib". A missing file returns "" without error. A present file that lacks the key
     * throws a RuntimeException naming the hull.
     */
    public static String loadStringFromHull(String hullId, String key) {
        try {
            if (!fileExistsInData(BASE_SHIP_PATH + hullId + ".ship")) {
                return "";
            }
            JSONObject hull = Global.getSettings().getMergedJSONForMod(BASE_SHIP_PATH + hullId + ".ship", "FWLib");
            return hull.getString(key);
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(hullId + ".ship or the key not found!", ex);
        }
    }

    /**
     * Numeric form of loadStringFromHull. A missing file gives 0; otherwise the key's double value
     * is narrowed to float.
     */
    public static float loadDataFromHull(String hullId, String key) {
        try {
            if (!fileExistsInData(BASE_SHIP_PATH + hullId + ".ship")) {
                return 0;
            }
            JSONObject hull = Global.getSettings().getMergedJSONForMod(BASE_SHIP_PATH + hullId + ".ship", "FWLib");
            return (float) hull.getDouble(key);
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(hullId + ".ship or the key not found!", ex);
        }
    }

    /**
     * Array form: a missing file gives an empty float array. The key must hold a JSON array, which
     * JSONUtils.jsonArrayToArrayFloat converts.
     */
    public static float[] loadArrayFromHull(String hullId, String key) {
        try {
            if (fileExistsInData(BASE_SHIP_PATH + hullId + ".ship")) {
                JSONObject hull = Global.getSettings().getMergedJSONForMod(BASE_SHIP_PATH + hullId + ".ship", "FWLib");
                return JSONUtils.jsonArrayToArrayFloat(hull.getJSONArray(key));
            }
            return new float[0];
        } catch (IOException | JSONException ex) {
            throw new RuntimeException(hullId + ".ship or the key not found!", ex);
        }
    }

    /**
     * Scans the merged ship_data.csv rows for the first one whose id equals hullId and returns
     * that row's value for the column. An unmatched hull gives "", while a matched row without the
     * column throws. getMergedSpreadsheetDataForMod is called again for every lookup.
     */
    public static String loadStringFromShipData(String hullId, String key) {
        try {
            JSONArray shipCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id",
                    BASE_SHIP_DATA_PATH, "FWLib");
            String text = "";
            for (int i = 0; i < shipCSV.length(); i++) {
                JSONObject row = shipCSV.getJSONObject(i);
                String id = row.getString("id");
                if (id.equals(hullId)) {
                    text = row.getString(key);
                    break;
                }
            }
            return text;
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(hullId + " or the key not found!", ex);
        }
    }

    /**
     * Same scan, returning the column as a float. An unmatched hull gives 0, which cannot be told
     * apart from a stored 0.
     */
    public static float loadDataFromShipData(String hullId, String key) {
        try {
            JSONArray shipCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id",
                    BASE_SHIP_DATA_PATH, "FWLib");
            float data = 0;
            for (int i = 0; i < shipCSV.length(); i++) {
                JSONObject row = shipCSV.getJSONObject(i);
                String id = row.getString("id");
                if (id.equals(hullId)) {
                    data = (float) row.getDouble(key);
                    break;
                }
            }
            return data;
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(hullId + " or the key not found!", ex);
        }
    }

    /**
     * Weapon form of loadStringFromHull, reading "data/weapons/<weaponId>.wpn". A missing file
     * returns "" and a missing key throws.
     */
    public static String loadStringFromWeapon(String weaponId, String key) {
        try {
            if (!fileExistsInData(BASE_WEAPON_PATH + weaponId + ".wpn")) {
                return "";
            }
            JSONObject weapon = Global.getSettings().getMergedJSONForMod(BASE_WEAPON_PATH + weaponId + ".wpn", "FWLib");
            return weapon.getString(key);
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(weaponId + ".wpn or the key not found!", ex);
        }
    }

    /**
     * A missing .wpn file gives 0; otherwise the key's double value is narrowed to float.
     */
    public static float loadDataFromWeapon(String weaponId, String key) {
        try {
            if (!fileExistsInData(BASE_WEAPON_PATH + weaponId + ".wpn")) {
                return 0;
            }
            JSONObject weapon = Global.getSettings().getMergedJSONForMod(BASE_WEAPON_PATH + weaponId + ".wpn", "FWLib");
            return (float) weapon.getDouble(key);
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(weaponId + ".wpn or the key not found!", ex);
        }
    }

    /**
     * A missing .wpn file gives an empty float array.
     */
    public static float[] loadArrayFromWeapon(String weaponId, String key) {
        try {
            if (fileExistsInData(BASE_WEAPON_PATH + weaponId + ".wpn")) {
                JSONObject weapon = Global.getSettings().getMergedJSONForMod(BASE_WEAPON_PATH + weaponId + ".wpn", "FWLib");
                return JSONUtils.jsonArrayToArrayFloat(weapon.getJSONArray(key));
            }
            return new float[0];
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(weaponId + ".wpn or the key not found!", ex);
        }
    }

    /**
     * Row lookup in weapon_data.csv with the same first-match rule and "" default as
     * loadStringFromShipData.
     */
    public static String loadStringFromWeaponData(String weaponId, String key) {
        try {
            JSONArray weaponCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id",
                    BASE_WEAPON_DATA_CSV, "FWLib");
            String text = "";
            for (int i = 0; i < weaponCSV.length(); i++) {
                JSONObject row = weaponCSV.getJSONObject(i);
                String id = row.getString("id");
                if (id.equals(weaponId)) {
                    text = row.getString(key);
                    break;
                }
            }
            return text;
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(weaponId + " or the key not found!", ex);
        }
    }

    /**
     * Numeric form; an unmatched weapon id gives 0.
     */
    public static float loadDataFromWeaponData(String weaponId, String key) {
        try {
            JSONArray weaponCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id",
                    BASE_WEAPON_DATA_CSV, "FWLib");
            float data = 0;
            for (int i = 0; i < weaponCSV.length(); i++) {
                JSONObject row = weaponCSV.getJSONObject(i);
                String id = row.getString("id");
                if (id.equals(weaponId)) {
                    data = (float) row.getDouble(key);
                    break;
                }
            }
            return data;
        } catch (JSONException | IOException ex) {
            throw new RuntimeException(weaponId + " or the key not found!", ex);
        }
    }

    /**
     * Builds a StarGenDataSpec from the matching row of the merged star_gen_data.csv. The loop
     * never breaks, so if several rows share the id the last one wins. Rows without an id column
     * are skipped, and no match returns null. Format errors and a missing file are rethrown with
     * different messages.
     */
    public static StarGenDataSpec getStarGenSpec(String id) {
        try {
            StarGenDataSpec spec = null;
            JSONArray starSpecCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id", STAR_GEN_DATA_PATH, "FWLib");
            for (int i = 0; i < starSpecCSV.length(); i++) {
                JSONObject row = starSpecCSV.getJSONObject(i);
                if (row.has("id") && row.getString("id").equals(id)) {
                    spec = new StarGenDataSpec(row);
                }
            }
            return spec;
        } catch (JSONException ex) {
            throw new RuntimeException("star_gen_data.csv 出现格式错误", ex);
        } catch (IOException ex) {
            throw new RuntimeException("star_gen_data.csv 找不到", ex);
        }
    }

    /**
     * Planet generation version of getStarGenSpec, with the same last-match-wins and null-on-miss
     * rules.
     */
    public static PlanetGenDataSpec getPlanetGenSpec(String id) {
        try {
            PlanetGenDataSpec spec = null;
            JSONArray planetSpecCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id", PLANET_GEN_DATA_PATH, "FWLib");
            for (int i = 0; i < planetSpecCSV.length(); i++) {
                JSONObject row = planetSpecCSV.getJSONObject(i);
                if (row.has("id") && row.getString("id").equals(id)) {
                    spec = new PlanetGenDataSpec(row);
                }
            }
            return spec;
        } catch (JSONException ex) {
            throw new RuntimeException("planet_gen_data.csv 出现格式错误", ex);
        } catch (IOException ex) {
            throw new RuntimeException("planet_gen_data.csv 找不到", ex);
        }
    }

    /**
     * Matches on planet type and returns the first spec found, or null.
     */
    public static PlanetSpecAPI getPlanetSpec(String id) {
        for (PlanetSpecAPI spec : Global.getSettings().getAllPlanetSpecs()) {
            if (spec.getPlanetType().equals(id)) {
                return spec;
            }
        }
        return null;
    }

    /**
     * Constructs a campaign planet directly from the engine class, with the fixed id "fake" and
     * name "Fake Planet" plus the given planet spec id and radius.
     */
    public static PlanetAPI createFakePlanet(String specId, float radius) {
        return new CampaignPlanet("fake", "Fake Planet", specId, radius, 0, 0, null);
    }

    /**
     * Reads the explosion color from the style currently set on the hull.
     */
    public static Color getShipExplosionColor(ShipHullSpecAPI hullSpec) {
        Object style = getHullStyle(hullSpec);
        return (Color) CallUtils.callMethod(style, MethodNames.HULL_STYLE_GET_EXPLOSION_COLOR,
                CallNames.method("java/awt/Color"));
    }

    /**
     * Treats the argument as a variant id first. If no variant comes back, it is taken as a hull
     * id, and emptyVariant(String) creates an empty variant whose id is that same string.
     */
    public static ShipVariantAPI checkVariantIdOrHullId(String id) {
        ShipVariantAPI variant = Global.getSettings().getVariant(id);
        if (variant != null) {
            return variant;
        }
        return emptyVariant(id);
    }

    /**
     * True only when every listed mod is enabled. The check stops at the first disabled id, and
     * passing no ids gives true.
     */
    public static boolean isModsEnabled(String... ids) {
        for (String id : ids) {
            if (!Global.getSettings().getModManager().isModEnabled(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * List form, with the same rules.
     */
    public static boolean isModsEnabled(List<String> ids) {
        for (String id : ids) {
            if (!Global.getSettings().getModManager().isModEnabled(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clones the hull spec through its reflective clone method and tags the copy "fw_cloned", so
     * hasTag("fw_cloned") identifies it.
     */
    public static ShipHullSpecAPI cloneHullSpec(ShipHullSpecAPI hullSpec) {
        ShipHullSpecAPI clonedSpec = (ShipHullSpecAPI) CallUtils.callMethod(hullSpec,
                "clone", CallNames.method(CallNames.HULL_SPEC));
        clonedSpec.addTag("fw_cloned");
        return clonedSpec;
    }

    /**
     * Changes the slot's weapon type through a reflective setter on the slot object passed in.
     */
    public static void setSlotType(WeaponSlotAPI slot, WeaponAPI.WeaponType type) {
        CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_SET_WEAPON_TYPE, CallNames.method("V", CallNames.WEAPON_TYPE), type);
    }

    public static void setSlotSize(WeaponSlotAPI slot, WeaponAPI.WeaponSize size) {
        CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_SET_SLOT_SIZE, CallNames.method("V", CallNames.WEAPON_SIZE), size);
    }

    /**
     * The mount getter and setter use the engine's slot type object, which is kept as Object here.
     */
    public static void setSlotMount(WeaponSlotAPI slot, Object mount) {
        CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_SET_SLOT_TYPE, CallNames.method("V", CallNames.WEAPON_SLOT_TYPE), mount);
    }

    public static Object getSlotMount(WeaponSlotAPI slot) {
        return CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_GET_SLOT_TYPE, CallNames.method(CallNames.WEAPON_SLOT_TYPE));
    }

    /**
     * Builds a new wing spec and copies a fixed set of properties one by one. Any property not
     * copied here keeps the new instance's default. Op cost is read with null stats. Null input
     * returns null.
     */
    public static FighterWingSpec cloneFighterWingSpec(FighterWingSpec original) {
        if (original == null) {
            return null;
        }

        // Create a new FighterWingSpec instance and copy the properties
        FighterWingSpec copy = new FighterWingSpec();
        copy.setNumFighters(original.getNumFighters());
        copy.setFormation(original.getFormation());
        copy.setRole(original.getRole());
        copy.setRoleDesc(original.getRoleDesc());
        copy.setVariantId(original.getVariantId());
        copy.setId(original.getId());
        copy.setRefitTime(original.getRefitTime());
        copy.setFleetPoints(original.getFleetPoints());
        copy.setBaseValue(original.getBaseValue());
        copy.setRange(original.getRange());
        copy.setAttackRunRange(original.getAttackRunRange());
        copy.setAttackPositionOffset(original.getAttackPositionOffset());
        copy.setRarity(original.getRarity());
        copy.setOpCost(original.getOpCost(null));
        copy.setTier(original.getTier());

        // Copy the tags
        Collection<String> tags = original.getTags();
        // Tags are added to the copy one at a time. The source mod is then written through a
        // reflective field set.
        for (String tag : tags) {
            copy.addTag(tag);
        }
        CallUtils.setField(copy, AttrNames.FIGHTER_WING_SPEC_SOURCE_MOD, CallNames.type(CallNames.MOD_SPEC_API), original.getSourceMod());
        return copy;
    }

    /**
     * Appends "_default_D", so "foo" gives "foo_default_D". changeHullStyles uses it to find a
     * hull's default D hull.
     */
    public static String getDefaultDHullId(String hullId) {
        return hullId + "_default_D";
    }

    /**
     * Tries the category lookup first. If that returns null, it treats id as a sprite path.
     */
    public static SpriteAPI getSpriteFromCategoryOrPath(String category, String id) {
        SpriteAPI sprite = Global.getSettings().getSprite(category, id);
        if (sprite == null) {
            sprite = Global.getSettings().getSprite(id);
        }
        return sprite;
    }

    /**
     * Creates a new person and copies level and skills into its own stats, rank, post, contact
     * weight, faction, AI core, fleet, market, importance, voice, personality, name and portrait.
     * Faction and personality are set by id, so op must have both non-null. The name is rebuilt as
     * a new FullName from the first name, last name and gender.
     */
    public static PersonAPI clonePerson(PersonAPI op) {
        PersonAPI np = Global.getFactory().createPerson();
        np.getStats().setLevel(op.getStats().getLevel());
        for (MutableCharacterStatsAPI.SkillLevelAPI skill : op.getStats().getSkillsCopy()) {
            np.getStats().setSkillLevel(skill.getSkill().getId(), skill.getLevel());
        }
        np.setRankId(op.getRankId());
        np.setPostId(op.getPostId());
        np.setContactWeight(op.getContactWeight());
        np.setFaction(op.getFaction().getId());
        np.setAICoreId(op.getAICoreId());
        np.setFleet(op.getFleet());
        np.setMarket(op.getMarket());
        np.setImportance(op.getImportance());
        np.setVoice(op.getVoice());
        np.setPersonality(op.getPersonalityAPI().getId());
        np.setName(new FullName(op.getName().getFirst(), op.getName().getLast(), op.getName().getGender()));
        np.setPortraitSprite(op.getPortraitSprite());
        return np;
    }

    /**
     * Keeps hulls that carry every given tag. Called with no tags, it returns every hull spec.
     */
    public static List<ShipHullSpecAPI> getHullSpecsWithTags(String... tags) {
        List<ShipHullSpecAPI> result = new ArrayList<>();
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
            boolean hasTags = true;
            for (String tag : tags) {
                if (!hullSpec.hasTag(tag)) {
                    hasTags = false;
                    break;
                }
            }
            if (hasTags) {
                result.add(hullSpec);
            }
        }
        return result;
    }

    /**
     * Location node helpers call reflective accessors on an engine object, kept as Object, whose
     * constructor takes an id string and a Vector2f position.
     */
    public static String getLocationNodeId(Object node) {
        return (String) CallUtils.callMethod(node, MethodNames.LOCATION_NODE_GET_ID, CallNames.method("java/lang/String"));
    }

    @SuppressWarnings("unused")
    public static Vector2f getLocationNodeLocation(Object node) {
        return (Vector2f) CallUtils.callMethod(node, MethodNames.LOCATION_NODE_GET_LOCATION,
                CallNames.method("org/lwjgl/util/vector/Vector2f"));
    }

    @SuppressWarnings("unused")
    public static Object createLocationNode(String id, Vector2f location) {
        return CallUtils.newInstance(CallNames.LOCATION_NODE,
                CallNames.method("V", "java/lang/String",
                        "org/lwjgl/util/vector/Vector2f"),
                id, location);
    }

    /**
     * Reads the location node of a weapon slot through a reflective call;
     * setWeaponSlotLocationNode writes it the same way.
     */
    public static Object getWeaponSlotLocationNode(WeaponSlotAPI slot) {
        return CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_GET_NODE, CallNames.method(CallNames.LOCATION_NODE));
    }

    @SuppressWarnings("unused")
    public static void setWeaponSlotLocationNode(WeaponSlotAPI slot, Object node) {
        CallUtils.callMethod(slot, MethodNames.WEAPON_SLOT_SET_NODE, CallNames.method("V", CallNames.LOCATION_NODE), node);
    }

    /**
     * The armor, reactor and capacity spec getters return engine sub-objects of the hull spec. The
     * setters below write float fields into them by name.
     */
    public static Object getArmorSpec(ShipHullSpecAPI hullSpec) {
        return CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_ARMOR_SPEC, CallNames.method(CallNames.ARMOR_SPEC));
    }

    public static Object getReactorSpec(ShipHullSpecAPI hullSpec) {
        return CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_REACTOR_SPEC, CallNames.method(CallNames.REACTOR_SPEC));
    }

    public static Object getCapacitySpec(ShipHullSpecAPI hullSpec) {
        return CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_CAPACITY_SPEC, CallNames.method(CallNames.CAPACITY_SPEC));
    }

    /**
     * Hitpoints and armor are both fields of the armor spec object, while flux capacity and
     * dissipation are fields of the reactor spec.
     */
    @SuppressWarnings("unused")
    public static void setHullSpecHitpoints(ShipHullSpecAPI hullSpec, float hitpoints) {
        CallUtils.setField(getArmorSpec(hullSpec), AttrNames.ARMOR_SPEC_HITPOINTS, "F", hitpoints);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecArmor(ShipHullSpecAPI hullSpec, float armor) {
        CallUtils.setField(getArmorSpec(hullSpec), AttrNames.ARMOR_SPEC_ARMOR, "F", armor);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecFluxCapacity(ShipHullSpecAPI hullSpec, float capacity) {
        CallUtils.setField(getReactorSpec(hullSpec), AttrNames.REACTOR_SPEC_CAPACITY, "F", capacity);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecFluxDissipation(ShipHullSpecAPI hullSpec, float dissipation) {
        CallUtils.setField(getReactorSpec(hullSpec), AttrNames.REACTOR_SPEC_DISSIPATION, "F", dissipation);
    }

    /**
     * The field value comes back as an Object. The cast unboxes it to float and throws
     * ClassCastException if it is not a Float.
     */
    @SuppressWarnings("unused")
    public static float getHullSpecMass(ShipHullSpecAPI hullSpec) {
        return (float) CallUtils.getField(hullSpec, AttrNames.HULL_SPEC_MASS, "F");
    }

    @SuppressWarnings("unused")
    public static void setHullSpecMass(ShipHullSpecAPI hullSpec, float mass) {
        CallUtils.setField(hullSpec, AttrNames.HULL_SPEC_MASS, "F", mass);
    }

    /**
     * Each shield spec setter invokes one reflective setter that takes a float, except
     * setShieldSpecType, which passes the shield type enum.
     */
    @SuppressWarnings("unused")
    public static void
    setShieldSpecPhaseUpkeep(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_PHASE_UPKEEP, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setShieldSpecPhaseCost(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_PHASE_COST, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void
    setShieldSpecFluxDamageAbsorbed(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_FLUX_DAMAGE_ABSORBED, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setShieldSpecType(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, ShieldAPI.ShieldType type) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_TYPE, CallNames.method("V", CallNames.SHIELD_TYPE), type);
    }

    @SuppressWarnings("unused")
    public static void setShieldSpecUpkeepCost(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_UPKEEP_COST, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setShieldSpecArc(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_ARC, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setShieldSpecRadius(ShipHullSpecAPI.ShieldSpecAPI shieldSpec, float value) {
        CallUtils.callMethod(shieldSpec, MethodNames.SHIELD_SPEC_SET_RADIUS, CallNames.method("V", "F"), value);
    }

    /**
     * Min crew, max crew, cargo, fuel and fuel per light year are float fields of the capacity
     * spec.
     */
    @SuppressWarnings("unused")
    public static void setHullSpecMinCrew(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.setField(getCapacitySpec(hullSpec), AttrNames.CAPACITY_SPEC_MIN_CREW, "F", value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecMaxCrew(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.setField(getCapacitySpec(hullSpec), AttrNames.CAPACITY_SPEC_MAX_CREW, "F", value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecCargo(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.setField(getCapacitySpec(hullSpec), AttrNames.CAPACITY_SPEC_CARGO, "F", value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecFuel(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.setField(getCapacitySpec(hullSpec), AttrNames.CAPACITY_SPEC_FUEL, "F", value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecFuelPerLY(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.setField(getCapacitySpec(hullSpec), AttrNames.CAPACITY_SPEC_FUEL_PER_LY, "F", value);
    }

    /**
     * Max burn is read and written through reflective methods that return or take a float, not
     * through a field.
     */
    @SuppressWarnings("unused")
    public static float getHullSpecMaxBurn(ShipHullSpecAPI hullSpec) {
        return (float) CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_MAX_BURN, CallNames.method("F"));
    }

    @SuppressWarnings("unused")
    public static void setHullSpecMaxBurn(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_MAX_BURN, CallNames.method("V", "F"), value);
    }

    /**
     * Break probability and the min and max piece counts are set through reflective methods, and
     * all three take a float argument.
     */
    @SuppressWarnings("unused")
    public static void setHullSpecBreakProb(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_BREAK_PROB, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecMinPieces(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_MIN_PIECES, CallNames.method("V", "F"), value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecMaxPieces(ShipHullSpecAPI hullSpec, float value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_MAX_PIECES, CallNames.method("V", "F"), value);
    }

    /**
     * The base hull id and the D parent hull id are set as plain strings through reflective
     * setters.
     */
    @SuppressWarnings("unused")
    public static void setHullSpecBaseHullId(ShipHullSpecAPI hullSpec, String value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_BASE_HULL_ID, CallNames.method("V", "java/lang/String"), value);
    }

    @SuppressWarnings("unused")
    public static void setHullSpecDParentHullId(ShipHullSpecAPI hullSpec, String value) {
        CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_SET_D_PARENT_HULL_ID, CallNames.method("V", "java/lang/String"),
                value);
    }

    /**
     * Combines the sprite spec's center x and center y fields into a new vector.
     */
    @SuppressWarnings("unused")
    public static Vector2f getHullSpecCenter(ShipHullSpecAPI hullSpec) {
        Object spriteSpec = getSpriteSpec(hullSpec);
        float centerX = getSpriteSpecCenterX(spriteSpec);
        float centerY = getSpriteSpecCenterY(spriteSpec);
        return new Vector2f(centerX, centerY);
    }

    @SuppressWarnings("unused")
    public static Object getSpriteSpec(ShipHullSpecAPI hullSpec) {
        return CallUtils.callMethod(hullSpec, MethodNames.HULL_SPEC_GET_SPRITE_SPEC, CallNames.method(CallNames.SPRITE_SPEC));
    }

    /**
     * Sprite spec accessors read and write float fields named in AttrNames.
     * setSpriteSpecCenterWidth writes the width field.
     */
    @SuppressWarnings("unused")
    public static float getSpriteSpecCenterX(Object spriteSpec) {
        return (float) CallUtils.getField(spriteSpec, AttrNames.SPRITE_SPEC_CENTER_X, "F");
    }

    @SuppressWarnings("unused")
    public static void setSpriteSpecCenterX(Object spriteSpec, float value) {
        CallUtils.setField(spriteSpec, AttrNames.SPRITE_SPEC_CENTER_X, "F", value);
    }

    @SuppressWarnings("unused")
    public static float getSpriteSpecCenterY(Object spriteSpec) {
        return (float) CallUtils.getField(spriteSpec, AttrNames.SPRITE_SPEC_CENTER_Y, "F");
    }

    @SuppressWarnings("unused")
    public static void setSpriteSpecCenterY(Object spriteSpec, float value) {
        CallUtils.setField(spriteSpec, AttrNames.SPRITE_SPEC_CENTER_Y, "F", value);
    }

    @SuppressWarnings("unused")
    public static float getSpriteSpecWidth(Object spriteSpec) {
        return (float) CallUtils.getField(spriteSpec, AttrNames.SPRITE_SPEC_WIDTH, "F");
    }

    @SuppressWarnings("unused")
    public static void setSpriteSpecCenterWidth(Object spriteSpec, float value) {
        CallUtils.setField(spriteSpec, AttrNames.SPRITE_SPEC_WIDTH, "F", value);
    }

    @SuppressWarnings("unused")
    public static float getSpriteSpecHeight(Object spriteSpec) {
        return (float) CallUtils.getField(spriteSpec, AttrNames.SPRITE_SPEC_HEIGHT, "F");
    }

    @SuppressWarnings("unused")
    public static void setSpriteSpecHeight(Object spriteSpec, float value) {
        CallUtils.setField(spriteSpec, AttrNames.SPRITE_SPEC_HEIGHT, "F", value);
    }

    // Excludes default D hulls and hulls matching any given prefix, tag or hint
    @SuppressWarnings("unused")
    public static List<ShipHullSpecAPI> filterHulls(List<String> prefixes, List<String> tags, List<ShipHullSpecAPI.ShipTypeHints> hints) {
        List<ShipHullSpecAPI> resultHulls = new ArrayList<>();
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
            if (hullSpec.isDefaultDHull())
                continue;

            String hullId = hullSpec.getHullId();
            boolean keepHull = true;

            // A null list turns that filter off. A prefix match sets keepHull to false, and
            // the hull is skipped. Prefix "foo_" drops "foo_bar" but keeps "bar_foo_x". A hull
            // that shares even one tag or hint with the given lists is dropped as well.
            if (prefixes != null) {
                for (String prefix : prefixes) {
                    if (hullId.startsWith(prefix)) {
                        keepHull = false;
                        break;
                    }
                }
            }

            if (!keepHull)
                continue;

            if ((tags != null && !Collections.disjoint(hullSpec.getTags(), tags))
                    || (hints != null && !Collections.disjoint(hullSpec.getHints(), hints))) {
                continue;
            }

            resultHulls.add(hullSpec);
        }
        return resultHulls;
    }

    /**
     * Writes the class name string straight into the system spec's script field. Nothing here
     * checks that the class exists.
     */
    public static void setShipSystemSpecScriptName(ShipSystemSpecAPI spec, String className) {
        CallUtils.setField(spec, AttrNames.SHIP_SYSTEM_SPEC_SCRIPT_NAME, CallNames.type("java/lang/String"), className);
    }

    /**
     * Same direct field write, for the AI script class name.
     */
    public static void setShipSystemSpecAIScriptName(ShipSystemSpecAPI spec, String className) {
        CallUtils.setField(spec, AttrNames.SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME, CallNames.type("java/lang/String"), className);
    }

    /**
     * Adds the mod to the hull spec as a built-in mod. It then adds it as a permanent mod to every
     * registered variant whose hull id equals hullId, loading each variant to test it.
     */
    public static void addBuiltInModToHullSpecAndAllVariants(String hullId, String modId) {
        ShipHullSpecAPI hullSpec = Global.getSettings().getHullSpec(hullId);
        hullSpec.addBuiltInMod(modId);
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            if (variant.getHullSpec().getHullId().equals(hullId))
                variant.addPermaMod(modId);
        }
    }
}
