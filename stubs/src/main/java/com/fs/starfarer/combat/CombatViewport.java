/*
 * Part of the stand-in for the game: the visible part of the combat map: its lower left corner
 * and size in world units, and how many world units one screen pixel shows (the view mult).
 * Screen coordinates are pixels from the lower left of the window.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.ViewportAPI;

public class CombatViewport implements ViewportAPI {
    private float llx;
    private float lly;
    private float visibleWidth;
    private float visibleHeight;
    private float viewMult;

    public CombatViewport(float llx, float lly, float visibleWidth, float visibleHeight, float viewMult) {
        set(llx, lly, visibleWidth, visibleHeight, viewMult);
    }

    public void set(float llx, float lly, float visibleWidth, float visibleHeight, float viewMult) {
        this.llx = llx;
        this.lly = lly;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.viewMult = viewMult;
    }

    /** Puts the view's centre on the point, keeping its size and view mult. */
    public void setCenter(float x, float y) {
        llx = x - visibleWidth / 2f;
        lly = y - visibleHeight / 2f;
    }

    @Override
    public float convertScreenXToWorldX(float x) {
        return llx + x * viewMult;
    }

    @Override
    public float convertScreenYToWorldY(float y) {
        return lly + y * viewMult;
    }

    @Override
    public float convertWorldXtoScreenX(float x) {
        return (x - llx) / viewMult;
    }

    @Override
    public float convertWorldYtoScreenY(float y) {
        return (y - lly) / viewMult;
    }

    @Override
    public float getLLX() {
        return llx;
    }

    @Override
    public float getLLY() {
        return lly;
    }

    @Override
    public float getVisibleWidth() {
        return visibleWidth;
    }

    @Override
    public float getVisibleHeight() {
        return visibleHeight;
    }

    @Override
    public float getViewMult() {
        return viewMult;
    }
}
