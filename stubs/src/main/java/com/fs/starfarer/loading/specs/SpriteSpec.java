/*
 * Part of the stand-in for the game: the sprite of a hull: its file, size in pixels and the
 * ship's centre within it (from the sprite's bottom-left corner).
 */
package com.fs.starfarer.loading.specs;

public class SpriteSpec {
    private String spriteName;
    private float width;
    private float height;
    private float centerX;
    private float centerY;

    public SpriteSpec(String spriteName, float width, float height, float centerX, float centerY) {
        this.spriteName = spriteName;
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public String getSpriteName() {
        return spriteName;
    }

    public void setSpriteName(String spriteName) {
        this.spriteName = spriteName;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public SpriteSpec copy() {
        return new SpriteSpec(spriteName, width, height, centerX, centerY);
    }
}
