/*
 * Part of the stand-in for the game: assorted static helpers (colors, geometry, campaign look-ups).
 */
package com.fs.starfarer.api.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.Memory;
import com.fs.starfarer.campaign.terrain.CoronaTerrainPlugin;

public class Misc {
    public static final Color MOUNT_HYBRID = Color.ORANGE;
    public static final Color MOUNT_COMPOSITE = Color.YELLOW;
    public static final Color MOUNT_SYNERGY = Color.CYAN;
    public static final Color MOUNT_UNIVERSAL = Color.LIGHT_GRAY;

    /**
     * One parameter of a rule command, as written in the rule. A parameter that starts with $ names
     * a memory key: it is read from the first memory in the map that holds it, and a key that no
     * memory holds gives null.
     */
    public static class Token {
        private final String string;

        public Token(String string) {
            this.string = string;
        }

        public String getString(Map<String, MemoryAPI> memoryMap) {
            if (!string.startsWith("$") || memoryMap == null) {
                return string;
            }
            for (MemoryAPI memory : memoryMap.values()) {
                if (memory != null && memory.contains(string)) {
                    return memory.getString(string);
                }
            }
            return null;
        }

        public int getInt(Map<String, MemoryAPI> memoryMap) {
            return Integer.parseInt(getString(memoryMap));
        }

        public float getFloat(Map<String, MemoryAPI> memoryMap) {
            return Float.parseFloat(getString(memoryMap));
        }

        public boolean getBoolean(Map<String, MemoryAPI> memoryMap) {
            return Boolean.parseBoolean(getString(memoryMap));
        }

        @Override
        public String toString() {
            return string;
        }
    }

    // colors
    public static Color getTextColor() {
        return Color.WHITE;
    }

    public static Color getHighlightColor() {
        return Color.YELLOW;
    }

    public static Color getNegativeHighlightColor() {
        return Color.RED;
    }

    public static Color getGrayColor() {
        return Color.GRAY;
    }

    public static Color getBallisticMountColor() {
        return Color.YELLOW;
    }

    public static Color getEnergyMountColor() {
        return Color.CYAN;
    }

    public static Color getMissileMountColor() {
        return Color.GREEN;
    }

    // text
    public static String ucFirst(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    public static String getDGSCredits(float credits) {
        return String.format(Locale.ROOT, "%,d", Math.round(credits));
    }

    // geometry
    public static float getDistance(Vector2f from, Vector2f to) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float getAngleInDegrees(Vector2f v) {
        float angle = (float) Math.toDegrees(Math.atan2(v.y, v.x));
        return angle < 0f ? angle + 360f : angle;
    }

    public static boolean isInArc(float direction, float arc, float angle) {
        float diff = (angle - direction) % 360f;
        if (diff > 180f) {
            diff -= 360f;
        } else if (diff < -180f) {
            diff += 360f;
        }
        return Math.abs(diff) <= arc / 2f;
    }

    public static boolean isInArc(float direction, float arc, Vector2f from, Vector2f to) {
        return isInArc(direction, arc, getAngleInDegrees(Vector2f.sub(to, from, new Vector2f())));
    }

    public static Vector2f rotateAroundOrigin(Vector2f v, float angle) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new Vector2f(v.x * cos - v.y * sin, v.x * sin + v.y * cos);
    }

    // campaign

    /** Hyperspace units in one light-year, for distances given in light-years. */
    public static final float UNITS_PER_LIGHT_YEAR = 2000f;

    /**
     * Light-years between a point of hyperspace and the player fleet's place in hyperspace (its star
     * system's place while it is in one).
     */
    public static float getDistanceToPlayerLY(Vector2f location) {
        CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
        LocationAPI where = fleet.getContainingLocation();
        Vector2f playerPlace = where instanceof StarSystemAPI ? where.getLocation() : fleet.getLocation();
        return getDistance(location, playerPlace) / UNITS_PER_LIGHT_YEAR;
    }

    /** The entity's memory flags it $important, and keeps the reason under $important_<reason>. */
    public static void makeImportant(SectorEntityToken entity, String reason) {
        MemoryAPI memory = ((BaseCampaignEntity) entity).getMemoryWithoutUpdate();
        memory.set("$important_" + reason, true);
        memory.set("$important", true);
    }

    /** The reason goes; the $important flag goes with the last reason. */
    public static void makeUnimportant(SectorEntityToken entity, String reason) {
        Memory memory = (Memory) ((BaseCampaignEntity) entity).getMemoryWithoutUpdate();
        memory.unset("$important_" + reason);
        for (String key : memory.getKeys()) {
            if (key.startsWith("$important_")) {
                return;
            }
        }
        memory.unset("$important");
    }

    /** The markets of the economy whose primary entity is in the location. */
    public static List<MarketAPI> getMarketsInLocation(LocationAPI location) {
        List<MarketAPI> markets = new ArrayList<>();
        for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
            if (market.getContainingLocation() == location) {
                markets.add(market);
            }
        }
        return markets;
    }

    /** The market is surveyed in full, every condition included. */
    public static void setFullySurveyed(MarketAPI market, TextPanelAPI text, boolean withNotification) {
        market.setSurveyLevel(MarketAPI.SurveyLevel.FULL);
        for (MarketConditionAPI condition : market.getConditions()) {
            condition.setSurveyed(true);
        }
    }

    /** The submarket an abandoned station's market holds. */
    public static final String ABANDONED_STATION_SUBMARKET = "storage";

    /**
     * The station gets an abandoned station's market (size 0, neutral, with a storage submarket), kept
     * in the economy.
     */
    public static void setAbandonedStationMarket(String marketId, SectorEntityToken station) {
        MarketAPI market = Global.getFactory().createMarket(marketId, station.getName(), 0);
        market.setFactionId(Factions.NEUTRAL);
        market.addSubmarket(ABANDONED_STATION_SUBMARKET);
        market.setPrimaryEntity(station);
        station.setMarket(market);
        Global.getSector().getEconomy().addMarket(market, false);
    }

    public static CampaignFleetAPI getStationFleet(MarketAPI market) {
        return null;
    }

    public static CampaignFleetAPI getStationBaseFleet(MarketAPI market) {
        return null;
    }

    /** The faction the player holds a commission with: the player's "$fcm_faction" memory key. */
    public static String getCommissionFactionId() {
        return Global.getSector().getCharacterData().getMemoryWithoutUpdate().getString("$fcm_faction");
    }

    public static FactionAPI getCommissionFaction() {
        String factionId = getCommissionFactionId();
        return factionId == null ? null : Global.getSector().getFaction(factionId);
    }

    /** The terrain of hyperspace that holds its nebula tiles. */
    public static CampaignTerrainAPI getHyperspaceTerrain() {
        for (SectorEntityToken entity : CampaignEngine.getInstance().getHyperspace().getAllEntities()) {
            if (entity instanceof CampaignTerrainAPI
                    && ((CampaignTerrainAPI) entity).getPlugin() instanceof HyperspaceTerrainPlugin) {
                return (CampaignTerrainAPI) entity;
            }
        }
        return null;
    }

    /** The corona plugin of the star: the corona-style terrain of its location related to it, or null. */
    public static StarCoronaTerrainPlugin getCoronaFor(PlanetAPI star) {
        if (star.getContainingLocation() == null) {
            return null;
        }
        for (SectorEntityToken entity : star.getContainingLocation().getAllEntities()) {
            if (entity instanceof CampaignTerrainAPI
                    && ((CampaignTerrainAPI) entity).getPlugin() instanceof CoronaTerrainPlugin) {
                CoronaTerrainPlugin corona = (CoronaTerrainPlugin) ((CampaignTerrainAPI) entity).getPlugin();
                if (corona.getCoronaParams().relatedEntity == star) {
                    return corona;
                }
            }
        }
        return null;
    }

    /**
     * For a commodity tagged ai_core, the plugin that makes its officers: a person of the faction
     * with that AI core id. Null for any other commodity.
     */
    public static AICoreOfficerPlugin getAICoreOfficerPlugin(String commodityId) {
        CommoditySpecAPI spec = commodityId == null ? null : Global.getSettings().getCommoditySpec(commodityId);
        if (spec == null || !spec.hasTag("ai_core")) {
            return null;
        }
        return (aiCoreId, factionId, random) -> {
            PersonAPI person = Global.getSector().getFaction(factionId).createRandomPerson();
            person.setAICoreId(aiCoreId);
            return person;
        };
    }
}
