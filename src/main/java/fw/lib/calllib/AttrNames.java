/*
 * Names of the game's internal fields that the library reaches through CallUtils. Each is a
 * public mutable static that stays null until loadFromJSON copies it from the ATTR_NAMES
 * sub-object of the name table for the running game version, the way CallNames fills its class
 * names.
 */
package fw.lib.calllib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the whole class loader shares one set of names. A second loadFromJSON
 * call overwrites that set in place instead of building a new one. No member checks that a load
 * has happened: reading a field before any load, or after a load that threw early, gives null for
 * every field the load did not reach.
 */
public class AttrNames {
    
    /**
     * Fields are declared in groups by prefix, in alphabetical order, and loadFromJSON assigns
     * them in the same order. Keeping the two lists in step makes a missing assignment easy to
     * spot: a field with no loader line stays null even after a load that succeeds.
     */
    public static String ANGLE_TRACKER_ANGLE;
    public static String ANGLE_TRACKER_ARC;
    
    /**
     * Each field is read from the key spelled exactly like its own name. Renaming a field means
     * changing the string literal in loadFromJSON and the key in the table together; otherwise
     * getString throws for the key it can no longer find.
     */
    public static String ARMOR_SPEC_ARMOR;
    public static String ARMOR_SPEC_HITPOINTS;
    
    public static String BARREL_RECOIL_TRACKER_SPRITE;
    
    public static String BATTLE_OBJECTIVE_CAPACITY_OWNER;
    public static String BATTLE_OBJECTIVE_CAPACITY_PROGRESS;
    
    public static String BEAM_WEAPON_ANGLE_TRACKER;
    public static String BEAM_WEAPON_FIRE_TRACKER;
    public static String BEAM_WEAPON_GLOW_SPRITE;
    public static String BEAM_WEAPON_SLOT;
    public static String BEAM_WEAPON_SPRITE;
    public static String BEAM_WEAPON_UNDER_SPRITE;
    
    public static String CAPACITY_SPEC_CARGO;
    public static String CAPACITY_SPEC_FUEL;
    public static String CAPACITY_SPEC_FUEL_PER_LY;
    public static String CAPACITY_SPEC_MAX_CREW;
    public static String CAPACITY_SPEC_MIN_CREW;
    
    /**
     * Like the rest, this field only gets the string stored under its own key. The loader gives
     * the name no meaning and does not check the value against anything.
     */
    public static String COMBAT_MESSAGE_C2_C3;
    public static String COMBAT_MESSAGE_C3_GLYPH_LIST;
    
    public static String FACTION_CUSTOM_CACHE;
    
    public static String FAKE_WEAPON_ANGLE_TRACKER;
    public static String FAKE_WEAPON_SLOT;
    
    public static String FIGHTER_WING_FIGHTER_WING_SPEC;
    public static String FIGHTER_WING_SPEC_SOURCE_MOD;
    
    public static String FLEET_SIDE_DATA_FLEET_DISPLAY;
    
    public static String GLYPH_STRING_OS;
    
    public static String HULL_ENGINE_SLOT_ENGINE_STYLE;
    public static String HULL_SPEC_MASS;
    public static String HULL_STYLE_DMOD_OVERLAY_HEAVY;
    public static String HULL_STYLE_DMOD_OVERLAY_LIGHT;
    public static String HULL_STYLE_DMOD_OVERLAY_MEDIUM;
    
    public static String LAUNCH_BAY_FIGHTER_WING_SPEC;
    
    public static String MESSAGE_WIDGET_MESSAGE_LIST;
    
    public static String MISSION_DEFINITION_FLEET_SIDE_DATA_MAP;
    public static String MISSION_UI_REFIT_TAB;
    
    public static String PROJECTILE_WEAPON_ANGLE_TRACKER;
    public static String PROJECTILE_WEAPON_FIRE_TRACKER;
    /**
     * This field is read from its own key, separate from PROJECTILE_WEAPON_FIRE_TRACKER. The table
     * must list both keys even when it gives them the same string, and leaving out either one ends
     * the load at that line.
     */
    public static String PROJECTILE_WEAPON_FIRE_TRACKER_VAR7;
    public static String PROJECTILE_WEAPON_GLOW_SPRITE;
    public static String PROJECTILE_WEAPON_SLOT;
    public static String PROJECTILE_WEAPON_SPRITE;
    public static String PROJECTILE_WEAPON_UNDER_SPRITE;
    
    public static String REACTOR_SPEC_CAPACITY;
    public static String REACTOR_SPEC_DISSIPATION;
    
    public static String REFIT_DATA_MEMBER;
    public static String REFIT_DISPLAY_HULL_VARIANT;
    public static String REFIT_DISPLAY_MAX_ZOOM;
    /**
     * NOW_ZOOM and NOW_ZOOM_2 come from two separate keys, which are read one right after the
     * other. A table that has only the first leaves REFIT_DISPLAY_NOW_ZOOM new and NOW_ZOOM_2,
     * plus every field after it, as it was before the call.
     */
    public static String REFIT_DISPLAY_NOW_ZOOM;
    public static String REFIT_DISPLAY_NOW_ZOOM_2;
    public static String REFIT_DISPLAY_OFFSET_X;
    public static String REFIT_DISPLAY_OFFSET_Y;
    public static String REFIT_DISPLAY_REFIT_DATA;
    public static String REFIT_DISPLAY_REFIT_PANEL;
    public static String REFIT_DISPLAY_SHIP_ANGLE;
    public static String REFIT_DISPLAY_SLOT_LIST;
    public static String REFIT_DISPLAY_ZOOM_FACTOR;
    public static String REFIT_PANEL_MEMBER;
    
    public static String SHIELD_ANGLE_TRACKER;
    public static String SHIELD_RADIUS;
    
    public static String SHIP_IS_PIECE;
    public static String SHIP_PHASE_CLOAK;
    public static String SHIP_SINCE_VISIBLE;
    public static String SHIP_SYSTEM;
    public static String SHIP_SYSTEM_SPEC;
    public static String SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME;
    public static String SHIP_SYSTEM_SPEC_EFFECT_COLOR_1;
    public static String SHIP_SYSTEM_SPEC_EFFECT_COLOR_2;
    public static String SHIP_SYSTEM_SPEC_SCRIPT_NAME;
    public static String SHIP_TRAVEL_DRIVE;
    
    public static String SPREAD_TRACKER_CURR_SPREAD;
    public static String SPREAD_TRACKER_MAX_SPREAD;
    public static String SPREAD_TRACKER_MIN_SPREAD;
    public static String SPREAD_TRACKER_SPREAD_BUILDUP;
    public static String SPREAD_TRACKER_SPREAD_DECAY;
    
    public static String SPRITE_SPEC_CENTER_X;
    public static String SPRITE_SPEC_CENTER_Y;
    public static String SPRITE_SPEC_HEIGHT;
    public static String SPRITE_SPEC_WIDTH;
    
    public static String THIRD_WEAPON_ANGLE_TRACKER;
    public static String THIRD_WEAPON_SLOT;
    
    public static String WEAPON_BARREL_RECOIL_TRACKER;
    /**
     * The three slot-type names are read in a row near the end of the loader. A table that lacks
     * only WEAPON_SLOT_TYPE_HIDDEN leaves them split: HARDPOINT holds the new string, while
     * HIDDEN, TURRET and WEAPON_SPREAD_TRACKER keep their old values.
     */
    public static String WEAPON_SLOT_TYPE_HARDPOINT;
    public static String WEAPON_SLOT_TYPE_HIDDEN;
    public static String WEAPON_SLOT_TYPE_TURRET;
    public static String WEAPON_SPREAD_TRACKER;
    
    /**
     * Copies each key of the given object into the field of the same name. getString throws
     * JSONException for a missing key, so on failure the fields already assigned keep their new
     * values. CallUtils.loadNamesFromJSON passes the ATTR_NAMES sub-object here.
     */
    public static void loadFromJSON(JSONObject config) throws JSONException {
        // A null config throws NullPointerException here, before any field is touched, so every
        // name stays as it was. With a real table the assignments run top to bottom with no
        // rollback. If HULL_SPEC_MASS is missing, the fields from ANGLE_TRACKER_ANGLE through
        // HULL_ENGINE_SLOT_ENGINE_STYLE already hold the new strings, while HULL_SPEC_MASS and
        // every field after it keep their old values, which are null on a first load.
        ANGLE_TRACKER_ANGLE = config.getString("ANGLE_TRACKER_ANGLE");
        ANGLE_TRACKER_ARC = config.getString("ANGLE_TRACKER_ARC");
        
        ARMOR_SPEC_ARMOR = config.getString("ARMOR_SPEC_ARMOR");
        ARMOR_SPEC_HITPOINTS = config.getString("ARMOR_SPEC_HITPOINTS");
        
        BARREL_RECOIL_TRACKER_SPRITE = config.getString("BARREL_RECOIL_TRACKER_SPRITE");
        
        BATTLE_OBJECTIVE_CAPACITY_OWNER = config.getString("BATTLE_OBJECTIVE_CAPACITY_OWNER");
        BATTLE_OBJECTIVE_CAPACITY_PROGRESS = config.getString("BATTLE_OBJECTIVE_CAPACITY_PROGRESS");
        
        BEAM_WEAPON_ANGLE_TRACKER = config.getString("BEAM_WEAPON_ANGLE_TRACKER");
        BEAM_WEAPON_FIRE_TRACKER = config.getString("BEAM_WEAPON_FIRE_TRACKER");
        BEAM_WEAPON_GLOW_SPRITE = config.getString("BEAM_WEAPON_GLOW_SPRITE");
        BEAM_WEAPON_SLOT = config.getString("BEAM_WEAPON_SLOT");
        BEAM_WEAPON_SPRITE = config.getString("BEAM_WEAPON_SPRITE");
        BEAM_WEAPON_UNDER_SPRITE = config.getString("BEAM_WEAPON_UNDER_SPRITE");
        
        CAPACITY_SPEC_CARGO = config.getString("CAPACITY_SPEC_CARGO");
        CAPACITY_SPEC_FUEL = config.getString("CAPACITY_SPEC_FUEL");
        CAPACITY_SPEC_FUEL_PER_LY = config.getString("CAPACITY_SPEC_FUEL_PER_LY");
        CAPACITY_SPEC_MAX_CREW = config.getString("CAPACITY_SPEC_MAX_CREW");
        CAPACITY_SPEC_MIN_CREW = config.getString("CAPACITY_SPEC_MIN_CREW");
        
        COMBAT_MESSAGE_C2_C3 = config.getString("COMBAT_MESSAGE_C2_C3");
        COMBAT_MESSAGE_C3_GLYPH_LIST = config.getString("COMBAT_MESSAGE_C3_GLYPH_LIST");
        
        // Each line reads only its own key. Keys the table holds beyond these are ignored, and the
        // order of keys in the JSON does not matter: only the order of this sequence decides which
        // fields are set before a failure.
        FACTION_CUSTOM_CACHE = config.getString("FACTION_CUSTOM_CACHE");
        
        FAKE_WEAPON_ANGLE_TRACKER = config.getString("FAKE_WEAPON_ANGLE_TRACKER");
        FAKE_WEAPON_SLOT = config.getString("FAKE_WEAPON_SLOT");
        
        FIGHTER_WING_FIGHTER_WING_SPEC = config.getString("FIGHTER_WING_FIGHTER_WING_SPEC");
        FIGHTER_WING_SPEC_SOURCE_MOD = config.getString("FIGHTER_WING_SPEC_SOURCE_MOD");
        
        FLEET_SIDE_DATA_FLEET_DISPLAY = config.getString("FLEET_SIDE_DATA_FLEET_DISPLAY");
        
        GLYPH_STRING_OS = config.getString("GLYPH_STRING_OS");
        
        HULL_ENGINE_SLOT_ENGINE_STYLE = config.getString("HULL_ENGINE_SLOT_ENGINE_STYLE");
        HULL_SPEC_MASS = config.getString("HULL_SPEC_MASS");
        HULL_STYLE_DMOD_OVERLAY_HEAVY = config.getString("HULL_STYLE_DMOD_OVERLAY_HEAVY");
        HULL_STYLE_DMOD_OVERLAY_LIGHT = config.getString("HULL_STYLE_DMOD_OVERLAY_LIGHT");
        HULL_STYLE_DMOD_OVERLAY_MEDIUM = config.getString("HULL_STYLE_DMOD_OVERLAY_MEDIUM");
        
        LAUNCH_BAY_FIGHTER_WING_SPEC = config.getString("LAUNCH_BAY_FIGHTER_WING_SPEC");
        
        MESSAGE_WIDGET_MESSAGE_LIST = config.getString("MESSAGE_WIDGET_MESSAGE_LIST");
        
        MISSION_DEFINITION_FLEET_SIDE_DATA_MAP = config.getString("MISSION_DEFINITION_FLEET_SIDE_DATA_MAP");
        MISSION_UI_REFIT_TAB = config.getString("MISSION_UI_REFIT_TAB");
        
        PROJECTILE_WEAPON_ANGLE_TRACKER = config.getString("PROJECTILE_WEAPON_ANGLE_TRACKER");
        PROJECTILE_WEAPON_FIRE_TRACKER = config.getString("PROJECTILE_WEAPON_FIRE_TRACKER");
        PROJECTILE_WEAPON_FIRE_TRACKER_VAR7 = config.getString("PROJECTILE_WEAPON_FIRE_TRACKER_VAR7");
        PROJECTILE_WEAPON_GLOW_SPRITE = config.getString("PROJECTILE_WEAPON_GLOW_SPRITE");
        PROJECTILE_WEAPON_SLOT = config.getString("PROJECTILE_WEAPON_SLOT");
        PROJECTILE_WEAPON_SPRITE = config.getString("PROJECTILE_WEAPON_SPRITE");
        PROJECTILE_WEAPON_UNDER_SPRITE = config.getString("PROJECTILE_WEAPON_UNDER_SPRITE");
        
        REACTOR_SPEC_CAPACITY = config.getString("REACTOR_SPEC_CAPACITY");
        REACTOR_SPEC_DISSIPATION = config.getString("REACTOR_SPEC_DISSIPATION");
        
        // The loader does not compare or check the strings it reads, so two keys that carry the
        // same value, or an empty value, are stored exactly as given.
        REFIT_DATA_MEMBER = config.getString("REFIT_DATA_MEMBER");
        REFIT_DISPLAY_HULL_VARIANT = config.getString("REFIT_DISPLAY_HULL_VARIANT");
        REFIT_DISPLAY_MAX_ZOOM = config.getString("REFIT_DISPLAY_MAX_ZOOM");
        REFIT_DISPLAY_NOW_ZOOM = config.getString("REFIT_DISPLAY_NOW_ZOOM");
        REFIT_DISPLAY_NOW_ZOOM_2 = config.getString("REFIT_DISPLAY_NOW_ZOOM_2");
        REFIT_DISPLAY_OFFSET_X = config.getString("REFIT_DISPLAY_OFFSET_X");
        REFIT_DISPLAY_OFFSET_Y = config.getString("REFIT_DISPLAY_OFFSET_Y");
        REFIT_DISPLAY_REFIT_DATA = config.getString("REFIT_DISPLAY_REFIT_DATA");
        REFIT_DISPLAY_REFIT_PANEL = config.getString("REFIT_DISPLAY_REFIT_PANEL");
        REFIT_DISPLAY_SHIP_ANGLE = config.getString("REFIT_DISPLAY_SHIP_ANGLE");
        REFIT_DISPLAY_SLOT_LIST = config.getString("REFIT_DISPLAY_SLOT_LIST");
        REFIT_DISPLAY_ZOOM_FACTOR = config.getString("REFIT_DISPLAY_ZOOM_FACTOR");
        REFIT_PANEL_MEMBER = config.getString("REFIT_PANEL_MEMBER");
        
        SHIELD_ANGLE_TRACKER = config.getString("SHIELD_ANGLE_TRACKER");
        SHIELD_RADIUS = config.getString("SHIELD_RADIUS");
        
        SHIP_IS_PIECE = config.getString("SHIP_IS_PIECE");
        SHIP_PHASE_CLOAK = config.getString("SHIP_PHASE_CLOAK");
        SHIP_SINCE_VISIBLE = config.getString("SHIP_SINCE_VISIBLE");
        SHIP_SYSTEM = config.getString("SHIP_SYSTEM");
        SHIP_SYSTEM_SPEC = config.getString("SHIP_SYSTEM_SPEC");
        SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME = config.getString("SHIP_SYSTEM_SPEC_AI_SCRIPT_NAME");
        SHIP_SYSTEM_SPEC_EFFECT_COLOR_1 = config.getString("SHIP_SYSTEM_SPEC_EFFECT_COLOR_1");
        SHIP_SYSTEM_SPEC_EFFECT_COLOR_2 = config.getString("SHIP_SYSTEM_SPEC_EFFECT_COLOR_2");
        SHIP_SYSTEM_SPEC_SCRIPT_NAME = config.getString("SHIP_SYSTEM_SPEC_SCRIPT_NAME");
        SHIP_TRAVEL_DRIVE = config.getString("SHIP_TRAVEL_DRIVE");
        
        SPREAD_TRACKER_CURR_SPREAD = config.getString("SPREAD_TRACKER_CURR_SPREAD");
        SPREAD_TRACKER_MAX_SPREAD = config.getString("SPREAD_TRACKER_MAX_SPREAD");
        SPREAD_TRACKER_MIN_SPREAD = config.getString("SPREAD_TRACKER_MIN_SPREAD");
        SPREAD_TRACKER_SPREAD_BUILDUP = config.getString("SPREAD_TRACKER_SPREAD_BUILDUP");
        SPREAD_TRACKER_SPREAD_DECAY = config.getString("SPREAD_TRACKER_SPREAD_DECAY");
        
        SPRITE_SPEC_CENTER_X = config.getString("SPRITE_SPEC_CENTER_X");
        SPRITE_SPEC_CENTER_Y = config.getString("SPRITE_SPEC_CENTER_Y");
        SPRITE_SPEC_HEIGHT = config.getString("SPRITE_SPEC_HEIGHT");
        SPRITE_SPEC_WIDTH = config.getString("SPRITE_SPEC_WIDTH");
        
        THIRD_WEAPON_ANGLE_TRACKER = config.getString("THIRD_WEAPON_ANGLE_TRACKER");
        THIRD_WEAPON_SLOT = config.getString("THIRD_WEAPON_SLOT");
        
        WEAPON_BARREL_RECOIL_TRACKER = config.getString("WEAPON_BARREL_RECOIL_TRACKER");
        WEAPON_SLOT_TYPE_HARDPOINT = config.getString("WEAPON_SLOT_TYPE_HARDPOINT");
        WEAPON_SLOT_TYPE_HIDDEN = config.getString("WEAPON_SLOT_TYPE_HIDDEN");
        WEAPON_SLOT_TYPE_TURRET = config.getString("WEAPON_SLOT_TYPE_TURRET");
        // Only after this last assignment returns does every field hold a string from the same
        // table. The method keeps no success flag, so the JSONException it throws is the only sign
        // of a partial load.
        WEAPON_SPREAD_TRACKER = config.getString("WEAPON_SPREAD_TRACKER");
    }
}
