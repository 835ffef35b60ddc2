/*
 * Part of the stand-in for the game: the terrain plugin of a star's corona.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.SectorEntityToken;

/**
 * An interface in this stub, though the game's StarCoronaTerrainPlugin is a class; this
 * CoronaParams does not extend RingParams.
 */
public interface StarCoronaTerrainPlugin {
    SectorEntityToken getEntity();

    class CoronaParams {
        public float width;
        public float middleRadius;
        public SectorEntityToken relatedEntity;
        public float windBurnLevel;
        public float flareProbability;
        public float crLossMult;

        public CoronaParams(float width, float middleRadius, SectorEntityToken relatedEntity,
                float windBurnLevel, float flareProbability, float crLossMult) {
            this.width = width;
            this.middleRadius = middleRadius;
            this.relatedEntity = relatedEntity;
            this.windBurnLevel = windBurnLevel;
            this.flareProbability = flareProbability;
            this.crLossMult = crLossMult;
        }
    }
}
