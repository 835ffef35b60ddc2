/*
 * Replaces the scripts of two base-game specs with the classes in fw.lib.fix. shield_always_on
 * gets ShieldAlwaysOnFix as its effect class and darkened_gaze gets DarkenedGazeFix as its system
 * script. fixAll runs both steps.
 */
package fw.lib.fix;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import fw.lib.fix.hullmods.ShieldAlwaysOnFix;
import fw.lib.fix.shipsystems.DarkenedGazeFix;
import fw.lib.util.LoadingUtils;

public class FWFixer {
    public static void fixAll() {
        fixHullMods();
        fixShipSystems();
    }

    public static void fixHullMods() {
        HullModSpecAPI spec = Global.getSettings().getHullModSpec("shield_always_on");
        spec.setEffectClass(ShieldAlwaysOnFix.class.getName());
    }

    public static void fixShipSystems() {
        ShipSystemSpecAPI spec = Global.getSettings().getShipSystemSpec("darkened_gaze");
        LoadingUtils.setShipSystemSpecScriptName(spec, DarkenedGazeFix.class.getName());
    }
}
