/*
 * Part of the stand-in for the game: the generator that fills star systems. addSystemwideNebula covers
 * the whole system with a nebula terrain of full tiles.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.terrain.BaseTiledTerrain;
import com.fs.starfarer.campaign.BaseCampaignEntity;

import org.lwjgl.util.vector.Vector2f;

public class StarSystemGenerator {
    public enum StarSystemType {
        SINGLE,
        BINARY_CLOSE,
        BINARY_FAR,
        TRINARY_2CLOSE,
        TRINARY_1CLOSE_1FAR,
        TRINARY_2FAR,
        NEBULA,
        DEEP_SPACE
    }

    public static final String NEBULA_TERRAIN = "nebula";
    /** Side of one tile of a system-wide nebula. */
    public static final float NEBULA_TILE_SIZE = 400f;
    /** How far the nebula reaches past the system's outermost entity. */
    public static final float NEBULA_MARGIN = 2000f;
    /** Tiles across the nebula texture, each way. */
    public static final int NEBULA_TEXTURE_TILES = 4;
    public static final char FULL_TILE = 'x';

    /**
     * A "nebula" terrain at the system's center, a square of full tiles reaching NEBULA_MARGIN past the
     * outermost entity; the terrain keeps the star age in its custom data under "age".
     */
    public static void addSystemwideNebula(StarSystemAPI system, StarAge age) {
        float reach = 0f;
        for (SectorEntityToken entity : system.getAllEntities()) {
            reach = Math.max(reach, entity.getLocation().length() + entity.getRadius());
        }
        int tiles = (int) Math.ceil(2f * (reach + NEBULA_MARGIN) / NEBULA_TILE_SIZE);
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < tiles * tiles; i++) {
            full.append(FULL_TILE);
        }
        SectorEntityToken nebula = system.addTerrain(NEBULA_TERRAIN, new BaseTiledTerrain.TileParams(full.toString(),
                tiles, tiles, "terrain", NEBULA_TERRAIN, NEBULA_TEXTURE_TILES, NEBULA_TEXTURE_TILES, null));
        Vector2f center = system.getCenter() == null ? new Vector2f() : system.getCenter().getLocation();
        nebula.setFixedLocation(center.x, center.y);
        ((BaseCampaignEntity) nebula).getCustomData().put("age", age);
    }
}
