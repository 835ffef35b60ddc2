/*
 * A ship AI that does nothing: every action method is empty, it never asks for a refit, and it
 * returns the same flag and config objects, created with the instance, on every call.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

public class EmptyAI implements ShipAIPlugin {
    /**
     * Returned by getAIFlags, so all code reading or setting flags on this AI shares one object
     * per instance.
     */
    public final ShipwideAIFlags shipAI = new ShipwideAIFlags();
    public final ShipAIConfig config = new ShipAIConfig();

    @Override
    public void setDoNotFireDelay(float amount) {

    }

    @Override
    public void forceCircumstanceEvaluation() {

    }

    @Override
    public void advance(float amount) {

    }

    @Override
    public boolean needsRefit() {
        return false;
    }

    @Override
    public ShipwideAIFlags getAIFlags() {
        return shipAI;
    }

    @Override
    public void cancelCurrentManeuver() {

    }

    @Override
    public ShipAIConfig getConfig() {
        return config;
    }
}
