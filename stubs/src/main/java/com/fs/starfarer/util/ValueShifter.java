/*
 * Part of the stand-in for the game: a value shifted by several sources at once (engine flame
 * length, width, glow): each source's shift is kept in the map "data" by source; the current
 * value is the base value times every shift.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.api.util.ValueShifterAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValueShifter implements ValueShifterAPI {
    private final float base;
    private final Map<Object, Float> data = new LinkedHashMap<>();

    public ValueShifter(float base) {
        this.base = base;
    }

    /** Sets the shift of that source (replacing its earlier one). */
    public void shift(Object source, float mult) {
        data.put(source, mult);
    }

    public Map<Object, Float> getData() {
        return data;
    }

    public float getCurr() {
        float value = base;
        for (float mult : data.values()) value *= mult;
        return value;
    }
}
