/*
 * Part of the stand-in for the game: the visible part of the combat map.
 */
package com.fs.starfarer.api.combat;

public interface ViewportAPI {
    float convertScreenXToWorldX(float x);

    float convertScreenYToWorldY(float y);

    float convertWorldXtoScreenX(float x);

    float convertWorldYtoScreenY(float y);

    float getLLX();

    float getLLY();

    float getVisibleWidth();

    float getVisibleHeight();

    float getViewMult();
}
