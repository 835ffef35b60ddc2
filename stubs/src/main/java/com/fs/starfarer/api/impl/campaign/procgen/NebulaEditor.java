/*
 * Part of the stand-in for the game: edits the nebula tiles of a hyperspace terrain. clearArc empties
 * every tile whose centre lies in the ring between the two radii and within the angles (degrees,
 * counter-clockwise from +x). With a noise threshold, a tile a fraction f of the way from the inner to
 * the outer radius stays with chance f * noiseThresholdMult, so the outer edge is ragged.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.campaign.terrain.HyperspaceTerrain;

import java.util.Random;

public class NebulaEditor {
    private final HyperspaceTerrainPlugin plugin;
    private final Random random = new Random();

    public NebulaEditor(HyperspaceTerrainPlugin plugin) {
        this.plugin = plugin;
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle) {
        clearArc(x, y, innerRadius, outerRadius, startAngle, endAngle, 0f);
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle,
            float noiseThresholdMult) {
        HyperspaceTerrain terrain = (HyperspaceTerrain) plugin;
        int[][] tiles = terrain.getTiles();
        float arc = endAngle - startAngle;
        for (int i = 0; i < terrain.getTilesWide(); i++) {
            for (int j = 0; j < terrain.getTilesHigh(); j++) {
                float dx = terrain.getTileCenterX(i) - x;
                float dy = terrain.getTileCenterY(j) - y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance < innerRadius || distance > outerRadius) {
                    continue;
                }
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                float fromStart = ((angle - startAngle) % 360f + 360f) % 360f;
                if (arc < 360f && fromStart > arc) {
                    continue;
                }
                float fraction = outerRadius > innerRadius ? (distance - innerRadius) / (outerRadius - innerRadius) : 0f;
                if (noiseThresholdMult > 0 && random.nextFloat() < fraction * noiseThresholdMult) {
                    continue;
                }
                tiles[i][j] = HyperspaceTerrain.EMPTY;
            }
        }
    }
}
