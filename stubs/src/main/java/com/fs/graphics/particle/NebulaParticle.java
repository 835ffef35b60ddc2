/*
 * Part of the stand-in for the game: a cloud-like particle drawn from a tile of a sprite sheet.
 */
package com.fs.graphics.particle;

import java.awt.Color;

/**
 * Only stores what it is given: the constructor's arguments, the tile counts passed to rerollTile
 * and the blend factors passed to setBlendFunc.
 */
public class NebulaParticle extends Particle {
    private final String spriteName;
    private final float endSize;
    private final float fullBrightnessFraction;
    private final boolean negative;
    private final boolean expandAsSqrt;
    private int tilesX;
    private int tilesY;
    private int blendSrc;
    private int blendDest;

    public NebulaParticle(String spriteName, Color color, float size, float endSize, float fullBrightnessFraction,
                          boolean negative, boolean expandAsSqrt) {
        super(color, size);
        this.spriteName = spriteName;
        this.endSize = endSize;
        this.fullBrightnessFraction = fullBrightnessFraction;
        this.negative = negative;
        this.expandAsSqrt = expandAsSqrt;
    }

    public void rerollTile(int tilesX, int tilesY) {
        this.tilesX = tilesX;
        this.tilesY = tilesY;
    }

    public void setBlendFunc(int src, int dest) {
        this.blendSrc = src;
        this.blendDest = dest;
    }
}
