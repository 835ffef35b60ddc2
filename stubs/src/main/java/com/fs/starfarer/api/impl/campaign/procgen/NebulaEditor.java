/*
 * Part of the stand-in for the game: edits the nebula tiles of a hyperspace terrain.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

public class NebulaEditor {
    private final HyperspaceTerrainPlugin plugin;

    public NebulaEditor(HyperspaceTerrainPlugin plugin) {
        this.plugin = plugin;
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle) {
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle,
            float noiseThresholdMult) {
    }
}
