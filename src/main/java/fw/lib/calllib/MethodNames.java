/*
 * Names of the game's internal methods that the library reaches through CallUtils. Each is a
 * public mutable static that stays null until loadFromJSON copies it from the METHOD_NAMES
 * sub-object of the name table for the running game version, the way CallNames fills its class
 * names.
 */
package fw.lib.calllib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is public and static, so the names are shared across the class loader, and any code
 * can overwrite a single one after loading. A later loadFromJSON call replaces them all again.
 * Reading a field before a successful load gives null, because nothing here supplies a default
 * value.
 */
public class MethodNames {
    
    /**
     * Fields are grouped by prefix in alphabetical order, and loadFromJSON assigns them in this
     * same order. A field added here without a matching loader line stays null even after a load
     * that succeeds, so the declaration list and the loader must change together.
     */
    public static String BASE_INDUSTRY_APPLY_DEFICIT_TO_PRODUCTION;
    public static String BASE_INDUSTRY_UPDATE_SUPPLY_AND_DEMAND_MODIFIERS;
    public static String BASE_UI_ADD;
    
    public static String CAMPAIGN_UI_GET_CORE_UI;
    
    public static String COMBAT_UI_GET_MESSAGE_WIDGET;
    
    public static String CORE_UI_GET_CURRENT_TAB;
    
    public static String ENGINE_SLOT_GET_NODE;
    public static String ENGINE_STYLE_GET_ID;
    
    public static String FLEET_DISPLAY_GET_MEMBER_LIST;
    
    public static String FLUX_TRACKER_GET_DISSIPATION_RATE;
    public static String FLUX_TRACKER_GET_OVERLOAD_DISSIPATION_RATE;
    public static String FLUX_TRACKER_GET_VENT_RATE;
    
    public static String HULL_SPEC_GET_ARMOR_SPEC;
    public static String HULL_SPEC_GET_CAPACITY_SPEC;
    public static String HULL_SPEC_GET_ENGINE_SLOTS;
    public static String HULL_SPEC_GET_HULL_STYLE;
    /**
     * The getter and setter names under HULL_SPEC_ come from separate keys, for example
     * GET_MAX_BURN and SET_MAX_BURN. The loader does not tie them together, so the table may give
     * them unrelated strings, and it must list both keys.
     */
    public static String HULL_SPEC_GET_MAX_BURN;
    public static String HULL_SPEC_GET_REACTOR_SPEC;
    public static String HULL_SPEC_GET_SHIELD_SPEC;
    public static String HULL_SPEC_GET_SPRITE_SPEC;
    public static String HULL_SPEC_GET_WEAPON_SLOTS;
    public static String HULL_SPEC_SET_BASE_HULL_ID;
    public static String HULL_SPEC_SET_BREAK_PROB;
    public static String HULL_SPEC_SET_D_PARENT_HULL_ID;
    public static String HULL_SPEC_SET_HULL_STYLE;
    public static String HULL_SPEC_SET_MAX_BURN;
    public static String HULL_SPEC_SET_MAX_PIECES;
    public static String HULL_SPEC_SET_MIN_PIECES;
    public static String HULL_STYLE_GET_EXPLOSION_COLOR;
    public static String HULL_STYLE_GET_ID;
    public static String HULL_STYLE_GET_SHIELD_INNER_COLOR;
    public static String HULL_STYLE_GET_SHIELD_RING_COLOR;
    public static String HULL_VARIANT_GET_SIZE_WITH_MODULES;
    
    public static String INTERACTION_DIALOG_GET_CORE_UI;
    
    public static String LOCATION_NODE_GET_ID;
    public static String LOCATION_NODE_GET_LOCATION;
    
    public static String MISSION_UI_GET_INSTANCE;
    
    /**
     * The seven OS_ names are assigned in a row in the middle of the loader. A table that lacks
     * OS_RENDER stops the load there: OS_GET_COLOR and OS_GET_TEXT already hold new strings, while
     * OS_RENDER and every field after it, through WEAPON_SLOT_SET_WEAPON_TYPE, keep their earlier
     * values.
     */
    public static String OS_GET_COLOR;
    public static String OS_GET_TEXT;
    public static String OS_RENDER;
    public static String OS_SET_COLOR;
    public static String OS_SET_SHADOW;
    public static String OS_SET_STROKE;
    public static String OS_SET_TEXT;
    
    public static String PROJECTILE_SPEC_GET_ALL_SPECS;
    public static String PROJECTILE_SPEC_GET_BEHAVIOUR_JSON;
    public static String PROJECTILE_SPEC_GET_SPEC;
    
    /**
     * These twenty-two REFIT_ names form the longest group. Each one has its own key, so adding a
     * name here needs a field, a loader line and a table entry. A table written before such an
     * addition then fails the load at the new line, and every field after it keeps its earlier
     * value.
     */
    public static String REFIT_DISPLAY_CLEAR_FIGHTER_SLOT;
    public static String REFIT_DISPLAY_CLEAR_SLOT;
    public static String REFIT_DISPLAY_GET_CURRENT_VARIANT;
    public static String REFIT_DISPLAY_GET_POSITION;
    public static String REFIT_DISPLAY_GET_SHIP;
    public static String REFIT_DISPLAY_GET_SHIP_FACING;
    public static String REFIT_DISPLAY_INSERT_IN_FIGHTER_SLOT;
    public static String REFIT_DISPLAY_INSERT_IN_SLOT;
    public static String REFIT_DISPLAY_REMOVE_SLOT_UI;
    public static String REFIT_DISPLAY_SET_MEMBER;
    public static String REFIT_DISPLAY_SET_SHIP_FACING;
    public static String REFIT_DISPLAY_SYNC_WITH_VARIANT;
    public static String REFIT_DISPLAY_UPDATE_BUTTON_POSITION_TO_ZOOM_LEVEL;
    public static String REFIT_DISPLAY_UPDATE_MODULES;
    public static String REFIT_PANEL_GET_MEMBER;
    public static String REFIT_PANEL_GET_MEMBER_INDEX;
    public static String REFIT_PANEL_GET_SHIP_DISPLAY;
    public static String REFIT_PANEL_GET_STATS;
    public static String REFIT_PANEL_RECREATE_UI;
    public static String REFIT_PANEL_SET_FORCE_SET_MEMBER_NEXT_CALL;
    public static String REFIT_PANEL_SET_MEMBER;
    public static String REFIT_TAB_GET_REFIT_PANEL;
    
    /**
     * SHIELD_AI_ADVANCE and SYSTEM_AI_ADVANCE are read from two unrelated keys. A table that sets
     * one of them still has to list the other, or the load stops when it reaches the missing key.
     */
    public static String SHIELD_AI_ADVANCE;
    public static String SHIELD_SPEC_SET_ARC;
    public static String SHIELD_SPEC_SET_FLUX_DAMAGE_ABSORBED;
    public static String SHIELD_SPEC_SET_INNER_COLOR;
    public static String SHIELD_SPEC_SET_PHASE_COST;
    public static String SHIELD_SPEC_SET_PHASE_UPKEEP;
    public static String SHIELD_SPEC_SET_RADIUS;
    public static String SHIELD_SPEC_SET_RING_COLOR;
    public static String SHIELD_SPEC_SET_TYPE;
    public static String SHIELD_SPEC_SET_UPKEEP_COST;
    
    public static String SHIP_AI_GET_ATTACK_AI;
    public static String SHIP_AI_GET_FLOCKING_AI;
    public static String SHIP_AI_GET_THREAT_EVALUATOR;
    public static String SHIP_SYSTEM_SPEC_CREATE_SYSTEM;
    public static String SHIP_SYSTEM_SPEC_CREATE_SYSTEM_AI;
    public static String SHIP_SYSTEM_SPEC_SET_AI_TYPE;
    
    public static String SPEC_STORE_GET_ALL_SPECS;
    
    /**
     * The get and set names here are loaded independently, one after the other. Nothing checks
     * that the two strings differ or that they belong together; the table's values are stored as
     * given.
     */
    public static String SPRITE_WRAPPER_GET_SPRITE;
    public static String SPRITE_WRAPPER_SET_SPRITE;
    
    public static String SYSTEM_AI_ADVANCE;
    
    public static String TEXTURE_FACTORY_ADD_TEXTURE;
    public static String TEXTURE_FACTORY_GET_ALL_TEXTURES;
    public static String TEXTURE_FACTORY_GET_TEXTURE_LOADER;
    public static String TEXTURE_FACTORY_REMOVE_TEXTURE;
    public static String TEXTURE_LOADER_LOAD_TEXTURE;
    
    public static String UI_FACTORY_CREATE_SLOT_BUTTON;
    
    public static String UTILS_SCALED_VECTOR;
    public static String UTILS_TRANSFORM_POS;
    
    public static String WEAPON_SLOT_GET_NODE;
    public static String WEAPON_SLOT_GET_SLOT_TYPE;
    public static String WEAPON_SLOT_SET_NODE;
    public static String WEAPON_SLOT_SET_SLOT_SIZE;
    public static String WEAPON_SLOT_SET_SLOT_TYPE;
    public static String WEAPON_SLOT_SET_WEAPON_TYPE;
    
    /**
     * Copies each key of the given object into the field of the same name. getString throws
     * JSONException for a missing key, so on failure the fields already assigned keep their new
     * values. CallUtils.loadNamesFromJSON passes the METHOD_NAMES sub-object here.
     */
    public static void loadFromJSON(JSONObject config) throws JSONException {
        // A null config throws NullPointerException on this first call, before any field changes,
        // so a null table leaves every name untouched. With a real table the assignments run in
        // order with no rollback: if SHIP_AI_GET_ATTACK_AI is missing, every field up to
        // SHIELD_SPEC_SET_UPKEEP_COST holds new values, and the rest keep their old ones, null on
        // a first load.
        BASE_INDUSTRY_APPLY_DEFICIT_TO_PRODUCTION = config.getString("BASE_INDUSTRY_APPLY_DEFICIT_TO_PRODUCTION");
        BASE_INDUSTRY_UPDATE_SUPPLY_AND_DEMAND_MODIFIERS = config.getString("BASE_INDUSTRY_UPDATE_SUPPLY_AND_DEMAND_MODIFIERS");
        BASE_UI_ADD = config.getString("BASE_UI_ADD");
        
        CAMPAIGN_UI_GET_CORE_UI = config.getString("CAMPAIGN_UI_GET_CORE_UI");
        
        COMBAT_UI_GET_MESSAGE_WIDGET = config.getString("COMBAT_UI_GET_MESSAGE_WIDGET");
        
        CORE_UI_GET_CURRENT_TAB = config.getString("CORE_UI_GET_CURRENT_TAB");
        
        ENGINE_SLOT_GET_NODE = config.getString("ENGINE_SLOT_GET_NODE");
        ENGINE_STYLE_GET_ID = config.getString("ENGINE_STYLE_GET_ID");
        
        FLEET_DISPLAY_GET_MEMBER_LIST = config.getString("FLEET_DISPLAY_GET_MEMBER_LIST");
        
        FLUX_TRACKER_GET_DISSIPATION_RATE = config.getString("FLUX_TRACKER_GET_DISSIPATION_RATE");
        FLUX_TRACKER_GET_OVERLOAD_DISSIPATION_RATE = config.getString("FLUX_TRACKER_GET_OVERLOAD_DISSIPATION_RATE");
        FLUX_TRACKER_GET_VENT_RATE = config.getString("FLUX_TRACKER_GET_VENT_RATE");
        
        // A failure anywhere in these twenty-one HULL_ lines splits the group. If
        // HULL_SPEC_SET_MAX_BURN is missing, for example, the nine getters and the first four
        // setters hold new strings, while the remaining HULL_ fields and everything later are left
        // as they were.
        HULL_SPEC_GET_ARMOR_SPEC = config.getString("HULL_SPEC_GET_ARMOR_SPEC");
        HULL_SPEC_GET_CAPACITY_SPEC = config.getString("HULL_SPEC_GET_CAPACITY_SPEC");
        HULL_SPEC_GET_ENGINE_SLOTS = config.getString("HULL_SPEC_GET_ENGINE_SLOTS");
        HULL_SPEC_GET_HULL_STYLE = config.getString("HULL_SPEC_GET_HULL_STYLE");
        HULL_SPEC_GET_MAX_BURN = config.getString("HULL_SPEC_GET_MAX_BURN");
        HULL_SPEC_GET_REACTOR_SPEC = config.getString("HULL_SPEC_GET_REACTOR_SPEC");
        HULL_SPEC_GET_SHIELD_SPEC = config.getString("HULL_SPEC_GET_SHIELD_SPEC");
        HULL_SPEC_GET_SPRITE_SPEC = config.getString("HULL_SPEC_GET_SPRITE_SPEC");
        HULL_SPEC_GET_WEAPON_SLOTS = config.getString("HULL_SPEC_GET_WEAPON_SLOTS");
        HULL_SPEC_SET_BASE_HULL_ID = config.getString("HULL_SPEC_SET_BASE_HULL_ID");
        HULL_SPEC_SET_BREAK_PROB = config.getString("HULL_SPEC_SET_BREAK_PROB");
        HULL_SPEC_SET_D_PARENT_HULL_ID = config.getString("HULL_SPEC_SET_D_PARENT_HULL_ID");
        HULL_SPEC_SET_HULL_STYLE = config.getString("HULL_SPEC_SET_HULL_STYLE");
        HULL_SPEC_SET_MAX_BURN = config.getString("HULL_SPEC_SET_MAX_BURN");
        HULL_SPEC_SET_MAX_PIECES = config.getString("HULL_SPEC_SET_MAX_PIECES");
        HULL_SPEC_SET_MIN_PIECES = config.getString("HULL_SPEC_SET_MIN_PIECES");
        HULL_STYLE_GET_EXPLOSION_COLOR = config.getString("HULL_STYLE_GET_EXPLOSION_COLOR");
        HULL_STYLE_GET_ID = config.getString("HULL_STYLE_GET_ID");
        HULL_STYLE_GET_SHIELD_INNER_COLOR = config.getString("HULL_STYLE_GET_SHIELD_INNER_COLOR");
        HULL_STYLE_GET_SHIELD_RING_COLOR = config.getString("HULL_STYLE_GET_SHIELD_RING_COLOR");
        HULL_VARIANT_GET_SIZE_WITH_MODULES = config.getString("HULL_VARIANT_GET_SIZE_WITH_MODULES");
        
        INTERACTION_DIALOG_GET_CORE_UI = config.getString("INTERACTION_DIALOG_GET_CORE_UI");
        
        LOCATION_NODE_GET_ID = config.getString("LOCATION_NODE_GET_ID");
        LOCATION_NODE_GET_LOCATION = config.getString("LOCATION_NODE_GET_LOCATION");
        
        MISSION_UI_GET_INSTANCE = config.getString("MISSION_UI_GET_INSTANCE");
        
        OS_GET_COLOR = config.getString("OS_GET_COLOR");
        OS_GET_TEXT = config.getString("OS_GET_TEXT");
        OS_RENDER = config.getString("OS_RENDER");
        OS_SET_COLOR = config.getString("OS_SET_COLOR");
        OS_SET_SHADOW = config.getString("OS_SET_SHADOW");
        OS_SET_STROKE = config.getString("OS_SET_STROKE");
        OS_SET_TEXT = config.getString("OS_SET_TEXT");
        
        // Each line reads only its own key. Extra keys in the table are never read, and the order
        // of keys in the JSON has no effect; only this sequence of calls decides how far a failing
        // load gets.
        PROJECTILE_SPEC_GET_ALL_SPECS = config.getString("PROJECTILE_SPEC_GET_ALL_SPECS");
        PROJECTILE_SPEC_GET_BEHAVIOUR_JSON = config.getString("PROJECTILE_SPEC_GET_BEHAVIOUR_JSON");
        PROJECTILE_SPEC_GET_SPEC = config.getString("PROJECTILE_SPEC_GET_SPEC");
        
        REFIT_DISPLAY_CLEAR_FIGHTER_SLOT = config.getString("REFIT_DISPLAY_CLEAR_FIGHTER_SLOT");
        REFIT_DISPLAY_CLEAR_SLOT = config.getString("REFIT_DISPLAY_CLEAR_SLOT");
        REFIT_DISPLAY_GET_CURRENT_VARIANT = config.getString("REFIT_DISPLAY_GET_CURRENT_VARIANT");
        REFIT_DISPLAY_GET_POSITION = config.getString("REFIT_DISPLAY_GET_POSITION");
        REFIT_DISPLAY_GET_SHIP = config.getString("REFIT_DISPLAY_GET_SHIP");
        REFIT_DISPLAY_GET_SHIP_FACING = config.getString("REFIT_DISPLAY_GET_SHIP_FACING");
        REFIT_DISPLAY_INSERT_IN_FIGHTER_SLOT = config.getString("REFIT_DISPLAY_INSERT_IN_FIGHTER_SLOT");
        REFIT_DISPLAY_INSERT_IN_SLOT = config.getString("REFIT_DISPLAY_INSERT_IN_SLOT");
        REFIT_DISPLAY_REMOVE_SLOT_UI = config.getString("REFIT_DISPLAY_REMOVE_SLOT_UI");
        REFIT_DISPLAY_SET_MEMBER = config.getString("REFIT_DISPLAY_SET_MEMBER");
        REFIT_DISPLAY_SET_SHIP_FACING = config.getString("REFIT_DISPLAY_SET_SHIP_FACING");
        REFIT_DISPLAY_SYNC_WITH_VARIANT = config.getString("REFIT_DISPLAY_SYNC_WITH_VARIANT");
        REFIT_DISPLAY_UPDATE_BUTTON_POSITION_TO_ZOOM_LEVEL = config.getString("REFIT_DISPLAY_UPDATE_BUTTON_POSITION_TO_ZOOM_LEVEL");
        REFIT_DISPLAY_UPDATE_MODULES = config.getString("REFIT_DISPLAY_UPDATE_MODULES");
        REFIT_PANEL_GET_MEMBER = config.getString("REFIT_PANEL_GET_MEMBER");
        REFIT_PANEL_GET_MEMBER_INDEX = config.getString("REFIT_PANEL_GET_MEMBER_INDEX");
        REFIT_PANEL_GET_SHIP_DISPLAY = config.getString("REFIT_PANEL_GET_SHIP_DISPLAY");
        REFIT_PANEL_GET_STATS = config.getString("REFIT_PANEL_GET_STATS");
        REFIT_PANEL_RECREATE_UI = config.getString("REFIT_PANEL_RECREATE_UI");
        REFIT_PANEL_SET_FORCE_SET_MEMBER_NEXT_CALL = config.getString("REFIT_PANEL_SET_FORCE_SET_MEMBER_NEXT_CALL");
        REFIT_PANEL_SET_MEMBER = config.getString("REFIT_PANEL_SET_MEMBER");
        REFIT_TAB_GET_REFIT_PANEL = config.getString("REFIT_TAB_GET_REFIT_PANEL");
        
        // The strings read here are not compared, trimmed or checked, so an empty value, or the
        // same value under two keys, is stored exactly as the table holds it.
        SHIELD_AI_ADVANCE = config.getString("SHIELD_AI_ADVANCE");
        SHIELD_SPEC_SET_ARC = config.getString("SHIELD_SPEC_SET_ARC");
        SHIELD_SPEC_SET_FLUX_DAMAGE_ABSORBED = config.getString("SHIELD_SPEC_SET_FLUX_DAMAGE_ABSORBED");
        SHIELD_SPEC_SET_INNER_COLOR = config.getString("SHIELD_SPEC_SET_INNER_COLOR");
        SHIELD_SPEC_SET_PHASE_COST = config.getString("SHIELD_SPEC_SET_PHASE_COST");
        SHIELD_SPEC_SET_PHASE_UPKEEP = config.getString("SHIELD_SPEC_SET_PHASE_UPKEEP");
        SHIELD_SPEC_SET_RADIUS = config.getString("SHIELD_SPEC_SET_RADIUS");
        SHIELD_SPEC_SET_RING_COLOR = config.getString("SHIELD_SPEC_SET_RING_COLOR");
        SHIELD_SPEC_SET_TYPE = config.getString("SHIELD_SPEC_SET_TYPE");
        SHIELD_SPEC_SET_UPKEEP_COST = config.getString("SHIELD_SPEC_SET_UPKEEP_COST");
        
        SHIP_AI_GET_ATTACK_AI = config.getString("SHIP_AI_GET_ATTACK_AI");
        SHIP_AI_GET_FLOCKING_AI = config.getString("SHIP_AI_GET_FLOCKING_AI");
        SHIP_AI_GET_THREAT_EVALUATOR = config.getString("SHIP_AI_GET_THREAT_EVALUATOR");
        SHIP_SYSTEM_SPEC_CREATE_SYSTEM = config.getString("SHIP_SYSTEM_SPEC_CREATE_SYSTEM");
        SHIP_SYSTEM_SPEC_CREATE_SYSTEM_AI = config.getString("SHIP_SYSTEM_SPEC_CREATE_SYSTEM_AI");
        SHIP_SYSTEM_SPEC_SET_AI_TYPE = config.getString("SHIP_SYSTEM_SPEC_SET_AI_TYPE");
        
        SPEC_STORE_GET_ALL_SPECS = config.getString("SPEC_STORE_GET_ALL_SPECS");
        
        SPRITE_WRAPPER_GET_SPRITE = config.getString("SPRITE_WRAPPER_GET_SPRITE");
        SPRITE_WRAPPER_SET_SPRITE = config.getString("SPRITE_WRAPPER_SET_SPRITE");
        
        SYSTEM_AI_ADVANCE = config.getString("SYSTEM_AI_ADVANCE");
        
        // The five TEXTURE_ names come from five separate keys, read in a row. A table that lacks
        // one of them fails at that line, and the names that come earlier in this group are kept.
        TEXTURE_FACTORY_ADD_TEXTURE = config.getString("TEXTURE_FACTORY_ADD_TEXTURE");
        TEXTURE_FACTORY_GET_ALL_TEXTURES = config.getString("TEXTURE_FACTORY_GET_ALL_TEXTURES");
        TEXTURE_FACTORY_GET_TEXTURE_LOADER = config.getString("TEXTURE_FACTORY_GET_TEXTURE_LOADER");
        TEXTURE_FACTORY_REMOVE_TEXTURE = config.getString("TEXTURE_FACTORY_REMOVE_TEXTURE");
        TEXTURE_LOADER_LOAD_TEXTURE = config.getString("TEXTURE_LOADER_LOAD_TEXTURE");
        
        UI_FACTORY_CREATE_SLOT_BUTTON = config.getString("UI_FACTORY_CREATE_SLOT_BUTTON");
        
        UTILS_SCALED_VECTOR = config.getString("UTILS_SCALED_VECTOR");
        UTILS_TRANSFORM_POS = config.getString("UTILS_TRANSFORM_POS");
        
        WEAPON_SLOT_GET_NODE = config.getString("WEAPON_SLOT_GET_NODE");
        WEAPON_SLOT_GET_SLOT_TYPE = config.getString("WEAPON_SLOT_GET_SLOT_TYPE");
        WEAPON_SLOT_SET_NODE = config.getString("WEAPON_SLOT_SET_NODE");
        WEAPON_SLOT_SET_SLOT_SIZE = config.getString("WEAPON_SLOT_SET_SLOT_SIZE");
        WEAPON_SLOT_SET_SLOT_TYPE = config.getString("WEAPON_SLOT_SET_SLOT_TYPE");
        // Only after this last assignment returns does every field come from one table. The method
        // sets no flag on success, so the JSONException it throws is the only sign that the load
        // was partial.
        WEAPON_SLOT_SET_WEAPON_TYPE = config.getString("WEAPON_SLOT_SET_WEAPON_TYPE");
    }
}
