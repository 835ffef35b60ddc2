/*
 * Part of the stand-in for the game: the terrain plugin of hyperspace, a grid of nebula tiles.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

public interface HyperspaceTerrainPlugin {
    float getTileSize();
}
