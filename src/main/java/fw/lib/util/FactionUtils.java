/*
 * Gathers stateless helpers that act on factions in the running sector through Global, so they
 * need a loaded campaign. They cover existence, destroyed status and commission checks; commission
 * setup and player reputation changes routed through CoreReputationPlugin; and removal of tagged
 * ships, weapons, wings and hull mods from a faction's known, priority or import lists. The
 * remaining methods rebuild UI colors from the base color and read the faction's custom cache
 * reflectively.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.api.impl.campaign.intel.FactionCommissionIntel;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;

import java.util.List;
import java.util.Map;

public class FactionUtils {

    public static boolean isFactionDestroyed(FactionAPI faction) {
        return isFactionDestroyed(faction.getId());
    }

    /**
     * Counts a faction as destroyed when no market in the economy has its id, so a faction that
     * never owned a market also returns true, as does a null id.
     */
    public static boolean isFactionDestroyed(String factionId) {
        List<MarketAPI> markets = Global.getSector().getEconomy().getMarketsCopy();
        for (MarketAPI market : markets) {
            if (market.getFactionId().equals(factionId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasFaction(String factionId) {
        // Linear scan over all sector factions comparing ids with equals; a null id returns false.
        for (FactionAPI faction : Global.getSector().getAllFactions()) {
            if (faction.getId().equals(factionId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCommission(String factionId) {
        // Calls equals on factionId, so a null argument throws NullPointerException.
        return factionId.equals(Misc.getCommissionFactionId());
    }

    public static boolean hasCommission(FactionAPI faction) {
        // Compares by reference against the commission faction object, not by id.
        return faction == Misc.getCommissionFaction();
    }

    public static void setCommission(String factionId, boolean showIntel) {
        FactionAPI faction = Global.getSector().getFaction(factionId);
        // Writes the commission id into character memory under "$fcm_faction" whether or not intel
        // is shown; the faction lookup above is used only by the intel branch.
        Global.getSector().getCharacterData().getMemoryWithoutUpdate().set("$fcm_faction", factionId);
        if (showIntel) {
            FactionCommissionIntel intel = new FactionCommissionIntel(faction);
            intel.missionAccepted();
            intel.sendUpdateIfPlayerHasIntel(FactionCommissionIntel.UPDATE_PARAM_ACCEPTED, false, true);
        }
    }

    public static void changeRelation(TextPanelAPI text, String factionId, float delta) {
        // Wraps the raw delta in a CUSTOM reputation action, and the text panel travels in the
        // envelope to adjustPlayerReputation.
        CoreReputationPlugin.CustomRepImpact impact = new CoreReputationPlugin.CustomRepImpact();
        impact.delta = delta;
        CoreReputationPlugin.RepActionEnvelope envelope = new CoreReputationPlugin.RepActionEnvelope(CoreReputationPlugin.RepActions.CUSTOM, impact, text);
        Global.getSector().adjustPlayerReputation(envelope, factionId);
    }

    public static void changeRelation(TextPanelAPI text, PersonAPI person, float delta) {
        // Same steps as the faction overload, but the adjustment targets one person.
        CoreReputationPlugin.CustomRepImpact impact = new CoreReputationPlugin.CustomRepImpact();
        impact.delta = delta;
        CoreReputationPlugin.RepActionEnvelope envelope = new CoreReputationPlugin.RepActionEnvelope(CoreReputationPlugin.RepActions.CUSTOM, impact, text);
        Global.getSector().adjustPlayerReputation(envelope, person);
    }

    /**
     * Removes ships from UseWhenImporting
     */
    public static void removeShipsWhenImporting(FactionAPI faction, String tag) {
        // Touches only hulls that LoadingUtils.getTagShips returns for the tag; each removal uses
        // the hull id. The methods below follow the same pattern for the other lists.
        for (ShipHullSpecAPI hull : LoadingUtils.getTagShips(tag)) {
            faction.removeUseWhenImportingShip(hull.getHullId());
        }
    }

    /**
     * Removes ships from KnownShips
     */
    public static void removeTagShips(FactionAPI faction, String tag) {
        for (ShipHullSpecAPI hull : LoadingUtils.getTagShips(tag)) {
            faction.removeKnownShip(hull.getHullId());
        }
    }

    /**
     * Removes ships from PriorityShips
     */
    public static void removeTagPriorShips(FactionAPI faction, String tag) {
        for (ShipHullSpecAPI hull : LoadingUtils.getTagShips(tag)) {
            faction.removePriorityShip(hull.getHullId());
        }
    }

    /**
     * Removes weapons from KnownWeapons
     */
    public static void removeTagWeapons(FactionAPI faction, String tag) {
        for (WeaponSpecAPI weapon : LoadingUtils.getTagWeapons(tag)) {
            faction.removeKnownWeapon(weapon.getWeaponId());
        }
    }

    /**
     * Removes weapons from PriorityWeapons
     */
    public static void removeTagPriorWeapons(FactionAPI faction, String tag) {
        for (WeaponSpecAPI weapon : LoadingUtils.getTagWeapons(tag)) {
            faction.removePriorityWeapon(weapon.getWeaponId());
        }
    }

    /**
     * Removes wings from KnownFighters
     */
    public static void removeTagWings(FactionAPI faction, String tag) {
        for (FighterWingSpecAPI fighter : LoadingUtils.getTagWings(tag)) {
            faction.removeKnownFighter(fighter.getId());
        }
    }

    /**
     * Removes wings from PriorityFighters
     */
    public static void removeTagPriorWings(FactionAPI faction, String tag) {
        for (FighterWingSpecAPI fighter : LoadingUtils.getTagWings(tag)) {
            faction.removePriorityFighter(fighter.getId());
        }
    }

    /**
     * Removes hullmods from KnownHullMods
     */
    public static void removeTagMods(FactionAPI faction, String tag) {
        for (HullModSpecAPI mods : LoadingUtils.getTagMods(tag)) {
            faction.removeKnownHullMod(mods.getId());
        }
    }

    /**
     * Removes hullmods from PriorityHullMods
     */
    public static void removeTagPriorMods(FactionAPI faction, String tag) {
        for (HullModSpecAPI mods : LoadingUtils.getTagMods(tag)) {
            faction.removePriorityHullMod(mods.getId());
        }
    }

    public static void resetUIColorsWithBaseColor(FactionSpecAPI faction) {
        // The dark color is the base color passed through GraphicUtils.setHSV with 0.4 and then
        // given alpha 175. The grid color is the base color with alpha 75. The bright color is set
        // to null.
        faction.setDarkUIColor(GraphicUtils.setAlpha(GraphicUtils.setHSV(faction.getBaseUIColor(), 0.4f), 175));
        faction.setGridUIColor(GraphicUtils.setAlpha(faction.getBaseUIColor(), 75));
        faction.setBrightUIColor(null);
    }

    public static Map<String, Object> getCustomCache(FactionAPI faction) {
        // Reads the field named by AttrNames.FACTION_CUSTOM_CACHE through CallUtils and casts it
        // unchecked. A value that is not a Map fails with ClassCastException here, while
        // mismatched entry types only fail where they are read.
        return (Map<String, Object>) CallUtils.getField(faction, AttrNames.FACTION_CUSTOM_CACHE, CallNames.type("java/util/Map"));
    }
}
