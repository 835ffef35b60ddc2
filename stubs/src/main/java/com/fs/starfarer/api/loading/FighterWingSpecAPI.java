/*
 * Part of the stand-in for the game: the loaded data of one fighter wing.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FighterWingSpecAPI {
    String getId();

    boolean hasTag(String tag);

    ShipVariantAPI getVariant();

    boolean isBomber();
}
