/*
 * Builds JNI type descriptors and method signatures from single-letter type codes and
 * slash-separated class names, and converts class names between Java's dotted form and JNI's
 * slashed form. Fixed codes and library class names are constants. The game class names are public
 * mutable statics that stay null until loadFromJSON copies them from a config object, so any
 * descriptor built from them must be built after that call. The static initializer fills the
 * basic-type list and both lookup maps when the class loads, and type, types and method consult
 * that list to choose between a bare code and an L...; wrapper.
 */
package fw.lib.calllib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallNames {
    
    /* --- CALL NAMES --- */
    
    public static final List<String> BASIC_TYPES = new ArrayList<>();
    /**
     * Maps Java keyword names such as "int" to their single-letter codes; convertClassName checks
     * this before replacing dots, which is how "int" becomes "I" rather than passing through
     * unchanged.
     */
    public static final Map<String, String> BASIC_TYPE_TO_JNI_MAP = new HashMap<>();
    /**
     * Exact inverse of the map above, consulted by restoreClassName so "I" becomes "int".
     */
    public static final Map<String, String> BASIC_TYPE_TO_JAVA_MAP = new HashMap<>();
    
    /**
     * JNI descriptor letters; note that long is "J" and boolean is "Z", not the first letter of
     * the keyword.
     */
    public static final String INT = "I";
    public static final String BOOL = "Z";
    public static final String FLOAT = "F";
    public static final String DOUBLE = "D";
    public static final String SHORT = "S";
    public static final String LONG = "J";
    public static final String BYTE = "B";
    public static final String CHAR = "C";
    public static final String VOID = "V";
    
    /**
     * Class names are kept in slash form so type() can wrap them directly, e.g. STRING becomes
     * "Ljava/lang/String;".
     */
    public static final String CLASS = "java/lang/Class";
    public static final String OBJECT = "java/lang/Object";
    public static final String STRING = "java/lang/String";
    
    public static final String COLLECTION = "java/util/Collection";
    public static final String LIST = "java/util/List";
    public static final String SET = "java/util/Set";
    public static final String MAP = "java/util/Map";
    
    public static final String VECTOR2F = "org/lwjgl/util/vector/Vector2f";
    public static final String VECTOR3F = "org/lwjgl/util/vector/Vector3f";
    public static final String VECTOR4F = "org/lwjgl/util/vector/Vector4f";
    public static final String COLOR = "java/awt/Color";
    public static final String BUFFERED_IMAGE = "java/awt/image/BufferedImage";
    
    public static final String JSON_OBJECT = "org/json/JSONObject";
    public static final String JSON_ARRAY = "org/json/JSONArray";

    /**
     * Marker token for types(): an argument equal to "a" is not itself a type but makes the
     * following argument an array.
     */
    public static final String PREFIX_ARRAY = "a";
    
    
    /* Functions */
    public static String type(String input) {
        return type(input, false);
    }
    
    /**
     * Builds one descriptor. Example: type(INT, true) gives "[I" and type(LIST) gives
     * "Ljava/util/List;". At most one '[' is ever added, so only one array dimension can be
     * expressed. The input must already be in slash form; a dotted name is wrapped as it stands.
     */
    public static String type(String input, boolean isArray) {
        StringBuilder sb = new StringBuilder();
        
        if (isArray) {
            sb.append('[');
        }
        
        // Membership is an exact string match, so a keyword like "int" falls to the class branch:
        // type("int") gives "Lint;". Use convertClassName first when starting from a keyword.
        if (BASIC_TYPES.contains(input)) {  // Basic type.
            sb.append(input);
        } else {  // Class.
            sb.append('L').append(input).append(';');
        }
        
        return sb.toString();
    }
    
    /**
     * Concatenates descriptors with no separator, as a JNI parameter list needs. Example:
     * types(INT, PREFIX_ARRAY, STRING) gives "I[Ljava/lang/String;". A trailing "a" sets the flag
     * but nothing consumes it, so it adds nothing; two "a" in a row still yield only one '['. A
     * null element throws NullPointerException at equals.
     */
    public static String types(String... inputs) {
        // With no inputs the result is "", so method(VOID) yields "()V".
        if (inputs.length == 0) {
            return "";
        }
        
        StringBuilder sb = new StringBuilder();
        
        boolean nextIsArray = false;
        for (String input : inputs) {
            if (input.equals(PREFIX_ARRAY)) {
                nextIsArray = true;
                continue;
            }
            
            sb.append(type(input, nextIsArray));
            // Reset after each real type so the array flag applies only to the very next argument.
            nextIsArray = false;
        }
        
        return sb.toString();
    }
    
    /**
     * Example: method(VOID, INT, PREFIX_ARRAY, STRING) gives "(I[Ljava/lang/String;)V". The return
     * type is built without the array flag, so an array return type cannot be produced here.
     */
    public static String method(String rType, String... params) {
        return "(" + types(params) + ")" + type(rType);
    }
    
    /**
     * Turns a Class.getName()-style name into JNI form: keyword names map to their letter,
     * everything else has dots replaced. Example: "java.util.List" gives "java/util/List", and an
     * array name such as "[Ljava.lang.String;" gives "[Ljava/lang/String;". Null and empty input
     * are returned unchanged.
     */
    public static String convertClassName(String javaClassName) {
        if (javaClassName == null || javaClassName.isEmpty()) {
            return javaClassName;
        }
        String cName;
        if (BASIC_TYPE_TO_JNI_MAP.containsKey(javaClassName)) {
            cName = BASIC_TYPE_TO_JNI_MAP.get(javaClassName);
        } else {
            cName = javaClassName.replace('.', '/');
        }
        return cName;
    }
    
    /**
     * Reverse of convertClassName: a single letter found in the map gives its keyword, anything
     * else has slashes turned back into dots, so "java/util/List" gives "java.util.List". Null and
     * empty input are returned unchanged.
     */
    public static String restoreClassName(String javaClassName) {
        if (javaClassName == null || javaClassName.isEmpty()) {
            return javaClassName;
        }
        String cName;
        if (BASIC_TYPE_TO_JAVA_MAP.containsKey(javaClassName)) {
            cName = BASIC_TYPE_TO_JAVA_MAP.get(javaClassName);
        } else {
            cName = javaClassName.replace('/', '.');
        }
        return cName;
    }
    
    /**
     * Goes through getName(), so int.class yields "I" via the keyword map while ordinary classes
     * get slashes; a null class throws NullPointerException.
     */
    public static String getJNIClassName(Class<?> clazz) {
        return convertClassName(clazz.getName());
    }
    
    static {
        // Runs once when the class is loaded, before any of its static methods can execute, so the
        // list and both maps are always populated when type() or the converters read them.
        BASIC_TYPES.add(INT);
        BASIC_TYPES.add(BOOL);
        BASIC_TYPES.add(FLOAT);
        BASIC_TYPES.add(DOUBLE);
        BASIC_TYPES.add(SHORT);
        BASIC_TYPES.add(LONG);
        BASIC_TYPES.add(BYTE);
        BASIC_TYPES.add(CHAR);
        BASIC_TYPES.add(VOID);
        
        BASIC_TYPE_TO_JNI_MAP.put("byte", BYTE);
        BASIC_TYPE_TO_JNI_MAP.put("char", CHAR);
        BASIC_TYPE_TO_JNI_MAP.put("double", DOUBLE);
        BASIC_TYPE_TO_JNI_MAP.put("float", FLOAT);
        BASIC_TYPE_TO_JNI_MAP.put("int", INT);
        BASIC_TYPE_TO_JNI_MAP.put("long", LONG);
        BASIC_TYPE_TO_JNI_MAP.put("short", SHORT);
        BASIC_TYPE_TO_JNI_MAP.put("boolean", BOOL);
        BASIC_TYPE_TO_JNI_MAP.put("void", VOID);
        
        BASIC_TYPE_TO_JAVA_MAP.put(BYTE, "byte");
        BASIC_TYPE_TO_JAVA_MAP.put(CHAR, "char");
        BASIC_TYPE_TO_JAVA_MAP.put(DOUBLE, "double");
        BASIC_TYPE_TO_JAVA_MAP.put(FLOAT, "float");
        BASIC_TYPE_TO_JAVA_MAP.put(INT, "int");
        BASIC_TYPE_TO_JAVA_MAP.put(LONG, "long");
        BASIC_TYPE_TO_JAVA_MAP.put(SHORT, "short");
        BASIC_TYPE_TO_JAVA_MAP.put(BOOL, "boolean");
        BASIC_TYPE_TO_JAVA_MAP.put(VOID, "void");
    }
    
    /* To be filled in from JSON files. */
    public static String SPRITE;
    public static String SPRITE_SPEC;
    public static String SPRITE_WRAPPER;
    public static String TEXTURE_FACTORY;
    public static String TEXTURE_LOADER;
    
    /**
     * Like the other fields below, null until loadFromJSON assigns it; it is read in the UI group
     * there, but the assignment order has no effect.
     */
    public static String OS;
    public static String PERSON;
    public static String CHARACTER_STATS;
    public static String MUTABLE_SHIP_STATS;
    public static String FLEET_MEMBER;
    public static String FLEET_MEMBER_API;
    public static String SHIP;
    public static String FIGHTER_WING;
    public static String FIGHTER_BAY;
    public static String SHIP_SYSTEM_SUB;
    public static String SHIP_WIDE_AI_FLAGS;
    public static String SHIP_AI;
    public static String SHIP_SYSTEM_AI;
    public static String THREAD_EVAL_AI;
    public static String FLOCKING_AI;
    public static String ATTACK_AI;
    public static String MANEUVER_AI;
    public static String OMNI_SHIELD_AI;
    public static String FRONT_SHIELD_AI;
    
    public static String SHIELD_TYPE;
    public static String WEAPON_SLOT;
    public static String WEAPON_SLOT_TYPE;
    public static String WEAPON_TYPE;
    public static String WEAPON_SIZE;
    public static String BEAM_WEAPON;
    public static String PROJECTILE_WEAPON;
    public static String THIRD_WEAPON;
    public static String FAKE_WEAPON;
    public static String ANGLE_TRACKER;
    public static String ANGLE_TRACKER_PIVOT;
    public static String PROJECTILE_WEAPON_FIRE_TRACKER;
    public static String PROJECTILE_WEAPON_FIRE_TRACKER_PIVOT;
    public static String BEAM_WEAPON_FIRE_TRACKER;
    public static String BEAM_WEAPON_FIRE_TRACKER_PIVOT;
    public static String SPREAD_TRACKER;
    public static String MULTI_BARREL_RECOIL_TRACKER;
    public static String BALLISTIC_PROJECTILE;
    public static String BEAM_WEAPON_RAY;
    public static String DAMAGING_EXPLOSION;
    public static String MISSILE;
    public static String MOVING_RAY;
    public static String PLASMA_SHOT;
    
    public static String MOD_SPEC;
    public static String MOD_SPEC_API;
    public static String SPEC_STORE;
    public static String LOCATION_NODE;
    public static String HULL_SPEC;
    public static String CAPACITY_SPEC;
    public static String ARMOR_SPEC;
    public static String REACTOR_SPEC;
    public static String HULL_VARIANT;
    public static String FIGHTER_WING_SPEC;
    public static String HULL_STYLE;
    public static String HULL_ENGINE_SLOT;
    public static String ENGINE_STYLE;
    public static String SHIELD_SPEC;
    public static String SHIP_SYSTEM_SPEC;
    public static String SHIP_SYSTEM_AI_TYPE;
    public static String BEAM_WEAPON_SPEC;
    public static String PROJECTILE_WEAPON_SPEC;
    public static String PROJECTILE_SPEC;
    
    public static String MESSAGE_WIDGET;
    public static String COMBAT_MESSAGE_C2;
    public static String COMBAT_MESSAGE_C3;
    public static String GLYPH_STRING;
    public static String CORE_UI;
    public static String BASE_UI_PANEL;
    public static String REFIT_TAB;
    public static String REFIT_DATA;
    public static String REFIT_PANEL;
    public static String REFIT_DISPLAY;
    public static String MISSION_UI;
    public static String MISSION_DEFINITION;
    public static String FLEET_SIDE_DATA;
    public static String FLEET_DISPLAY;
    
    public static String POSITIONED_UI;
    public static String PAIR;
    public static String POSITION;
    
    public static String UI_FACTORY;
    public static String UTILS;
    public static String BUTTON_UI;
    public static String ACTION_UI;
    public static String WEAPON_PICKER_DIALOG;
    public static String WEAPON_PICK_DATA;
    public static String FIGHTER_PICKER_DIALOG;
    public static String FIGHTER_PICK_DATA;
    
    /**
     * Copies each key of the given object into the field of the same name, in the order written.
     * getString throws JSONException for a missing key, so on failure the fields already assigned
     * keep their new values while the rest keep their previous ones, which is null on first load.
     * CallUtils.loadNamesFromJSON passes the CLASS_NAMES sub-object here.
     */
    public static void loadFromJSON(JSONObject config) throws JSONException {
        SPRITE = config.getString("SPRITE");
        SPRITE_SPEC = config.getString("SPRITE_SPEC");
        SPRITE_WRAPPER = config.getString("SPRITE_WRAPPER");
        TEXTURE_FACTORY = config.getString("TEXTURE_FACTORY");
        TEXTURE_LOADER = config.getString("TEXTURE_LOADER");
        
        PERSON = config.getString("PERSON");
        CHARACTER_STATS = config.getString("CHARACTER_STATS");
        MUTABLE_SHIP_STATS = config.getString("MUTABLE_SHIP_STATS");
        FLEET_MEMBER = config.getString("FLEET_MEMBER");
        FLEET_MEMBER_API = config.getString("FLEET_MEMBER_API");
        SHIP = config.getString("SHIP");
        FIGHTER_WING = config.getString("FIGHTER_WING");
        FIGHTER_BAY = config.getString("FIGHTER_BAY");
        SHIP_SYSTEM_SUB = config.getString("SHIP_SYSTEM_SUB");
        SHIP_WIDE_AI_FLAGS = config.getString("SHIP_WIDE_AI_FLAGS");
        SHIP_AI = config.getString("SHIP_AI");
        SHIP_SYSTEM_AI = config.getString("SHIP_SYSTEM_AI");
        THREAD_EVAL_AI = config.getString("THREAD_EVAL_AI");
        FLOCKING_AI = config.getString("FLOCKING_AI");
        ATTACK_AI = config.getString("ATTACK_AI");
        MANEUVER_AI = config.getString("MANEUVER_AI");
        OMNI_SHIELD_AI = config.getString("OMNI_SHIELD_AI");
        FRONT_SHIELD_AI = config.getString("FRONT_SHIELD_AI");
        
        SHIELD_TYPE = config.getString("SHIELD_TYPE");
        WEAPON_SLOT = config.getString("WEAPON_SLOT");
        WEAPON_SLOT_TYPE = config.getString("WEAPON_SLOT_TYPE");
        WEAPON_TYPE = config.getString("WEAPON_TYPE");
        WEAPON_SIZE = config.getString("WEAPON_SIZE");
        BEAM_WEAPON = config.getString("BEAM_WEAPON");
        PROJECTILE_WEAPON = config.getString("PROJECTILE_WEAPON");
        THIRD_WEAPON = config.getString("THIRD_WEAPON");
        FAKE_WEAPON = config.getString("FAKE_WEAPON");
        ANGLE_TRACKER = config.getString("ANGLE_TRACKER");
        ANGLE_TRACKER_PIVOT = config.getString("ANGLE_TRACKER_PIVOT");
        PROJECTILE_WEAPON_FIRE_TRACKER = config.getString("PROJECTILE_WEAPON_FIRE_TRACKER");
        PROJECTILE_WEAPON_FIRE_TRACKER_PIVOT = config.getString("PROJECTILE_WEAPON_FIRE_TRACKER_PIVOT");
        BEAM_WEAPON_FIRE_TRACKER = config.getString("BEAM_WEAPON_FIRE_TRACKER");
        BEAM_WEAPON_FIRE_TRACKER_PIVOT = config.getString("BEAM_WEAPON_FIRE_TRACKER_PIVOT");
        SPREAD_TRACKER = config.getString("SPREAD_TRACKER");
        MULTI_BARREL_RECOIL_TRACKER = config.getString("MULTI_BARREL_RECOIL_TRACKER");
        BALLISTIC_PROJECTILE = config.getString("BALLISTIC_PROJECTILE");
        BEAM_WEAPON_RAY = config.getString("BEAM_WEAPON_RAY");
        DAMAGING_EXPLOSION = config.getString("DAMAGING_EXPLOSION");
        MISSILE = config.getString("MISSILE");
        MOVING_RAY = config.getString("MOVING_RAY");
        PLASMA_SHOT = config.getString("PLASMA_SHOT");
        
        MOD_SPEC = config.getString("MOD_SPEC");
        MOD_SPEC_API = config.getString("MOD_SPEC_API");
        SPEC_STORE = config.getString("SPEC_STORE");
        LOCATION_NODE = config.getString("LOCATION_NODE");
        HULL_SPEC = config.getString("HULL_SPEC");
        CAPACITY_SPEC = config.getString("CAPACITY_SPEC");
        ARMOR_SPEC = config.getString("ARMOR_SPEC");
        REACTOR_SPEC = config.getString("REACTOR_SPEC");
        HULL_VARIANT = config.getString("HULL_VARIANT");
        FIGHTER_WING_SPEC = config.getString("FIGHTER_WING_SPEC");
        HULL_STYLE = config.getString("HULL_STYLE");
        HULL_ENGINE_SLOT = config.getString("HULL_ENGINE_SLOT");
        ENGINE_STYLE = config.getString("ENGINE_STYLE");
        SHIELD_SPEC = config.getString("SHIELD_SPEC");
        SHIP_SYSTEM_SPEC = config.getString("SHIP_SYSTEM_SPEC");
        SHIP_SYSTEM_AI_TYPE = config.getString("SHIP_SYSTEM_AI_TYPE");
        BEAM_WEAPON_SPEC = config.getString("BEAM_WEAPON_SPEC");
        PROJECTILE_WEAPON_SPEC = config.getString("PROJECTILE_WEAPON_SPEC");
        PROJECTILE_SPEC = config.getString("PROJECTILE_SPEC");
        
        MESSAGE_WIDGET = config.getString("MESSAGE_WIDGET");
        COMBAT_MESSAGE_C2 = config.getString("COMBAT_MESSAGE_C2");
        COMBAT_MESSAGE_C3 = config.getString("COMBAT_MESSAGE_C3");
        GLYPH_STRING = config.getString("GLYPH_STRING");
        // OS is assigned among the UI names rather than next to its declaration; only the key name
        // matters.
        OS = config.getString("OS");
        CORE_UI = config.getString("CORE_UI");
        BASE_UI_PANEL = config.getString("BASE_UI_PANEL");
        REFIT_TAB = config.getString("REFIT_TAB");
        REFIT_DATA = config.getString("REFIT_DATA");
        REFIT_PANEL = config.getString("REFIT_PANEL");
        REFIT_DISPLAY = config.getString("REFIT_DISPLAY");
        MISSION_UI = config.getString("MISSION_UI");
        MISSION_DEFINITION = config.getString("MISSION_DEFINITION");
        FLEET_SIDE_DATA = config.getString("FLEET_SIDE_DATA");
        FLEET_DISPLAY = config.getString("FLEET_DISPLAY");
        
        POSITIONED_UI = config.getString("POSITIONED_UI");
        PAIR = config.getString("PAIR");
        POSITION = config.getString("POSITION");
        
        UI_FACTORY = config.getString("UI_FACTORY");
        UTILS = config.getString("UTILS");
        BUTTON_UI = config.getString("BUTTON_UI");
        ACTION_UI = config.getString("ACTION_UI");
        WEAPON_PICKER_DIALOG = config.getString("WEAPON_PICKER_DIALOG");
        WEAPON_PICK_DATA = config.getString("WEAPON_PICK_DATA");
        FIGHTER_PICKER_DIALOG = config.getString("FIGHTER_PICKER_DIALOG");
        FIGHTER_PICK_DATA = config.getString("FIGHTER_PICK_DATA");
    }
}
