/*
 * Part of the stand-in for the game: where a UI element sits and how big it is. An element placed
 * in a panel keeps its offset from the panel's bottom-left corner, so it moves with the panel.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.api.ui.PositionAPI;

public class Position implements PositionAPI {
    /** The position of the panel this element sits in; null for an element in no panel. */
    private Position relativeTo;
    private float offsetX;
    private float offsetY;
    private float width;
    private float height;

    public Position getRelativeTo() {
        return relativeTo;
    }

    public void setRelativeTo(Position relativeTo) {
        this.relativeTo = relativeTo;
    }

    @Override
    public float getX() {
        return (relativeTo == null ? 0f : relativeTo.getX()) + offsetX;
    }

    @Override
    public float getY() {
        return (relativeTo == null ? 0f : relativeTo.getY()) + offsetY;
    }

    @Override
    public float getCenterX() {
        return getX() + width / 2f;
    }

    @Override
    public float getCenterY() {
        return getY() + height / 2f;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Places the element's bottom-left corner at (x, y) from the bottom-left corner of its panel. */
    @Override
    public void inBL(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
