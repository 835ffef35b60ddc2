/*
 * Part of the stand-in for the game: a hull's speed, acceleration and turning.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;

/**
 * Keeps speed, acceleration and turning values in plain fields whose setters overwrite them; copy
 * returns a new instance, so changing it leaves the source unchanged.
 */
public class EngineSpec implements ShipHullSpecAPI.EngineSpecAPI {
    private float maxSpeed;
    private float acceleration;
    private float deceleration;
    private float maxTurnRate;
    private float turnAcceleration;

    public EngineSpec(float maxSpeed, float acceleration, float deceleration, float maxTurnRate, float turnAcceleration) {
        this.maxSpeed = maxSpeed;
        this.acceleration = acceleration;
        this.deceleration = deceleration;
        this.maxTurnRate = maxTurnRate;
        this.turnAcceleration = turnAcceleration;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getAcceleration() {
        return acceleration;
    }

    @Override
    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public float getDeceleration() {
        return deceleration;
    }

    @Override
    public void setDeceleration(float deceleration) {
        this.deceleration = deceleration;
    }

    public float getMaxTurnRate() {
        return maxTurnRate;
    }

    @Override
    public void setMaxTurnRate(float maxTurnRate) {
        this.maxTurnRate = maxTurnRate;
    }

    public float getTurnAcceleration() {
        return turnAcceleration;
    }

    @Override
    public void setTurnAcceleration(float turnAcceleration) {
        this.turnAcceleration = turnAcceleration;
    }

    public EngineSpec copy() {
        return new EngineSpec(maxSpeed, acceleration, deceleration, maxTurnRate, turnAcceleration);
    }
}
