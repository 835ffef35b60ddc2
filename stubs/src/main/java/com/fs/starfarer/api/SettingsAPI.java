/*
 * Part of the stand-in for the game: the game's settings, loaded specs and mod files.
 */
package com.fs.starfarer.api;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

/**
 * Declares only a subset of the game's settings calls and gives no implementation.
 * Global.getSettings returns whatever setSettings installed. TextureLoader casts that object to
 * com.fs.starfarer.loading.Settings, so the installed value must also be that class for readImage
 * to work; otherwise the cast throws ClassCastException.
 */
public interface SettingsAPI {
    // mod files
    JSONArray getMergedSpreadsheetDataForMod(String idColumn, String path, String masterMod) throws IOException, JSONException;

    JSONObject getMergedJSONForMod(String path, String masterMod) throws IOException, JSONException;

    JSONObject loadJSON(String path) throws IOException, JSONException;

    JSONObject loadJSON(String path, boolean withMods) throws IOException, JSONException;

    String loadText(String path) throws IOException;

    void loadTexture(String path) throws IOException;

    boolean fileExistsInCommon(String name);

    String readTextFileFromCommon(String name) throws IOException;

    void writeTextFileToCommon(String name, String data) throws IOException;

    ModManagerAPI getModManager();

    ClassLoader getScriptClassLoader();

    // plain settings
    boolean isDevMode();

    String getGameVersion();

    float getFloat(String key);

    Color getColor(String key);

    JSONObject getSettingsJSON();

    // sprites
    String getSpriteName(String category, String id);

    SpriteAPI getSprite(String filename);

    SpriteAPI getSprite(String category, String id);

    // specs
    ShipHullSpecAPI getHullSpec(String hullId);

    List<ShipHullSpecAPI> getAllShipHullSpecs();

    ShipVariantAPI getVariant(String variantId);

    List<String> getAllVariantIds();

    ShipVariantAPI createEmptyVariant(String variantId, ShipHullSpecAPI hullSpec);

    WeaponSpecAPI getWeaponSpec(String weaponId);

    List<WeaponSpecAPI> getAllWeaponSpecs();

    List<WeaponSpecAPI> getActuallyAllWeaponSpecs();

    FighterWingSpecAPI getFighterWingSpec(String wingId);

    List<FighterWingSpecAPI> getAllFighterWingSpecs();

    HullModSpecAPI getHullModSpec(String modId);

    List<HullModSpecAPI> getAllHullModSpecs();

    ShipSystemSpecAPI getShipSystemSpec(String systemId);

    List<ShipSystemSpecAPI> getAllShipSystemSpecs();

    FactionSpecAPI getFactionSpec(String factionId);

    List<FactionSpecAPI> getAllFactionSpecs();

    List<PlanetSpecAPI> getAllPlanetSpecs();

    CommoditySpecAPI getCommoditySpec(String commodityId);

    List<CommoditySpecAPI> getAllCommoditySpecs();

    List<SpecialItemSpecAPI> getAllSpecialItemSpecs();

    List<MarketConditionSpecAPI> getAllMarketConditionSpecs();

    IndustrySpecAPI getIndustrySpec(String industryId);

    List<IndustrySpecAPI> getAllIndustrySpecs();

    List<SubmarketSpecAPI> getAllSubmarketSpecs();

    List<TerrainSpecAPI> getAllTerrainSpecs();

    List<String> getSkillIds();

    SkillSpecAPI getSkillSpec(String skillId);

    List<String> getSortedAbilityIds();

    PersonAPI createPerson();
}
