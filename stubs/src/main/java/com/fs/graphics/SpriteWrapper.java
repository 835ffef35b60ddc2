/*
 * Part of the stand-in for the game: the SpriteAPI that the game hands out, wrapping one of its own
 * Sprite objects. Every call goes to the wrapped sprite, so wrappers of the same sprite share its
 * state; the wrapped sprite can be read and replaced.
 */
package com.fs.graphics;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

public class SpriteWrapper implements SpriteAPI {
    private Sprite sprite;

    public SpriteWrapper(Sprite sprite) {
        this.sprite = sprite;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void setColor(Color color) {
        sprite.setColor(color);
    }

    @Override
    public Color getColor() {
        return sprite.getColor();
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        sprite.setAlphaMult(alphaMult);
    }

    @Override
    public float getAlphaMult() {
        return sprite.getAlphaMult();
    }

    @Override
    public void setAngle(float angle) {
        sprite.setAngle(angle);
    }

    @Override
    public void setAdditiveBlend() {
        sprite.setAdditiveBlend(true);
    }

    @Override
    public void setCenter(float x, float y) {
        sprite.setCenterX(x);
        sprite.setCenterY(y);
    }

    @Override
    public void setCenterX(float x) {
        sprite.setCenterX(x);
    }

    @Override
    public void setCenterY(float y) {
        sprite.setCenterY(y);
    }

    @Override
    public float getCenterX() {
        return sprite.getCenterX();
    }

    @Override
    public float getCenterY() {
        return sprite.getCenterY();
    }

    @Override
    public void renderAtCenter(float x, float y) {
        sprite.renderAtCenter(x, y);
    }
}
