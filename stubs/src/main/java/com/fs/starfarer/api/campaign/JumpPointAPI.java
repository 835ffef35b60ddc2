/*
 * Part of the stand-in for the game: a jump point between a location and hyperspace.
 */
package com.fs.starfarer.api.campaign;

public interface JumpPointAPI extends SectorEntityToken {
    void setRelatedPlanet(SectorEntityToken relatedPlanet);

    void setStandardWormholeToHyperspaceVisual();

    void setRadius(float radius);
}
