/*
 * Part of the stand-in for the game: what every particle keeps: its colour and size, how long it
 * fades in and lives, and where it is and moves.
 */
package com.fs.graphics.particle;

import java.awt.Color;

public class Particle {
    private final Color color;
    private final float size;
    private float rampUpPeriod;
    private float maxAge;
    private float x;
    private float y;
    private float velX;
    private float velY;

    public Particle(Color color, float size) {
        this.color = color;
        this.size = size;
    }

    public void setRampUpPeriod(float rampUpPeriod) {
        this.rampUpPeriod = rampUpPeriod;
    }

    public void setMaxAge(float maxAge) {
        this.maxAge = maxAge;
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
