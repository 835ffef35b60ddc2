/*
 * Part of the stand-in for the game: the settings. Files are looked up in the game's core folder
 * and in each enabled mod's folder (a mod's file wins over core); merged files join all of them.
 * Plain settings come from the merged data/config/settings.json; specs come from the SpecStore.
 */
package com.fs.starfarer.loading;

import com.fs.graphics.TextureFactory;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketSpecAPI;
import com.fs.starfarer.api.characters.MarketConditionSpecAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.TerrainSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.specs.HullVariantSpec;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings implements SettingsAPI {
    public static final String GAME_VERSION = "0.98a-RC8";
    public static final String SETTINGS_PATH = "data/config/settings.json";

    private final File coreRoot;
    private final File commonRoot;
    private JSONObject settingsJSON;
    private boolean devMode = false;

    public Settings(File coreRoot, File commonRoot) {
        this.coreRoot = coreRoot;
        this.commonRoot = commonRoot;
    }

    /** The core folder first, then each enabled mod's folder in load order. */
    public List<File> getRoots() {
        List<File> roots = new ArrayList<>();
        roots.add(coreRoot);
        for (ModManager.ModSpec mod : ModManager.getInstance().getEnabledMods()) roots.add(new File(mod.getPath()));
        return roots;
    }

    /** Every copy of the file, core first; empty when none exists. */
    public List<File> findAll(String path) {
        List<File> found = new ArrayList<>();
        for (File root : getRoots()) {
            File f = new File(root, path);
            if (f.isFile()) found.add(f);
        }
        return found;
    }

    /** The copy that wins: the last mod's, else core's. */
    public File find(String path) throws FileNotFoundException {
        List<File> found = findAll(path);
        if (found.isEmpty()) throw new FileNotFoundException(path);
        return found.get(found.size() - 1);
    }

    /** Files of a folder with the given ending, by file name; a mod's file replaces core's. */
    public Map<String, File> listFiles(String dir, String suffix) {
        Map<String, File> files = new LinkedHashMap<>();
        for (File root : getRoots()) {
            File[] list = new File(root, dir).listFiles();
            if (list == null) continue;
            java.util.Arrays.sort(list);
            for (File f : list) {
                if (f.isFile() && f.getName().endsWith(suffix)) files.put(f.getName(), f);
            }
        }
        return files;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Parses a JSON file; lines whose first non-blank character is # are comments. */
    public static JSONObject readJSON(File file) throws IOException, JSONException {
        StringBuilder sb = new StringBuilder();
        for (String line : read(file).split("\n", -1)) {
            if (!line.trim().startsWith("#")) sb.append(line);
            sb.append('\n');
        }
        return new JSONObject(sb.toString());
    }

    /** Parses a CSV file: one JSONObject a row keyed by the header, all values as strings. */
    public static JSONArray readCSV(File file) throws IOException, JSONException {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        String text = read(file).replace("\r", "");
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(cell.toString());
                cell.setLength(0);
            } else if (c == '\n') {
                row.add(cell.toString());
                cell.setLength(0);
                rows.add(row);
                row = new ArrayList<>();
            } else {
                cell.append(c);
            }
        }
        if (cell.length() > 0 || !row.isEmpty()) {
            row.add(cell.toString());
            rows.add(row);
        }
        JSONArray result = new JSONArray();
        if (rows.isEmpty()) return result;
        List<String> header = rows.get(0);
        for (List<String> r : rows.subList(1, rows.size())) {
            if (r.size() == 1 && r.get(0).isEmpty()) continue;
            if (!r.isEmpty() && r.get(0).startsWith("#")) continue;
            JSONObject o = new JSONObject();
            for (int i = 0; i < header.size(); i++) o.put(header.get(i), i < r.size() ? r.get(i) : "");
            result.put(o);
        }
        return result;
    }

    /** Joins the second object into the first: objects merge, arrays append, values replace. */
    public static void merge(JSONObject into, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = from.get(key);
            Object old = into.opt(key);
            if (value instanceof JSONObject && old instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) value);
            } else if (value instanceof JSONArray && old instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) ((JSONArray) old).put(((JSONArray) value).get(i));
            } else {
                into.put(key, value);
            }
        }
    }

    // mod files

    @Override
    public JSONArray getMergedSpreadsheetDataForMod(String idColumn, String path, String masterMod) throws IOException, JSONException {
        // The masterMod argument is ignored in this stub, as it is in getMergedJSONForMod: the
        // copies from core and from every enabled mod are merged alike, in load order. The game
        // takes that argument into account when it merges the copies.
        List<File> files = findAll(path);
        if (files.isEmpty()) throw new FileNotFoundException(path);
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        int unnamed = 0;
        for (File f : files) {
            JSONArray rows = readCSV(f);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String id = row.optString(idColumn, "");
                // Rows without an id are kept each on its own; a later row with an id replaces
                // the earlier one.
                byId.put(id.isEmpty() ? "\0" + unnamed++ : id, row);
            }
        }
        return new JSONArray(byId.values());
    }

    @Override
    public JSONObject getMergedJSONForMod(String path, String masterMod) throws IOException, JSONException {
        List<File> files = findAll(path);
        if (files.isEmpty()) throw new FileNotFoundException(path);
        JSONObject merged = new JSONObject();
        for (File f : files) merge(merged, readJSON(f));
        return merged;
    }

    @Override
    public JSONObject loadJSON(String path) throws IOException, JSONException {
        return readJSON(find(path));
    }

    @Override
    public JSONObject loadJSON(String path, boolean withMods) throws IOException, JSONException {
        if (withMods) return loadJSON(path);
        File f = new File(coreRoot, path);
        if (!f.isFile()) throw new FileNotFoundException(path);
        return readJSON(f);
    }

    @Override
    public String loadText(String path) throws IOException {
        return read(find(path));
    }

    @Override
    public void loadTexture(String path) throws IOException {
        TextureFactory.loadTexture(path);
    }

    @Override
    public boolean fileExistsInCommon(String name) {
        return new File(commonRoot, name).isFile();
    }

    @Override
    public String readTextFileFromCommon(String name) throws IOException {
        return read(new File(commonRoot, name));
    }

    @Override
    public void writeTextFileToCommon(String name, String data) throws IOException {
        File f = new File(commonRoot, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public ModManagerAPI getModManager() {
        return ModManager.getInstance();
    }

    /**
     * In this stub, this is the class loader that loaded Settings itself, so any script class
     * named in the data must be on the stub's own classpath. The game returns a loader that also
     * reaches the classes of the enabled mods.
     */
    @Override
    public ClassLoader getScriptClassLoader() {
        return Settings.class.getClassLoader();
    }

    // plain settings

    @Override
    public boolean isDevMode() {
        // In this stub the flag changes only through setDevMode and is false until then. The game
        // takes dev mode from the devMode entry of settings.json.
        return devMode;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }

    /**
     * A fixed string in this stub, whatever data folder is loaded. The game reports the build that
     * is actually running.
     */
    @Override
    public String getGameVersion() {
        return GAME_VERSION;
    }

    @Override
    public JSONObject getSettingsJSON() {
        if (settingsJSON == null) {
            try {
                settingsJSON = getMergedJSONForMod(SETTINGS_PATH, null);
            } catch (IOException | JSONException ex) {
                throw new RuntimeException(ex);
            }
        }
        return settingsJSON;
    }

    @Override
    public float getFloat(String key) {
        return (float) getSettingsJSON().getDouble(key);
    }

    @Override
    public Color getColor(String key) {
        JSONArray c = getSettingsJSON().getJSONArray(key);
        return new Color(c.getInt(0), c.getInt(1), c.getInt(2), c.length() > 3 ? c.getInt(3) : 255);
    }

    // sprites

    @Override
    public String getSpriteName(String category, String id) {
        JSONObject graphics = getSettingsJSON().optJSONObject("graphics");
        JSONObject group = graphics == null ? null : graphics.optJSONObject(category);
        return group == null ? null : group.optString(id, null);
    }

    @Override
    public SpriteAPI getSprite(String filename) {
        return TextureFactory.getSprite(filename);
    }

    @Override
    public SpriteAPI getSprite(String category, String id) {
        return getSprite(getSpriteName(category, id));
    }

    // specs

    @Override
    public ShipHullSpecAPI getHullSpec(String hullId) {
        return SpecStore.getSpec(ShipHullSpecAPI.class, hullId);
    }

    @Override
    public List<ShipHullSpecAPI> getAllShipHullSpecs() {
        return SpecStore.getAll(ShipHullSpecAPI.class);
    }

    @Override
    public ShipVariantAPI getVariant(String variantId) {
        return SpecStore.getSpec(ShipVariantAPI.class, variantId);
    }

    @Override
    public List<String> getAllVariantIds() {
        return new ArrayList<>(SpecStore.getAllSpecs(HullVariantSpec.class).keySet());
    }

    @Override
    public ShipVariantAPI createEmptyVariant(String variantId, ShipHullSpecAPI hullSpec) {
        return new HullVariantSpec(variantId, hullSpec);
    }

    @Override
    public WeaponSpecAPI getWeaponSpec(String weaponId) {
        return SpecStore.getSpec(WeaponSpecAPI.class, weaponId);
    }

    @Override
    public List<WeaponSpecAPI> getAllWeaponSpecs() {
        return SpecStore.getAll(WeaponSpecAPI.class);
    }

    /**
     * In this stub this returns the same list as getAllWeaponSpecs. In the game, getAllWeaponSpecs
     * leaves some weapon specs out, and only this method returns them all.
     */
    @Override
    public List<WeaponSpecAPI> getActuallyAllWeaponSpecs() {
        return SpecStore.getAll(WeaponSpecAPI.class);
    }

    @Override
    public FighterWingSpecAPI getFighterWingSpec(String wingId) {
        return SpecStore.getSpec(FighterWingSpecAPI.class, wingId);
    }

    @Override
    public List<FighterWingSpecAPI> getAllFighterWingSpecs() {
        return SpecStore.getAll(FighterWingSpecAPI.class);
    }

    @Override
    public HullModSpecAPI getHullModSpec(String modId) {
        return SpecStore.getSpec(HullModSpecAPI.class, modId);
    }

    @Override
    public List<HullModSpecAPI> getAllHullModSpecs() {
        return SpecStore.getAll(HullModSpecAPI.class);
    }

    @Override
    public ShipSystemSpecAPI getShipSystemSpec(String systemId) {
        return SpecStore.getSpec(ShipSystemSpecAPI.class, systemId);
    }

    @Override
    public List<ShipSystemSpecAPI> getAllShipSystemSpecs() {
        return SpecStore.getAll(ShipSystemSpecAPI.class);
    }

    @Override
    public FactionSpecAPI getFactionSpec(String factionId) {
        return SpecStore.getSpec(FactionSpecAPI.class, factionId);
    }

    @Override
    public List<FactionSpecAPI> getAllFactionSpecs() {
        return SpecStore.getAll(FactionSpecAPI.class);
    }

    @Override
    public List<PlanetSpecAPI> getAllPlanetSpecs() {
        return SpecStore.getAll(PlanetSpecAPI.class);
    }

    @Override
    public CommoditySpecAPI getCommoditySpec(String commodityId) {
        return SpecStore.getSpec(CommoditySpecAPI.class, commodityId);
    }

    @Override
    public List<CommoditySpecAPI> getAllCommoditySpecs() {
        return SpecStore.getAll(CommoditySpecAPI.class);
    }

    @Override
    public List<SpecialItemSpecAPI> getAllSpecialItemSpecs() {
        return SpecStore.getAll(SpecialItemSpecAPI.class);
    }

    @Override
    public List<MarketConditionSpecAPI> getAllMarketConditionSpecs() {
        return SpecStore.getAll(MarketConditionSpecAPI.class);
    }

    @Override
    public IndustrySpecAPI getIndustrySpec(String industryId) {
        return SpecStore.getSpec(IndustrySpecAPI.class, industryId);
    }

    @Override
    public List<IndustrySpecAPI> getAllIndustrySpecs() {
        return SpecStore.getAll(IndustrySpecAPI.class);
    }

    @Override
    public List<SubmarketSpecAPI> getAllSubmarketSpecs() {
        return SpecStore.getAll(SubmarketSpecAPI.class);
    }

    @Override
    public List<TerrainSpecAPI> getAllTerrainSpecs() {
        return SpecStore.getAll(TerrainSpecAPI.class);
    }

    @Override
    public List<String> getSkillIds() {
        List<String> ids = new ArrayList<>();
        for (SkillSpecAPI skill : SpecStore.getAll(SkillSpecAPI.class)) ids.add(skill.getId());
        return ids;
    }

    @Override
    public SkillSpecAPI getSkillSpec(String skillId) {
        return SpecStore.getSpec(SkillSpecAPI.class, skillId);
    }

    @Override
    public List<String> getSortedAbilityIds() {
        JSONArray ids = getSettingsJSON().optJSONArray("abilities");
        List<String> result = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) result.add(ids.getString(i));
        return result;
    }

    @Override
    public PersonAPI createPerson() {
        return Global.getFactory().createPerson();
    }
}
