/*
 * Part of the stand-in for the game: a particle that darkens what lies under it.
 */
package com.fs.graphics.particle;

import java.awt.Color;

public class NegativeParticle extends Particle {
    public NegativeParticle(Color color, float size) {
        super(color, size);
    }
}
