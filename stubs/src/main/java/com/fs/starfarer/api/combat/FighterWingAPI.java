/*
 * Part of the stand-in for the game: a wing of fighters in combat.
 */
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;

public interface FighterWingAPI {
    FighterWingSpecAPI getSpec();

    List<ShipAPI> getWingMembers();

    ShipAPI getLeader();

    boolean isLeader(ShipAPI ship);

    ShipAPI getSourceShip();

    void setSourceShip(ShipAPI sourceShip);
}
