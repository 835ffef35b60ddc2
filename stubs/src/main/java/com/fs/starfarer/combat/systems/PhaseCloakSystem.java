/*
 * Part of the stand-in for the game: a phase cloak on one ship in combat: a ship system whose
 * spec is a phase cloak, with the lowest jitter level its coils show (the spec's
 * "minCoilJitterLevel").
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.PhaseCloakSystemAPI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class PhaseCloakSystem extends ShipSystem implements PhaseCloakSystemAPI {
    private float minCoilJitterLevel;

    public PhaseCloakSystem(ShipSystemSpec spec, Ship ship) {
        super(spec, ship);
        this.minCoilJitterLevel = (float) spec.getSpecJson().optDouble("minCoilJitterLevel", 0);
    }

    @Override
    public float getMinCoilJitterLevel() {
        return minCoilJitterLevel;
    }

    public void setMinCoilJitterLevel(float minCoilJitterLevel) {
        this.minCoilJitterLevel = minCoilJitterLevel;
    }
}
