/*
 * Hullmod with no behavior of its own beyond the BaseHullMod defaults.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;

public class FW_Com extends BaseHullMod {
}
