/*
 * Part of the stand-in for the game: the position and size of a UI element.
 */
package com.fs.starfarer.api.ui;

public interface PositionAPI {
    float getX();

    float getY();

    float getCenterX();

    float getCenterY();

    void setSize(float width, float height);

    void inBL(float x, float y);
}
