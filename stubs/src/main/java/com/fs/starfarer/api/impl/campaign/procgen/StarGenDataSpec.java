/*
 * Part of the stand-in for the game: one row of the star generation data.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import org.json.JSONObject;

public class StarGenDataSpec {
    private final float solarWind;
    private final float maxFlare;
    private final float crLossMult;

    public StarGenDataSpec(JSONObject row) {
        solarWind = (float) row.optDouble("solarWind", 0);
        maxFlare = (float) row.optDouble("maxFlare", 0);
        crLossMult = (float) row.optDouble("crLossMult", 0);
    }

    public float getSolarWind() {
        return solarWind;
    }

    public float getMaxFlare() {
        return maxFlare;
    }

    public float getCrLossMult() {
        return crLossMult;
    }
}
