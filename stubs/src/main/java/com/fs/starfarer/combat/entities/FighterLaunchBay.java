/*
 * Part of the stand-in for the game: a carrier's fighter bay in combat: the ship it is on, the
 * wing spec it launches and the wing it has out.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.loading.specs.FighterWingSpec;

public class FighterLaunchBay implements FighterLaunchBayAPI {
    private final Ship ship;
    private FighterWingSpec wingSpec;
    private FighterWing wing;

    public FighterLaunchBay(Ship ship, FighterWingSpec wingSpec) {
        this.ship = ship;
        this.wingSpec = wingSpec;
    }

    public Ship getShip() {
        return ship;
    }

    public FighterWingSpec getWingSpec() {
        return wingSpec;
    }

    public void setWingSpec(FighterWingSpec wingSpec) {
        this.wingSpec = wingSpec;
    }

    public FighterWing getWing() {
        return wing;
    }

    public void setWing(FighterWing wing) {
        this.wing = wing;
    }
}
