/*
 * Caches the id strings of every loaded spec type from the game settings into static lists, so
 * other code can check whether an id exists without querying settings each time. loadAll fills
 * every list, and each exist method routes through containsId on the matching list. The lists are
 * shared, mutable and global, and they stay empty until loadAll runs, so every exist check returns
 * false before that call. Lookups are linear scans using String equality, which is case-sensitive.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketSpecAPI;
import com.fs.starfarer.api.characters.MarketConditionSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.TerrainSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state, and nothing in the class fills the lists except loadAll.
 */
public class FWIDMap {
    /**
     * Ids are stored in the order the settings iterate their specs, and the list is replaced
     * wholesale on each loadAll.
     */
    public static final List<String> SHIP_HULL_IDS = new ArrayList<>();
    public static final List<String> FIGHTER_WING_IDS = new ArrayList<>();
    public static final List<String> WEAPON_IDS = new ArrayList<>();
    public static final List<String> PROJECTILE_IDS = new ArrayList<>();
    public static final List<String> SHIP_SYSTEM_IDS = new ArrayList<>();
    public static final List<String> HULL_MOD_IDS = new ArrayList<>();
    public static final List<String> FACTION_IDS = new ArrayList<>();
    public static final List<String> PLANET_IDS = new ArrayList<>();
    public static final List<String> COMMODITY_IDS = new ArrayList<>();
    public static final List<String> SPECIAL_ITEM_IDS = new ArrayList<>();
    public static final List<String> MARKET_CONDITION_IDS = new ArrayList<>();
    public static final List<String> INDUSTRY_IDS = new ArrayList<>();
    public static final List<String> SUBMARKET_IDS = new ArrayList<>();
    public static final List<String> TERRAIN_IDS = new ArrayList<>();

    /**
     * Each block clears its list before refilling it, so calling this again after specs change
     * replaces the contents rather than appending duplicates; the blocks are independent, so their
     * order does not matter.
     */
    public static void loadAll() {
        SHIP_HULL_IDS.clear();
        for (ShipHullSpecAPI spec : Global.getSettings().getAllShipHullSpecs()) {
            SHIP_HULL_IDS.add(spec.getHullId());
        }
        FIGHTER_WING_IDS.clear();
        for (FighterWingSpecAPI spec : Global.getSettings().getAllFighterWingSpecs()) {
            FIGHTER_WING_IDS.add(spec.getId());
        }
        WEAPON_IDS.clear();
        // Weapon ids come from getActuallyAllWeaponSpecs rather than getAllWeaponSpecs.
        for (WeaponSpecAPI spec : Global.getSettings().getActuallyAllWeaponSpecs()) {
            WEAPON_IDS.add(spec.getWeaponId());
        }
        PROJECTILE_IDS.clear();
        // Projectile ids are the one set taken from LoadingUtils instead of a settings spec
        // iterator.
        PROJECTILE_IDS.addAll(LoadingUtils.getAllProjectileSpecIds());
        HULL_MOD_IDS.clear();
        for (HullModSpecAPI spec : Global.getSettings().getAllHullModSpecs()) {
            HULL_MOD_IDS.add(spec.getId());
        }
        SHIP_SYSTEM_IDS.clear();
        for (ShipSystemSpecAPI spec : Global.getSettings().getAllShipSystemSpecs()) {
            SHIP_SYSTEM_IDS.add(spec.getId());
        }
        FACTION_IDS.clear();
        for (FactionSpecAPI spec : Global.getSettings().getAllFactionSpecs()) {
            FACTION_IDS.add(spec.getId());
        }
        PLANET_IDS.clear();
        for (PlanetSpecAPI spec : Global.getSettings().getAllPlanetSpecs()) {
            // Stores the planet type string, so existPlanetSpec expects a planet type rather than
            // a planet entity id.
            PLANET_IDS.add(spec.getPlanetType());
        }
        COMMODITY_IDS.clear();
        for (CommoditySpecAPI spec : Global.getSettings().getAllCommoditySpecs()) {
            COMMODITY_IDS.add(spec.getId());
        }
        SPECIAL_ITEM_IDS.clear();
        for (SpecialItemSpecAPI spec : Global.getSettings().getAllSpecialItemSpecs()) {
            SPECIAL_ITEM_IDS.add(spec.getId());
        }
        MARKET_CONDITION_IDS.clear();
        for (MarketConditionSpecAPI spec : Global.getSettings().getAllMarketConditionSpecs()) {
            MARKET_CONDITION_IDS.add(spec.getId());
        }
        INDUSTRY_IDS.clear();
        for (IndustrySpecAPI spec : Global.getSettings().getAllIndustrySpecs()) {
            INDUSTRY_IDS.add(spec.getId());
        }
        SUBMARKET_IDS.clear();
        for (SubmarketSpecAPI spec : Global.getSettings().getAllSubmarketSpecs()) {
            SUBMARKET_IDS.add(spec.getId());
        }
        TERRAIN_IDS.clear();
        for (TerrainSpecAPI spec : Global.getSettings().getAllTerrainSpecs()) {
            TERRAIN_IDS.add(spec.getId());
        }

    }

    /**
     * A null id returns false without touching the list, and an empty list returns false before
     * the scan; otherwise List.contains compares with equals, so "Foo" does not match "foo". A
     * null list argument throws NullPointerException.
     */
    public static boolean containsId(List<String> list, String id) {
        return id != null
                && !list.isEmpty()
                && list.contains(id);

    }

    /**
     * Each exist method below is a one-line containsId call on its own list and carries the same
     * null and empty-list behaviour.
     */
    public static boolean existHullSpec(String hullId) {
        return containsId(SHIP_HULL_IDS, hullId);
    }

    public static boolean existFighterWing(String wingId) {
        return containsId(FIGHTER_WING_IDS, wingId);
    }

    public static boolean existWeaponSpec(String weaponId) {
        return containsId(WEAPON_IDS, weaponId);
    }

    public static boolean existProjectileSpec(String projectileId) {
        return containsId(PROJECTILE_IDS, projectileId);
    }

    public static boolean existShipSystemSpec(String systemId) {
        return containsId(SHIP_SYSTEM_IDS, systemId);
    }

    public static boolean existHullModSpec(String hullModId) {
        return containsId(HULL_MOD_IDS, hullModId);
    }

    public static boolean existFactionSpec(String factionId) {
        return containsId(FACTION_IDS, factionId);
    }

    public static boolean existPlanetSpec(String planetType) {
        return containsId(PLANET_IDS, planetType);
    }

    public static boolean existCommoditySpec(String commodityId) {
        return containsId(COMMODITY_IDS, commodityId);
    }

    public static boolean existSpecialItemSpec(String itemId) {
        return containsId(SPECIAL_ITEM_IDS, itemId);
    }

    public static boolean existMarketConditionSpec(String condition) {
        return containsId(MARKET_CONDITION_IDS, condition);
    }

    public static boolean existIndustrySpec(String industryId) {
        return containsId(INDUSTRY_IDS, industryId);
    }

    public static boolean existSubmarketSpec(String submarketId) {
        return containsId(SUBMARKET_IDS, submarketId);
    }

    public static boolean existTerrainSpec(String terrainId) {
        return containsId(TERRAIN_IDS, terrainId);
    }
}
