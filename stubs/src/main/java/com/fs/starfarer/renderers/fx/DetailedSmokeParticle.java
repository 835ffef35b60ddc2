/*
 * Part of the stand-in for the game: a smoke particle that grows and spins as it ages.
 */
package com.fs.starfarer.renderers.fx;

import java.awt.Color;

public class DetailedSmokeParticle {
    private final Color color;
    private final float size;
    private final float endSize;
    private float angle;
    private float rotationSpeed;
    private float maxAge;
    private float rampUpPeriod;
    private float x;
    private float y;
    private float velX;
    private float velY;

    public DetailedSmokeParticle(Color color, float size, float endSize) {
        this.color = color;
        this.size = size;
        this.endSize = endSize;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public void setMaxAge(float maxAge) {
        this.maxAge = maxAge;
    }

    public void setRampUpPeriod(float rampUpPeriod) {
        this.rampUpPeriod = rampUpPeriod;
    }

    public void setPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setVel(float velX, float velY) {
        this.velX = velX;
        this.velY = velY;
    }
}
