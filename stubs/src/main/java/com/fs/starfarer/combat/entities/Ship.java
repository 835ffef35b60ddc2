/*
 * Part of the stand-in for the game: the game's own ship class in combat.
 */
package com.fs.starfarer.combat.entities;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.combat.ShipAIPlugin;

public class Ship {
    public static class ShipAIWrapper {
        private ShipAIPlugin ai;

        public ShipAIPlugin getAI() {
            return ai;
        }
    }

    private float timeDeployed;
    private final List<Ship> childModules = new ArrayList<>();

    public float getTimeDeployedForCRReduction() {
        return timeDeployed;
    }

    public void setTimeDeployed(float timeDeployed) {
        this.timeDeployed = timeDeployed;
    }

    public List<Ship> getChildModules() {
        return childModules;
    }
}
