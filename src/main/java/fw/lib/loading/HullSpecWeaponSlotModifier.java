/*
 * Lets registered scripts adjust every hull spec after loading. modifyAllScripts loads each class
 * named in FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS through the game's script class loader, creates
 * it with its no-argument constructor, and runs its modifyHull on all hull specs. Any exception
 * while loading, casting or running a script is rethrown as a RuntimeException.
 */
package fw.lib.loading;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import fw.lib.config.FWConfig;

/**
 * Compatible code for ships that modify weapon slot after load.
 */
public abstract class HullSpecWeaponSlotModifier {
    //Should call me.
    public static void modifyAllScripts() {
        for (String id : FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.keySet()) {
            try {
                String className = FWConfig.APPENDED_WEAPON_SLOT_MODIFIERS.get(id);
                Class<?> klass = Global.getSettings().getScriptClassLoader().loadClass(className);
                HullSpecWeaponSlotModifier script = (HullSpecWeaponSlotModifier) klass.newInstance();
                script.modifyToAllHulls();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    public abstract void modifyHull(ShipHullSpecAPI hullSpec);

    public void modifyToAllHulls() {
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
            modifyHull(hullSpec);
        }
    }
}
