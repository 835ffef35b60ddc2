/*
 * Part of the stand-in for the game: the spec of a missile, from its .proj file under
 * data/weapons/proj (specClass "missile").
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.MissileSpecAPI;

import org.json.JSONObject;

public class MissileSpec implements MissileSpecAPI {
    private final String id;
    private final JSONObject json;
    private boolean renderTargetIndicator;

    public MissileSpec(String id, JSONObject json) {
        this.id = id;
        this.json = json;
        this.renderTargetIndicator = json.optBoolean("renderTargetIndicator", true);
    }

    public String getId() {
        return id;
    }

    public JSONObject getJson() {
        return json;
    }

    /** The "behaviorSpec" object of the .proj file (a MIRV names its sub-projectile there), or null. */
    public JSONObject getBehaviorJSON() {
        return json.optJSONObject("behaviorSpec");
    }

    @Override
    public boolean isRenderTargetIndicator() {
        return renderTargetIndicator;
    }

    public void setRenderTargetIndicator(boolean renderTargetIndicator) {
        this.renderTargetIndicator = renderTargetIndicator;
    }
}
