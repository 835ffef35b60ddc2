/*
 * Part of the stand-in for the game: the terrain plugin of hyperspace, a grid of nebula tiles centred on
 * the sector's origin. A tile holds NEBULA where there is nebula and EMPTY where it was cleared; the grid
 * starts full.
 */
package com.fs.starfarer.campaign.terrain;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

import java.util.Arrays;

public class HyperspaceTerrain extends TerrainPlugin implements HyperspaceTerrainPlugin {
    public static final int NEBULA = 0;
    public static final int EMPTY = -1;

    private final float tileSize;
    private final int[][] tiles;

    public HyperspaceTerrain(float tileSize, int tilesWide, int tilesHigh) {
        super("hyperspace", null);
        this.tileSize = tileSize;
        tiles = new int[tilesWide][tilesHigh];
        for (int[] column : tiles) {
            Arrays.fill(column, NEBULA);
        }
    }

    @Override
    public float getTileSize() {
        return tileSize;
    }

    /** The grid, by [x index][y index]. */
    public int[][] getTiles() {
        return tiles;
    }

    public int getTilesWide() {
        return tiles.length;
    }

    public int getTilesHigh() {
        return tiles.length == 0 ? 0 : tiles[0].length;
    }

    /** X of the centre of the tiles in column i. */
    public float getTileCenterX(int i) {
        return (i + 0.5f - getTilesWide() / 2f) * tileSize;
    }

    /** Y of the centre of the tiles in row j. */
    public float getTileCenterY(int j) {
        return (j + 0.5f - getTilesHigh() / 2f) * tileSize;
    }

    /** The tile at a point of hyperspace, or EMPTY outside the grid. */
    public int getTileAt(float x, float y) {
        int i = (int) Math.floor(x / tileSize + getTilesWide() / 2f);
        int j = (int) Math.floor(y / tileSize + getTilesHigh() / 2f);
        if (i < 0 || j < 0 || i >= getTilesWide() || j >= getTilesHigh()) {
            return EMPTY;
        }
        return tiles[i][j];
    }
}
