/*
 * Part of the stand-in for the game: the game's own object for one side's fleet in combat.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.combat.entities.Ship;

import java.util.ArrayList;
import java.util.List;

public class CombatFleetManager {
    private final List<Object> deployed = new ArrayList<>();

    public List<Object> getDeployed() {
        return deployed;
    }

    public Object getDeployedFleetMember(Ship ship) {
        return null;
    }
}
