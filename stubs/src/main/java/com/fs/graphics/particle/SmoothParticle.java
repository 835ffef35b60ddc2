/*
 * Part of the stand-in for the game: a soft round glowing particle.
 */
package com.fs.graphics.particle;

import java.awt.Color;

public class SmoothParticle extends Particle {
    public SmoothParticle(Color color, float size) {
        super(color, size);
    }
}
