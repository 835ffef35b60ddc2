/*
 * Part of the stand-in for the game: loads the ship-side specs from the data files (the game's
 * core folder merged with each enabled mod's) and registers them in the SpecStore:
 * - hull styles and engine styles: data/config/hull_styles.json, data/config/engine_styles.json
 *   (one object per style id);
 * - projectile and missile specs: data/weapons/proj/*.proj ("specClass" projectile or missile);
 * - weapons: data/weapons/*.wpn with their row of data/weapons/weapon_data.csv ("specClass"
 *   projectile or beam);
 * - hull mods: data/hullmods/hull_mods.csv (the script column names the effect class);
 * - ship systems: data/shipsystems/ship_systems.csv with data/shipsystems/<id>.system;
 * - hulls: data/hulls/*.ship with their row of data/hulls/ship_data.csv, then skins:
 *   data/hulls/skins/*.skin (a copy of the base hull under the skin's id, name and sprite); then
 *   each hull's "<hull id>_default_D" hull, a copy whose D parent is that hull;
 * - fighter wings: data/hulls/wing_data.csv;
 * - variants: data/variants/*.variant, then an empty "<hull id>_Hull" variant of each hull that no
 *   file supplies.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.ModSpecAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.specs.ArmorSpec;
import com.fs.starfarer.loading.specs.BeamWeaponSpec;
import com.fs.starfarer.loading.specs.CapacitySpec;
import com.fs.starfarer.loading.specs.EngineSlot;
import com.fs.starfarer.loading.specs.EngineSpec;
import com.fs.starfarer.loading.specs.EngineStyle;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.HullStyle;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.LocationNode;
import com.fs.starfarer.loading.specs.MissileSpec;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.loading.specs.ProjectileWeaponSpec;
import com.fs.starfarer.loading.specs.ReactorSpec;
import com.fs.starfarer.loading.specs.ShieldSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.ShipSystemAIType;
import com.fs.starfarer.loading.specs.ShipSystemSpec;
import com.fs.starfarer.loading.specs.SpriteSpec;
import com.fs.starfarer.loading.specs.WeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSlotType;
import com.fs.starfarer.loading.specs.WeaponSpec;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class ShipSpecLoader {
    public static final String HULL_STYLES_PATH = "data/config/hull_styles.json";
    public static final String ENGINE_STYLES_PATH = "data/config/engine_styles.json";
    public static final String PROJ_DIR = "data/weapons/proj";
    public static final String WEAPONS_DIR = "data/weapons";
    public static final String WEAPON_DATA_PATH = "data/weapons/weapon_data.csv";
    public static final String HULL_MODS_PATH = "data/hullmods/hull_mods.csv";
    public static final String SYSTEMS_DIR = "data/shipsystems";
    public static final String SYSTEMS_PATH = "data/shipsystems/ship_systems.csv";
    public static final String HULLS_DIR = "data/hulls";
    public static final String SHIP_DATA_PATH = "data/hulls/ship_data.csv";
    public static final String SKINS_DIR = "data/hulls/skins";
    public static final String WINGS_PATH = "data/hulls/wing_data.csv";
    public static final String VARIANTS_DIR = "data/variants";

    public static void loadAll(Settings settings) throws Exception {
        loadStyles(settings);
        loadProjectiles(settings);
        loadWeapons(settings);
        loadHullMods(settings);
        loadShipSystems(settings);
        loadHulls(settings);
        loadSkins(settings);
        addDefaultDHulls();
        loadWings(settings);
        loadVariants(settings);
    }

    public static void loadStyles(Settings settings) throws Exception {
        JSONObject hullStyles = settings.getMergedJSONForMod(HULL_STYLES_PATH, null);
        for (String id : hullStyles.keySet()) {
            JSONObject s = hullStyles.getJSONObject(id);
            SpecStore.putSpec(HullStyle.class, id, new HullStyle(id, color(s.optJSONArray("shieldInnerColor")),
                    color(s.optJSONArray("shieldRingColor")), color(s.optJSONArray("explosionColor")),
                    s.optString("dModOverlayLight", null), s.optString("dModOverlayMedium", null),
                    s.optString("dModOverlayHeavy", null)));
        }
        JSONObject engineStyles = settings.getMergedJSONForMod(ENGINE_STYLES_PATH, null);
        for (String id : engineStyles.keySet()) {
            JSONObject s = engineStyles.getJSONObject(id);
            SpecStore.putSpec(EngineStyle.class, id, new EngineStyle(id, color(s.optJSONArray("flameColor")),
                    color(s.optJSONArray("contrailColor"))));
        }
    }

    public static void loadProjectiles(Settings settings) throws Exception {
        for (String name : settings.listFiles(PROJ_DIR, ".proj").keySet()) {
            JSONObject json = settings.getMergedJSONForMod(PROJ_DIR + "/" + name, null);
            String id = json.getString("id");
            if ("missile".equals(json.optString("specClass"))) {
                SpecStore.putSpec(MissileSpec.class, id, new MissileSpec(id, json));
            } else {
                SpecStore.putSpec(ProjectileSpec.class, id, new ProjectileSpec(id, json));
            }
        }
    }

    public static void loadWeapons(Settings settings) throws Exception {
        Map<String, JSONObject> rows = rows(settings, WEAPON_DATA_PATH);
        for (String name : settings.listFiles(WEAPONS_DIR, ".wpn").keySet()) {
            JSONObject wpn = settings.getMergedJSONForMod(WEAPONS_DIR + "/" + name, null);
            String id = wpn.getString("id");
            JSONObject row = rows.get(id);
            if (row == null) throw new IllegalStateException("Weapon " + id + " has no row in " + WEAPON_DATA_PATH);
            WeaponSpec spec;
            if ("beam".equals(wpn.getString("specClass"))) {
                BeamWeaponSpec beam = new BeamWeaponSpec(id);
                beam.setChargeupTime(number(row, "chargeup"));
                beam.setChargedownTime(number(row, "chargedown"));
                beam.setBurstDuration(number(row, "burstDuration"));
                beam.setBurstCooldown(number(row, "burstCooldown"));
                beam.setEnergyPerSecond(number(row, "energyPerSecond"));
                spec = beam;
            } else {
                ProjectileWeaponSpec proj = new ProjectileWeaponSpec(id);
                proj.setRefireDelay(number(row, "refireDelay"));
                proj.setBurstDelay(number(row, "burstDelay"));
                proj.setBurstSize((int) number(row, "burstSize"));
                proj.setChargeTime(number(row, "chargeup"));
                proj.setEnergyPerShot(number(row, "energyPerShot"));
                proj.setVisualRecoil((float) wpn.optDouble("visualRecoil", 0));
                proj.setInterruptibleBurst(wpn.optBoolean("interruptibleBurst", false));
                proj.setAutoCharge(wpn.optBoolean("autoCharge", false));
                proj.setProjectileSpec(ProjectileSpec.getSpec(wpn.getString("projectileSpecId")));
                spec = proj;
            }
            spec.setWeaponName(row.optString("name"));
            spec.setType(WeaponAPI.WeaponType.valueOf(wpn.getString("type")));
            spec.setSize(WeaponAPI.WeaponSize.valueOf(wpn.getString("size")));
            for (String hint : list(row.optString("hints"))) spec.getAIHints().add(WeaponAPI.AIHints.valueOf(hint));
            spec.getTags().addAll(list(row.optString("tags")));
            // Only the columns read in this loop are used. Damage columns of weapon_data.csv, such
            // as damage/shot, are never read here, although the game's weapon specs carry them.
            spec.setOrdnancePointCost(number(row, "OPs"));
            spec.setMaxRange(number(row, "range"));
            spec.setTurnRate(number(row, "turnRate"));
            spec.setMaxAmmo((int) number(row, "ammo"));
            spec.setAmmoPerSecond(number(row, "ammoPerSec"));
            spec.setReloadSize(number(row, "reloadSize"));
            spec.setMinSpread(number(row, "minSpread"));
            spec.setMaxSpread(number(row, "maxSpread"));
            spec.setSpreadBuildup(number(row, "spreadBuildup"));
            spec.setSpreadDecayRate(number(row, "spreadDecay"));
            spec.setTurretSpriteName(wpn.optString("turretSprite", null));
            spec.setHardpointSpriteName(wpn.optString("hardpointSprite", null));
            String onFire = wpn.optString("onFireEffect", "");
            if (!onFire.isEmpty()) {
                spec.setOnFireEffect((OnFireEffectPlugin) settings.getScriptClassLoader().loadClass(onFire).getDeclaredConstructor().newInstance());
            }
            SpecStore.putSpec(spec.getClass(), id, spec);
        }
    }

    public static void loadHullMods(Settings settings) throws Exception {
        for (JSONObject row : rows(settings, HULL_MODS_PATH).values()) {
            int[] costs = {(int) number(row, "cost_frigate"), (int) number(row, "cost_dest"),
                    (int) number(row, "cost_cruiser"), (int) number(row, "cost_capital")};
            HullModSpec spec = new HullModSpec(row.getString("id"), row.optString("name"),
                    Boolean.parseBoolean(row.optString("hidden")), Boolean.parseBoolean(row.optString("hiddenEverywhere")),
                    costs, row.optString("script"));
            spec.getTags().addAll(list(row.optString("tags")));
            SpecStore.putSpec(HullModSpec.class, spec.getId(), spec);
        }
    }

    public static void loadShipSystems(Settings settings) throws Exception {
        for (JSONObject row : rows(settings, SYSTEMS_PATH).values()) {
            String id = row.getString("id");
            JSONObject json = settings.getMergedJSONForMod(SYSTEMS_DIR + "/" + id + ".system", null);
            ShipSystemSpec spec = new ShipSystemSpec(id, row.optString("name"), json);
            spec.setScriptClassName(json.optString("statsScript", null));
            spec.setAIScriptClassName(json.optString("aiScript", null));
            spec.setAiType(ShipSystemAIType.valueOf(json.optString("aiType", ShipSystemAIType.NONE.name())));
            spec.setEffectColor1(color(json.optJSONArray("effectColor1")));
            spec.setEffectColor2(color(json.optJSONArray("effectColor2")));
            spec.setWeaponId(json.optString("weaponId", null));
            spec.setPhaseCloak(json.optBoolean("phaseCloak", false));
            spec.setTimings(number(row, "chargeUp"), number(row, "active"), number(row, "chargeDown"), number(row, "cooldown"));
            spec.setUses(number(row, "fluxPerUse"), (int) number(row, "maxUses"), number(row, "regen"));
            SpecStore.putSpec(ShipSystemSpec.class, id, spec);
        }
    }

    public static void loadHulls(Settings settings) throws Exception {
        Map<String, JSONObject> rows = rows(settings, SHIP_DATA_PATH);
        for (String name : settings.listFiles(HULLS_DIR, ".ship").keySet()) {
            JSONObject ship = settings.getMergedJSONForMod(HULLS_DIR + "/" + name, null);
            String id = ship.getString("hullId");
            JSONObject row = rows.get(id);
            if (row == null) throw new IllegalStateException("Hull " + id + " has no row in " + SHIP_DATA_PATH);
            // The hull spec gets only the fields set in hull(). Columns of ship_data.csv that are
            // not read there, such as base value or designation, stay unset here, while the game's
            // hull specs carry them.
            SpecStore.putSpec(ShipHullSpec.class, id, hull(ship, row));
        }
    }

    /** A hull spec from its .ship file and its row of ship_data.csv. */
    public static ShipHullSpec hull(JSONObject ship, JSONObject row) throws Exception {
        ShipHullSpec spec = new ShipHullSpec(ship.getString("hullId"), ship.optString("hullName", row.optString("name")),
                ShipAPI.HullSize.valueOf(ship.getString("hullSize")));
        HullStyle style = (HullStyle) SpecStore.getAllSpecs(HullStyle.class).get(ship.getString("style"));
        spec.setHullStyle(style);
        JSONArray center = ship.getJSONArray("center");
        spec.setSpriteSpec(new SpriteSpec(ship.getString("spriteName"), (float) ship.getDouble("width"),
                (float) ship.getDouble("height"), (float) center.getDouble(0), (float) center.getDouble(1)));
        spec.setCollisionRadius((float) ship.getDouble("collisionRadius"));
        spec.getBuiltInMods().addAll(strings(ship.optJSONArray("builtInMods")));
        for (String hint : list(row.optString("hints"))) spec.getHints().add(ShipHullSpecAPI.ShipTypeHints.valueOf(hint));
        spec.getTags().addAll(list(row.optString("tags")));
        spec.setFleetPoints((int) number(row, "fleetPoints"));
        spec.setOrdnancePoints((int) number(row, "ordnancePoints"));
        spec.setFighterBays((int) number(row, "fighterBays"));
        spec.setMass(number(row, "mass"));
        spec.setArmorSpec(new ArmorSpec(number(row, "armorRating"), number(row, "hitpoints")));
        spec.setReactorSpec(new ReactorSpec(number(row, "maxFlux"), number(row, "fluxDissipation")));
        spec.setCapacitySpec(new CapacitySpec(number(row, "minCrew"), number(row, "maxCrew"), number(row, "cargo"),
                number(row, "fuel"), number(row, "fuel/ly")));
        spec.setEngineSpec(new EngineSpec(number(row, "maxSpeed"), number(row, "acceleration"), number(row, "deceleration"),
                number(row, "maxTurnRate"), number(row, "turnAcceleration")));
        spec.setShieldSpec(new ShieldSpec(ShieldAPI.ShieldType.valueOf(row.getString("shieldType")), number(row, "shieldArc"),
                (float) ship.optDouble("shieldRadius", 0), number(row, "shieldUpkeep"), number(row, "shieldEfficiency"),
                number(row, "phaseCost"), number(row, "phaseUpkeep"),
                style == null ? null : style.getShieldInnerColor(), style == null ? null : style.getShieldRingColor()));
        spec.setShipSystemId(text(row, "systemId"));
        spec.setShipDefenseId(text(row, "defenseId"));
        spec.setTravelDriveId(text(row, "travelDriveId"));
        spec.setMaxBurn(number(row, "maxBurn"));
        spec.setNoCRLossTime(number(row, "noCRLossTime"));
        spec.setBreakProb(number(row, "breakProb"));
        spec.setMinPieces(number(row, "minPieces"));
        spec.setMaxPieces(number(row, "maxPieces"));
        JSONArray slots = ship.optJSONArray("weaponSlots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject s = slots.getJSONObject(i);
            String slotId = s.getString("id");
            Vector2f location = vector(s.getJSONArray("location"));
            WeaponSlot slot = new WeaponSlot(slotId, WeaponAPI.WeaponType.valueOf(s.getString("type")),
                    WeaponAPI.WeaponSize.valueOf(s.getString("size")), WeaponSlotType.valueOf(s.getString("mount")),
                    new Vector2f(location), new LocationNode(slotId, location), (float) s.optDouble("angle", 0),
                    (float) s.optDouble("arc", 0));
            JSONArray launchPoints = s.optJSONArray("launchPoints");
            for (int j = 0; launchPoints != null && j < launchPoints.length(); j++) {
                slot.getLaunchPointOffsets().add(vector(launchPoints.getJSONArray(j)));
            }
            spec.getWeaponSlots().add(slot);
        }
        JSONArray engines = ship.optJSONArray("engineSlots");
        for (int i = 0; engines != null && i < engines.length(); i++) {
            JSONObject e = engines.getJSONObject(i);
            spec.getEngineSlots().add(new EngineSlot(new LocationNode("engine" + i, vector(e.getJSONArray("location"))),
                    (float) e.optDouble("angle", 180), (float) e.optDouble("length", 0), (float) e.optDouble("width", 0),
                    (EngineStyle) SpecStore.getAllSpecs(EngineStyle.class).get(e.getString("style"))));
        }
        return spec;
    }

    /** Each skin is a copy of its base hull under the skin's hull id, name and (if given) sprite. */
    public static void loadSkins(Settings settings) throws Exception {
        for (String name : settings.listFiles(SKINS_DIR, ".skin").keySet()) {
            JSONObject skin = settings.getMergedJSONForMod(SKINS_DIR + "/" + name, null);
            String baseHullId = skin.getString("baseHullId");
            ShipHullSpec base = (ShipHullSpec) SpecStore.getAllSpecs(ShipHullSpec.class).get(baseHullId);
            if (base == null) throw new IllegalStateException("Skin " + name + ": base hull " + baseHullId + " not found");
            ShipHullSpec spec = base.clone();
            spec.setHullId(skin.getString("skinHullId"));
            spec.setHullName(skin.optString("hullName", base.getHullName()));
            spec.setBaseHullId(baseHullId);
            if (skin.has("spriteName")) spec.getSpriteSpec().setSpriteName(skin.getString("spriteName"));
            SpecStore.putSpec(ShipHullSpec.class, spec.getHullId(), spec);
        }
    }

    /** A "<hull id>_default_D" copy of each hull, restored to it, with the hull's base hull. */
    public static void addDefaultDHulls() {
        for (Object o : new ArrayList<>(SpecStore.getAllSpecs(ShipHullSpec.class).values())) {
            ShipHullSpec hull = (ShipHullSpec) o, d = hull.clone();
            d.setHullId(hull.getHullId() + "_default_D");
            d.setDParentHullId(hull.getHullId());
            d.setBaseHullId(hull.isBaseHull() ? hull.getHullId() : hull.getBaseHullId());
            SpecStore.getAllSpecs(ShipHullSpec.class).putIfAbsent(d.getHullId(), d);
        }
    }

    public static void loadWings(Settings settings) throws Exception {
        // Read root by root so that each wing knows the mod it came from (null for the core's).
        for (File file : settings.findAll(WINGS_PATH)) {
            ModSpecAPI source = modOf(settings, file, WINGS_PATH);
            JSONArray rows = Settings.readCSV(file);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.optString("id").isEmpty()) continue;
                FighterWingSpec spec = new FighterWingSpec();
                spec.setId(row.getString("id"));
                spec.setVariantId(row.getString("variant"));
                for (String tag : list(row.optString("tags"))) spec.addTag(tag);
                spec.setTier((int) number(row, "tier"));
                spec.setRarity(number(row, "rarity"));
                spec.setFleetPoints((int) number(row, "fleetPoints"));
                spec.setOpCost(number(row, "opCost"));
                spec.setFormation(row.optString("formation"));
                spec.setRange(number(row, "range"));
                spec.setAttackRunRange(number(row, "attackRunRange"));
                spec.setAttackPositionOffset(number(row, "attackPositionOffset"));
                spec.setNumFighters((int) number(row, "num"));
                spec.setRole(row.optString("role"));
                spec.setRoleDesc(row.optString("roleDesc"));
                spec.setRefitTime(number(row, "refit"));
                spec.setBaseValue(number(row, "baseValue"));
                spec.setSourceMod(source);
                SpecStore.putSpec(FighterWingSpec.class, spec.getId(), spec);
            }
        }
    }

    public static void loadVariants(Settings settings) throws Exception {
        Map<HullVariantSpec, JSONObject> modules = new LinkedHashMap<>();
        for (String name : settings.listFiles(VARIANTS_DIR, ".variant").keySet()) {
            JSONObject json = settings.getMergedJSONForMod(VARIANTS_DIR + "/" + name, null);
            String hullId = json.getString("hullId");
            ShipHullSpec hull = (ShipHullSpec) SpecStore.getAllSpecs(ShipHullSpec.class).get(hullId);
            if (hull == null) throw new IllegalStateException("Variant " + name + ": hull " + hullId + " not found");
            HullVariantSpec variant = new HullVariantSpec(json.getString("variantId"), hull);
            variant.setDisplayName(json.optString("displayName", null));
            variant.setSource(VariantSource.STOCK);
            for (String mod : strings(json.optJSONArray("hullMods"))) variant.addMod(mod);
            for (String mod : strings(json.optJSONArray("permaMods"))) variant.addPermaMod(mod);
            for (String mod : strings(json.optJSONArray("sMods"))) variant.addPermaMod(mod, true);
            variant.setNumFluxCapacitors(json.optInt("fluxCapacitors", 0));
            variant.setNumFluxVents(json.optInt("fluxVents", 0));
            JSONArray groups = json.optJSONArray("weaponGroups");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONObject weapons = groups.getJSONObject(i).getJSONObject("weapons");
                WeaponGroupSpec group = new WeaponGroupSpec();
                for (String slotId : weapons.keySet()) {
                    variant.addWeapon(slotId, weapons.getString(slotId));
                    group.addSlot(slotId);
                }
                variant.addWeaponGroup(group);
            }
            List<String> wings = strings(json.optJSONArray("wings"));
            for (int i = 0; i < wings.size(); i++) variant.setWingId(i, wings.get(i));
            if (json.optJSONObject("modules") != null) modules.put(variant, json.getJSONObject("modules"));
            SpecStore.putSpec(HullVariantSpec.class, variant.getHullVariantId(), variant);
        }
        // Modules name other variants, so they are joined once every variant is loaded.
        for (Map.Entry<HullVariantSpec, JSONObject> e : modules.entrySet()) {
            for (String slotId : e.getValue().keySet()) {
                String moduleId = e.getValue().getString(slotId);
                HullVariantSpec module = (HullVariantSpec) SpecStore.getAllSpecs(HullVariantSpec.class).get(moduleId);
                if (module == null) throw new IllegalStateException("Variant " + e.getKey().getHullVariantId() + ": module " + moduleId + " not found");
                e.getKey().setModuleVariant(slotId, module.clone());
            }
        }
        for (Object hull : SpecStore.getAllSpecs(ShipHullSpec.class).values()) {
            String id = ((ShipHullSpec) hull).getHullId() + "_Hull";
            SpecStore.getAllSpecs(HullVariantSpec.class).putIfAbsent(id, new HullVariantSpec(id, (ShipHullSpec) hull));
        }
    }

    // helpers

    /** The rows of a spreadsheet merged over every root, by id; rows without an id are left out. */
    private static Map<String, JSONObject> rows(Settings settings, String path) throws Exception {
        JSONArray merged = settings.getMergedSpreadsheetDataForMod("id", path, null);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (int i = 0; i < merged.length(); i++) {
            JSONObject row = merged.getJSONObject(i);
            if (!row.optString("id").isEmpty()) rows.put(row.getString("id"), row);
        }
        return rows;
    }

    /** The enabled mod whose folder the file was found in; null for a file of the core folder. */
    private static ModSpecAPI modOf(Settings settings, File file, String path) {
        List<File> roots = settings.getRoots();
        List<ModManager.ModSpec> mods = ModManager.getInstance().getEnabledMods();
        for (int i = 1; i < roots.size(); i++) {
            if (new File(roots.get(i), path).getAbsoluteFile().equals(file.getAbsoluteFile())) return mods.get(i - 1);
        }
        return null;
    }

    /** A number cell; an empty or missing cell is 0. */
    private static float number(JSONObject row, String column) {
        String cell = row.optString(column).trim();
        return cell.isEmpty() ? 0f : Float.parseFloat(cell);
    }

    /** A text cell; an empty or missing cell is null. */
    private static String text(JSONObject row, String column) {
        String cell = row.optString(column).trim();
        return cell.isEmpty() ? null : cell;
    }

    /** The comma-separated entries of a cell, trimmed, empty ones left out. */
    private static List<String> list(String cell) {
        List<String> result = new ArrayList<>();
        for (String s : cell.split(",")) {
            if (!s.trim().isEmpty()) result.add(s.trim());
        }
        return result;
    }

    private static List<String> strings(JSONArray array) {
        List<String> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.getString(i));
        return result;
    }

    private static Vector2f vector(JSONArray xy) {
        return new Vector2f((float) xy.getDouble(0), (float) xy.getDouble(1));
    }

    /** A colour from [r, g, b] or [r, g, b, a]; null for no array. */
    private static Color color(JSONArray rgba) {
        if (rgba == null) return null;
        return new Color(rgba.getInt(0), rgba.getInt(1), rgba.getInt(2), rgba.length() > 3 ? rgba.getInt(3) : 255);
    }
}
