/*
 * Detects which optional mods are enabled and gives shortcuts into their content and code. init
 * reads the mod manager and caches the results in public static flags, so it must run before any
 * flag is read; until then every flag stays false. The rest holds string identifiers for factions,
 * systems, markets, conditions and stats. It also holds wrappers that reach Avali heat-tracking
 * code and a Nexerelin sector manager through CallUtils by class and member name with JVM
 * descriptors, so no compile-time reference to those mods is needed.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.calllib.CallUtils;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class LinkageUtils {
    public static final String ID_INDEVO = "IndEvo";
    public static final String ID_AVALI = "Avali_Mod_Core";
    public static final String ID_NEXERELIN = "nexerelin";
    public static final String ID_KALIAN = "Kalian";
    public static final String ID_STARPOLICE = "StarPolice";
    public static final String ID_SWS = "SeparateWeaponSlots";
    public static final String ID_XYJ = "bullship shitpack";

    public static boolean INDEVO_ENABLED = false;
    public static boolean AVALI_ENABLED = false;
    public static boolean NEXERELIN_ENABLED = false;
    public static boolean KALIAN_ENABLED = false;
    public static boolean STARPOLICE_ENABLED = false;
    public static boolean SWS_ENABLED = false;
    public static boolean XYJ_ENABLED = false;

    public static void init() {
        // Each flag reflects the mod list at the moment of this call, and calling again refreshes
        // all seven.
        INDEVO_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_INDEVO);
        AVALI_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_AVALI);
        NEXERELIN_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_NEXERELIN);
        KALIAN_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_KALIAN);
        STARPOLICE_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_STARPOLICE);
        SWS_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_SWS);
        XYJ_ENABLED = Global.getSettings().getModManager().isModEnabled(ID_XYJ);
    }

    public static boolean Nex_IsCorvusMod() {
        // Fetches the manager through its static getManager, then calls isCorvusMode; the
        // descriptor ()Z means a boolean return, which the cast unboxes, so a null result would
        // throw NullPointerException.
        Object sectorManager = CallUtils.callStaticMethod("exerelin/campaign/SectorManager", "getManager", "()Lexerelin/campaign/SectorManager;");
        return (boolean) CallUtils.callMethod(sectorManager, "isCorvusMode", "()Z");
    }

    // KALIAN
    public static final String FACTION_KALIAN = "kalian";
    public static final String FACTION_HOME = "kalian_dealer";
    public static final String FACTION_MYUTU_KIDEN = "myutu_kiden";
    public static final String FACTION_STARPOLICE = "starpolice";

    public static final String KALIAN_SYSTEM_PEMZDMO = "Pemzdmo";
    public static final String KALIAN_SYSTEM_KAPSION = "Kapsion";
    public static final String KALIAN_MARKET_DEALER = "kalian_ship_dealer";

    public static final String INDEVO_PARTS = "IndEvo_parts";

    public static StarSystemAPI getKalianPemzmdoSystem() {
        return Global.getSector().getStarSystem(KALIAN_SYSTEM_PEMZDMO);
    }

    public static StarSystemAPI getKalianKapsionSystem() {
        return Global.getSector().getStarSystem(KALIAN_SYSTEM_KAPSION);
    }

    // AVALI
    public static final String AVALI_SYSTEM_NAME = "BorderPass";
    public static final String AVALI_SYSTEM_NAME_2 = "BorderSecundus";
    public static final String AVALI_SYSTEM_NAME_3 = "Uresk";
    public static final String AVALI_MARKET_SCRAP_LOOT = "Avali_ScrapLootMarket";
    public static final String AVALI_MARKET_COOPERATIVE = "Avali_FriendlyCooperativeMarket";
    public static final String AVALI_CONDITION_FX = "Avali_market_fx";
    public static final String AVALI_CONDITION_GATHER = "Avali_gather_of_nomads";
    public static final String AVALI_CONDITION_PLATFORM = "Avali_orbital_platform";

    // heat part
    public static final String AVALI_EXPLORER = "avali_explorer";
    public static final String AVALI_HEAT_MOD = "Avali_WeaponHeated";

    // status
    public static final String AVALI_STAT_HMHDF = "Avali_HullModsHeatDissipationFlat";
    public static final String AVALI_STAT_HMHDM = "Avali_HullModsHeatDissipationMult";
    public static final String AVALI_STAT_MHF = "Avali_MaxHeatFlat";
    public static final String AVALI_STAT_MHM = "Avali_MaxHeatMult";
    public static final String AVALI_STAT_HEAT_TAKEN = "Avali_HeatTakenMult";
    public static final String AVALI_STAT_HEAT_MULT = "Avali_HeatWeaponDamageMult";

    /**
     * Uses the literal name, which matches AVALI_SYSTEM_NAME.
     */
    public static StarSystemAPI getAvaliSystem() {
        return Global.getSector().getStarSystem("BorderPass");
    }

    public static StarSystemAPI getAvaliSystem2() {
        return Global.getSector().getStarSystem("BorderSecundus");
    }

    public static Class<?> Avali_GetHeatModClass() {
        try {
            // Takes the effect class name from the AVALI_HEAT_MOD hull mod spec and loads it
            // through the game's script class loader, which is the loader that sees mod script
            // classes.
            return Global.getSettings().getScriptClassLoader().loadClass(
                    Global.getSettings().getHullModSpec(AVALI_HEAT_MOD).getEffectClass()
            );
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown unchecked, so callers get a RuntimeException instead of
            // having to handle ClassNotFoundException.
            throw new RuntimeException("Cannot find AvaliHeatMod", ex);
        }
    }

    public static Object Avali_GetHeatData(ShipAPI tShip) {
        // The class is resolved again on every call, because nothing is cached.
        Class<?> clazz = Avali_GetHeatModClass();
        // Calls the static getHeatData(ShipAPI), whose descriptor returns a nested HeatData
        // object; the result is kept as Object and passed back into the other Avali_ methods.
        return CallUtils.callStaticMethod2(clazz, "getHeatData", "(Lcom/fs/starfarer/api/combat/ShipAPI;)Ldata/hullmods/Avali_WeaponHeated$HeatData;", tShip);
    }

    public static void Avali_AddHeat(Object heatData, float damage, ShipAPI source) {
        CallUtils.callMethod(heatData, "addHeat", "(FLcom/fs/starfarer/api/combat/ShipAPI;)V", damage, source);
    }

    public static void Avali_AddHeat(Object heatData, float damage, ShipAPI source, Vector2f point) {
        CallUtils.callMethod(heatData, "addHeat", "(FLcom/fs/starfarer/api/combat/ShipAPI;Lorg/lwjgl/util/vector/Vector2f;)V", damage, source, point);
    }

    public static float Avali_GetHeat(Object heatData) {
        // The descriptor ()F returns a float, which the cast unboxes.
        return (float) CallUtils.callMethod(heatData, "getHeat", "()F");
    }

    public static void Avali_SetHeat(Object heatData, float heat) {
        // Writes the float field shipHeat directly rather than calling a setter.
        CallUtils.setField(heatData, "shipHeat", "F", heat);
    }

    public static float Avali_GetHeatDissipation(Object heatData) {
        return (float) CallUtils.callMethod(heatData, "getHeatDissipation", "()F");
    }

    public static void Avali_SetHeatDissipation(Object heatData, float heatDissipation) {
        CallUtils.callMethod(heatData, "setHeatDissipation", "(F)V", heatDissipation);
    }

    public static float Avali_GetHeatPercent(Object heatData) {
        return (float) CallUtils.callMethod(heatData, "getHeatPercent", "()F");
    }

    public static float Avali_GetMaxHeat(Object heatData) {
        return (float) CallUtils.callMethod(heatData, "getMaxHeat", "()F");
    }

    public static void Avali_SetMaxHeat(Object heatData, float maxHeat) {
        CallUtils.callMethod(heatData, "setMaxHeat", "(F)V", maxHeat);
    }

    public static void Avali_ClearHeat(Object heatData) {
        // Called without a descriptor, unlike the other reflective calls here.
        CallUtils.callMethod(heatData, "clearHeat");
    }

    /**
     * Fixed orange color used for the heat floating text below.
     */
    private static final Color AVALI_HEAT_TEXT_COLOR = new Color(255, 155, 100, 255);

    public static void Avali_ShowHeatFloatingText(ShipAPI target, Vector2f point, float damage, ShipAPI source) {
        // Shows the given damage number at point in the heat color; it only displays text and adds
        // no heat.
        Global.getCombatEngine().addFloatingDamageText(point, damage, AVALI_HEAT_TEXT_COLOR, target, source);
    }

    public static void Avali_OnHitAddHeat(ShipAPI tShip, boolean shieldHit, Vector2f point, float damage, ShipAPI source) {
        // Dead ships and shield hits return before the reflective lookup, so no heat is added to a
        // destroyed hull or through a shield.
        if (!tShip.isAlive() || shieldHit) return;
        Object tData = Avali_GetHeatData(tShip);
        // Uses the addHeat overload that also takes the hit point.
        Avali_AddHeat(tData, damage, source, point);
    }

    public static void Avali_OnHitAddHeat(ShipAPI tShip, Vector2f point, float damage, ShipAPI source) {
        if (!tShip.isAlive()) return;
        // Same path as the overload above: look up the heat data, then add heat at the hit point.
        Object tData = Avali_GetHeatData(tShip);
        Avali_AddHeat(tData, damage, source, point);
    }
}
