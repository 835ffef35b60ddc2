/*
 * Part of the stand-in for the game: draws a sprite several times with a random offset (jitter).
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Sprite;

import java.util.Random;

public class JitterRenderer {
    private final Random random = new Random();
    private long seed = random.nextLong();

    public void updateSeed() {
        seed = random.nextLong();
    }

    public void render(Sprite sprite, float x, float y, float maxJitter, int copies) {
    }
}
