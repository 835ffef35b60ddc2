/*
 * Part of the stand-in for the game: a smoke particle that grows and spins as it ages.
 */
package com.fs.starfarer.renderers.fx;

import com.fs.graphics.particle.Particle;

import java.awt.Color;

public class DetailedSmokeParticle extends Particle {
    private final float endSize;
    private float angle;
    private float rotationSpeed;

    public DetailedSmokeParticle(Color color, float size, float endSize) {
        super(color, size);
        this.endSize = endSize;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }
}
