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
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;

public class Misc {
    public static final Color MOUNT_HYBRID = Color.ORANGE;
    public static final Color MOUNT_COMPOSITE = Color.YELLOW;
    public static final Color MOUNT_SYNERGY = Color.CYAN;
    public static final Color MOUNT_UNIVERSAL = Color.LIGHT_GRAY;

    /** One parameter of a rule command, as written in the rule. */
    public static class Token {
        private final String string;

        public Token(String string) {
            this.string = string;
        }

        public String getString(Map<String, MemoryAPI> memoryMap) {
            return string;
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
    public static float getDistanceToPlayerLY(Vector2f location) {
        return 0f;
    }

    public static void makeImportant(SectorEntityToken entity, String reason) {
    }

    public static void makeUnimportant(SectorEntityToken entity, String reason) {
    }

    public static List<MarketAPI> getMarketsInLocation(LocationAPI location) {
        return new ArrayList<>();
    }

    public static void setFullySurveyed(MarketAPI market, TextPanelAPI text, boolean withNotification) {
    }

    public static void setAbandonedStationMarket(String marketId, SectorEntityToken station) {
    }

    public static CampaignFleetAPI getStationFleet(MarketAPI market) {
        return null;
    }

    public static CampaignFleetAPI getStationBaseFleet(MarketAPI market) {
        return null;
    }

    public static String getCommissionFactionId() {
        return null;
    }

    public static FactionAPI getCommissionFaction() {
        return null;
    }

    public static CampaignTerrainAPI getHyperspaceTerrain() {
        return null;
    }

    public static StarCoronaTerrainPlugin getCoronaFor(PlanetAPI star) {
        return null;
    }

    public static AICoreOfficerPlugin getAICoreOfficerPlugin(String commodityId) {
        return null;
    }
}
