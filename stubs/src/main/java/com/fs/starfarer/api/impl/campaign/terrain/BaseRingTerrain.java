/*
 * Part of the stand-in for the game: the base of ring-shaped terrains around an entity.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public class BaseRingTerrain {
    public static class RingParams {
        public float width;
        public float middleRadius;
        public SectorEntityToken relatedEntity;
        public String name;

        public RingParams(float width, float middleRadius, SectorEntityToken relatedEntity, String name) {
            this.width = width;
            this.middleRadius = middleRadius;
            this.relatedEntity = relatedEntity;
            this.name = name;
        }
    }
}
