/*
 * Part of the stand-in for the game: the base of terrains made of a grid of tiles.
 */
package com.fs.starfarer.api.impl.campaign.terrain;

public class BaseTiledTerrain {
    public static class TileParams {
        public String tiles;
        public int width;
        public int height;
        public String tileTexCat;
        public String tileTexKey;
        public int tilesWide;
        public int tilesHigh;
        public String name;

        public TileParams(String tiles, int width, int height, String tileTexCat, String tileTexKey, int tilesWide,
                int tilesHigh, String name) {
            this.tiles = tiles;
            this.width = width;
            this.height = height;
            this.tileTexCat = tileTexCat;
            this.tileTexKey = tileTexKey;
            this.tilesWide = tilesWide;
            this.tilesHigh = tilesHigh;
            this.name = name;
        }
    }
}
