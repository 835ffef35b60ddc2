/*
 * Part of the stand-in for the game: the terrain plugin of a debris field.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

public interface DebrisFieldTerrainPlugin {
    class DebrisFieldParams {
        public float width;
        public float density;
        public float lastsDays;
        public float glowsDays;

        public DebrisFieldParams(float width, float density, float lastsDays, float glowsDays) {
            this.width = width;
            this.density = density;
            this.lastsDays = lastsDays;
            this.glowsDays = glowsDays;
        }
    }
}
