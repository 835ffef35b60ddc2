/*
 * Reads the FWLib mod's merged data/config/FW_config.json and stores its settings in static fields
 * that other code reads after loadAll has run. The two overlay flags are overwritten on every
 * call. The phase colors and hull list keep their earlier values unless their keys are present.
 * Shader entries are passed to ShaderLoader and weapon slot modifier entries are copied into a
 * shared map. Both are cleared first, so calling loadAll again replaces their entries instead of
 * adding to them.
 */
package fw.lib.config;

import com.fs.starfarer.api.Global;

import fw.lib.shader.ShaderLoader;
import fw.lib.util.JSONUtils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FWConfig {
    public static boolean REMOVE_DMOD_OVERLAY = false;
    public static boolean REMOVE_THREAT_OVERLAY = false;

    public static Color PHASE_EFFECT_COLOR_1       = new Color(255, 255, 255, 255);
    public static Color PHASE_EFFECT_COLOR_2       = new Color(255, 255, 255, 150);
    /**
     * Stays null until a config supplies colorful_phase.custom_hulls, so readers must handle null.
     */
    public static List<String>  COLORFUL_PHASE_HULLS;
    public static final String  TAG_COLORFUL_PHASE = "fw_phase_color";

    /**
     * Maps each key of appendedWeaponSlotModifiers to a class name string; the map is final, so
     * reloading clears and refills this same instance.
     */
    public static final Map<String, String> APPENDED_WEAPON_SLOT_MODIFIERS = new HashMap<>();

    public static void loadAll() throws Exception {
        // Config
        JSONObject config = Global.getSettings().getMergedJSONForMod("data/config/FW_config.json", "FWLib");

        // optBoolean gives false for a missing or non-boolean key, so removing a key from the
        // config turns the flag off on the next load.
        REMOVE_DMOD_OVERLAY = config.optBoolean ("remove_dmod_overlay");
        REMOVE_THREAT_OVERLAY = config.optBoolean ("remove_threat_overlay");

        if(config.has("colorful_phase")) {
            JSONObject colorfulPhase = config.getJSONObject("colorful_phase");
            if(colorfulPhase.has("default_color_1")) {
                JSONArray colorArray1 = colorfulPhase.getJSONArray("default_color_1");
                PHASE_EFFECT_COLOR_1 = JSONUtils.jsonArrayToColor(colorArray1);
            }
            if(colorfulPhase.has("default_color_2")) {
                JSONArray colorArray2 = colorfulPhase.getJSONArray("default_color_2");
                PHASE_EFFECT_COLOR_2 = JSONUtils.jsonArrayToColor(colorArray2);
            }
            if(colorfulPhase.has("custom_hulls")) {
                JSONArray hulls = colorfulPhase.getJSONArray("custom_hulls");
                COLORFUL_PHASE_HULLS = JSONUtils.jsonArrayToListString(hulls);
            }
        }

        // Shader Libraries
        ShaderLoader.clear();
        JSONObject shaders = config.optJSONObject("shaders");
        if (shaders != null) {
            Iterator iter = shaders.keys();
            String key;
            JSONArray paths;
            while (iter.hasNext()) {
                key = (String) iter.next();
                // Each shader value must be an array holding at least two strings, passed in order
                // as the second and third loader arguments; getJSONArray and getString throw
                // otherwise, which ends loadAll and skips the weapon slot section.
                paths = shaders.getJSONArray(key);
                ShaderLoader.loadShaderToLibrary(key, paths.getString(0), paths.getString(1));
            }
        }

        // Weapon Slot Mod
        APPENDED_WEAPON_SLOT_MODIFIERS.clear();
        JSONObject appendedWeaponSlotModifiers = config.optJSONObject("appendedWeaponSlotModifiers");
        if(appendedWeaponSlotModifiers != null) {
            for(int i=0;i<appendedWeaponSlotModifiers.length();i++) {
                Iterator iter = appendedWeaponSlotModifiers.keys();
                while(iter.hasNext()) {
                    String key = (String) iter.next();
                    String className = appendedWeaponSlotModifiers.getString(key);
                    APPENDED_WEAPON_SLOT_MODIFIERS.put(key, className);
                }
            }
        }
    }
}
