/*
 * Part of the stand-in for the game: a sprite that can be colored, turned and drawn.
 */
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
    void setColor(Color color);

    Color getColor();

    void setAlphaMult(float alphaMult);

    float getAlphaMult();

    void setAngle(float angle);

    void setAdditiveBlend();

    void setCenter(float x, float y);

    void setCenterX(float x);

    void setCenterY(float y);

    float getCenterX();

    float getCenterY();

    void renderAtCenter(float x, float y);
}
