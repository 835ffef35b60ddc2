/*
 * Part of the stand-in for the game: a colour shifted by several sources at once (engine flame
 * colour): each source's colour is kept in the map "data" by source; the current colour is the
 * last one shifted to, or the base colour when no source shifts it.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.api.util.ColorShifterAPI;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

public class ColorShifter implements ColorShifterAPI {
    private final Color base;
    private final Map<Object, Color> data = new LinkedHashMap<>();

    public ColorShifter(Color base) {
        this.base = base;
    }

    /** Sets the colour that source shifts to (replacing its earlier one). */
    public void shift(Object source, Color color) {
        data.put(source, color);
    }

    public Map<Object, Color> getData() {
        return data;
    }

    public Color getCurr() {
        Color color = base;
        for (Color c : data.values()) color = c;
        return color;
    }
}
