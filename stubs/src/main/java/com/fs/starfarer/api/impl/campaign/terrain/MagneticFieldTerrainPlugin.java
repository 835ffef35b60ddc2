/*
 * Part of the stand-in for the game: the terrain plugin of a magnetic field.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.awt.Color;

/**
 * An interface in this stub, though the game's MagneticFieldTerrainPlugin is a ring terrain class
 * whose MagneticFieldParams extends RingParams.
 */
public interface MagneticFieldTerrainPlugin {
    class MagneticFieldParams {
        public float width;
        public float middleRadius;
        public SectorEntityToken relatedEntity;
        public float innerRadius;
        public float outerRadius;
        public Color baseColor;
        public float auroraFrequency;
        public Color[] auroraColors;

        public MagneticFieldParams(float width, float middleRadius, SectorEntityToken relatedEntity,
                float innerRadius, float outerRadius, Color baseColor, float auroraFrequency, Color[] auroraColors) {
            this.width = width;
            this.middleRadius = middleRadius;
            this.relatedEntity = relatedEntity;
            this.innerRadius = innerRadius;
            this.outerRadius = outerRadius;
            this.baseColor = baseColor;
            this.auroraFrequency = auroraFrequency;
            this.auroraColors = auroraColors;
        }
    }
}
