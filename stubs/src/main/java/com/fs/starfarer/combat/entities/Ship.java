/*
 * Part of the stand-in for the game: the game's own ship class in combat. It keeps its ship
 * system, phase cloak and travel drive, its child modules, the time it has been deployed and since
 * it was last seen, and whether it is a piece of a destroyed ship.
 */
package com.fs.starfarer.combat.entities;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.combat.systems.ShipSystem;

public class Ship {
    public static class ShipAIWrapper {
        private ShipAIPlugin ai;

        public ShipAIPlugin getAI() {
            return ai;
        }
    }

    private float timeDeployed;
    private final List<Ship> childModules = new ArrayList<>();
    private ShipSystem system;
    private ShipSystem phaseCloak;
    private ShipSystem travelDrive;
    /** Seconds since the ship was last seen by the other side. */
    private float sinceVisible;
    /** Whether the ship is a piece broken off a destroyed ship. */
    private boolean piece;

    public float getTimeDeployedForCRReduction() {
        return timeDeployed;
    }

    public void setTimeDeployed(float timeDeployed) {
        this.timeDeployed = timeDeployed;
    }

    public List<Ship> getChildModules() {
        return childModules;
    }

    public ShipSystem getSystem() {
        return system;
    }

    public void setSystem(ShipSystem system) {
        this.system = system;
    }

    public ShipSystem getPhaseCloak() {
        return phaseCloak;
    }

    public void setPhaseCloak(ShipSystem phaseCloak) {
        this.phaseCloak = phaseCloak;
    }

    public ShipSystem getTravelDrive() {
        return travelDrive;
    }

    public void setTravelDrive(ShipSystem travelDrive) {
        this.travelDrive = travelDrive;
    }

    public float getSinceVisible() {
        return sinceVisible;
    }

    public void setSinceVisible(float sinceVisible) {
        this.sinceVisible = sinceVisible;
    }

    public boolean isPiece() {
        return piece;
    }

    public void setPiece(boolean piece) {
        this.piece = piece;
    }
}
