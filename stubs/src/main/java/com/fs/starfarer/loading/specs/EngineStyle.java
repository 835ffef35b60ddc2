/*
 * Part of the stand-in for the game: an engine style (the look of a hull's engine flames): its
 * flame and contrail colours.
 */
package com.fs.starfarer.loading.specs;

import java.awt.Color;

public class EngineStyle {
    private final String id;
    private final Color flameColor;
    private final Color contrailColor;

    public EngineStyle(String id, Color flameColor, Color contrailColor) {
        this.id = id;
        this.flameColor = flameColor;
        this.contrailColor = contrailColor;
    }

    public String getId() {
        return id;
    }

    public Color getFlameColor() {
        return flameColor;
    }

    public Color getContrailColor() {
        return contrailColor;
    }
}
