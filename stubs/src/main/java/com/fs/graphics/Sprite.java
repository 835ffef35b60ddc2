/*
 * Part of the stand-in for the game: the game's own sprite object. It names its texture (by path)
 * and keeps its size (the texture's), colour (one for the whole sprite and one per corner),
 * alpha, angle, blend and centre. Rendering draws nothing; the sprite keeps where it was last
 * drawn and how often.
 */
package com.fs.graphics;

import java.awt.Color;

public class Sprite {
    private final String textureId;
    private final Texture texture;
    private final float width;
    private final float height;
    private Color color = Color.WHITE;
    private Color colorUL;
    private Color colorUR;
    private Color colorLL;
    private Color colorLR;
    private float alphaMult = 1f;
    private float angle;
    private boolean additiveBlend;
    private float centerX;
    private float centerY;
    private float lastRenderX;
    private float lastRenderY;
    private int renderCount;

    /** A sprite with no texture. */
    public Sprite() {
        this(null, null);
    }

    /** A sprite of the texture registered under the id (null when there is none), at the texture's size. */
    public Sprite(String textureId, Texture texture) {
        this.textureId = textureId;
        this.texture = texture;
        width = texture == null ? 0f : texture.getWidth();
        height = texture == null ? 0f : texture.getHeight();
        centerX = width / 2f;
        centerY = height / 2f;
    }

    public String getTextureId() {
        return textureId;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setColorUL(Color color) {
        this.colorUL = color;
    }

    public void setColorUR(Color color) {
        this.colorUR = color;
    }

    public void setColorLL(Color color) {
        this.colorLL = color;
    }

    public void setColorLR(Color color) {
        this.colorLR = color;
    }

    public Color getColorUL() {
        return colorUL;
    }

    public Color getColorUR() {
        return colorUR;
    }

    public Color getColorLL() {
        return colorLL;
    }

    public Color getColorLR() {
        return colorLR;
    }

    public float getAlphaMult() {
        return alphaMult;
    }

    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public boolean isAdditiveBlend() {
        return additiveBlend;
    }

    public void setAdditiveBlend(boolean additiveBlend) {
        this.additiveBlend = additiveBlend;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /** Draws nothing; keeps the point it was drawn at and counts the draw. */
    public void renderAtCenter(float x, float y) {
        lastRenderX = x;
        lastRenderY = y;
        renderCount++;
    }

    public float getLastRenderX() {
        return lastRenderX;
    }

    public float getLastRenderY() {
        return lastRenderY;
    }

    public int getRenderCount() {
        return renderCount;
    }
}
