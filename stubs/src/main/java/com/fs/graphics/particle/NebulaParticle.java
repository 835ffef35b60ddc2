/*
 * Part of the stand-in for the game: a cloud-like particle drawn from a tile of a sprite sheet.
 */
package com.fs.graphics.particle;

import java.awt.Color;

public class NebulaParticle {
    private final String spriteName;
    private final Color color;
    private final float size;
    private final float endSize;
    private final float fullBrightnessFraction;
    private final boolean negative;
    private final boolean expandAsSqrt;
    private int tilesX;
    private int tilesY;
    private int blendSrc;
    private int blendDest;
    private float rampUpPeriod;
    private float maxAge;
    private float x;
    private float y;
    private float velX;
    private float velY;

    public NebulaParticle(String spriteName, Color color, float size, float endSize, float fullBrightnessFraction,
                          boolean negative, boolean expandAsSqrt) {
        this.spriteName = spriteName;
        this.color = color;
        this.size = size;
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

    public void setRampUpPeriod(float rampUpPeriod) {
        this.rampUpPeriod = rampUpPeriod;
    }

    public void setMaxAge(float maxAge) {
        this.maxAge = maxAge;
    }

    public void setPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setVel(float velX, float velY) {
        this.velX = velX;
        this.velY = velY;
    }
}
