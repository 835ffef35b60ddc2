/*
 * Runs the base DarkenedGazeSystemScript apply step, but catches and discards any
 * NullPointerException from it, so that call ends quietly instead of passing the exception to the
 * caller.
 */
package fw.lib.fix.shipsystems;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.impl.combat.dweller.DarkenedGazeSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

public class DarkenedGazeFix extends DarkenedGazeSystemScript {
    @Override
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        try {
            super.apply(stats, id, state, effectLevel);
        } catch (NullPointerException ex) {

        }
    }
}
