/*
 * Part of the stand-in for the game: an engine on a hull: where it sits (its location node), the
 * direction it points, its flame size and its engine style.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.EngineSlotAPI;

public class EngineSlot implements EngineSlotAPI {
    private LocationNode node;
    private float angle;
    private float length;
    private float width;
    private EngineStyle engineStyle;

    public EngineSlot(LocationNode node, float angle, float length, float width, EngineStyle engineStyle) {
        this.node = node;
        this.angle = angle;
        this.length = length;
        this.width = width;
        this.engineStyle = engineStyle;
    }

    public LocationNode getNode() {
        return node;
    }

    public float getAngle() {
        return angle;
    }

    public float getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }

    public EngineStyle getEngineStyle() {
        return engineStyle;
    }

    public EngineSlot copy() {
        return new EngineSlot(node, angle, length, width, engineStyle);
    }
}
