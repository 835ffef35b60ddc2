/*
 * Part of the stand-in for the game: a group of particles that is advanced and drawn together.
 */
package com.fs.graphics.particle;

import java.util.ArrayList;
import java.util.List;

public class DynamicParticleGroup {
    private final List<Particle> particles = new ArrayList<>();
    private boolean stopped;

    public void add(Particle particle) {
        particles.add(particle);
    }

    public void render(float offsetX, float offsetY) {
    }

    public void stop() {
        stopped = true;
    }

    public List<Particle> getParticles() {
        return particles;
    }

    public boolean isStopped() {
        return stopped;
    }
}
