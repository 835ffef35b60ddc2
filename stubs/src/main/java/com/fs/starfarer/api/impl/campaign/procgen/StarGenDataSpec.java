/*
 * Part of the stand-in for the game: one row of the star generation data
 * (data/campaign/procgen/star_gen_data.csv: id, solarWind, maxFlare, crLossMult).
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import org.json.JSONObject;

public class StarGenDataSpec {
    private final String id;
    private final float solarWind;
    private final float maxFlare;
    private final float crLossMult;

    public StarGenDataSpec(JSONObject row) {
        id = row.optString("id", null);
        solarWind = (float) row.optDouble("solarWind", 0);
        maxFlare = (float) row.optDouble("maxFlare", 0);
        crLossMult = (float) row.optDouble("crLossMult", 0);
    }

    public String getId() {
        return id;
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
