/*
 * Part of the stand-in for the game: the loaded spec of a ship system.
 */
package com.fs.starfarer.api.combat;

import org.json.JSONObject;

public interface ShipSystemSpecAPI {
    String getId();

    JSONObject getSpecJson();

    String getAIScriptClassName();

    String getWeaponId();

    float getActive();

    boolean usesAmmo();
}
