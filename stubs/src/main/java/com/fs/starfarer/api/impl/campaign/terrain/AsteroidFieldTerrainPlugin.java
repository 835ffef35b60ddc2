/*
 * Part of the stand-in for the game: the terrain plugin of an asteroid field.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

/**
 * An interface in this stub, though the game's AsteroidFieldTerrainPlugin is a class, and its
 * AsteroidFieldParams extends RingParams.
 */
public interface AsteroidFieldTerrainPlugin {
    class AsteroidFieldParams {
        public float minRadius;
        public float maxRadius;
        public int minAsteroidCount;
        public int maxAsteroidCount;
        public float minAsteroidRadius;
        public float maxAsteroidRadius;
        public String name;

        public AsteroidFieldParams(float minRadius, float maxRadius, int minAsteroidCount, int maxAsteroidCount,
                float minAsteroidRadius, float maxAsteroidRadius, String name) {
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            this.minAsteroidCount = minAsteroidCount;
            this.maxAsteroidCount = maxAsteroidCount;
            this.minAsteroidRadius = minAsteroidRadius;
            this.maxAsteroidRadius = maxAsteroidRadius;
            this.name = name;
        }
    }
}
