/*
 * Part of the stand-in for the game: a hull's crew, cargo and fuel capacities.
 */
package com.fs.starfarer.loading.specs;

/**
 * Read-only crew, cargo and fuel capacities; copy returns a new instance with equal values.
 */
public class CapacitySpec {
    private float minCrew;
    private float maxCrew;
    private float cargo;
    private float fuel;
    private float fuelPerLY;

    public CapacitySpec(float minCrew, float maxCrew, float cargo, float fuel, float fuelPerLY) {
        this.minCrew = minCrew;
        this.maxCrew = maxCrew;
        this.cargo = cargo;
        this.fuel = fuel;
        this.fuelPerLY = fuelPerLY;
    }

    public float getMinCrew() {
        return minCrew;
    }

    public float getMaxCrew() {
        return maxCrew;
    }

    public float getCargo() {
        return cargo;
    }

    public float getFuel() {
        return fuel;
    }

    public float getFuelPerLY() {
        return fuelPerLY;
    }

    public CapacitySpec copy() {
        return new CapacitySpec(minCrew, maxCrew, cargo, fuel, fuelPerLY);
    }
}
