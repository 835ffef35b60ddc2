/*
 * Part of the stand-in for the game: a stat with a base value and flat, percent and mult modifiers.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat {
    private float baseValue;
    private final Map<String, Float> flatMods = new LinkedHashMap<>();
    private final Map<String, Float> percentMods = new LinkedHashMap<>();
    private final Map<String, Float> multMods = new LinkedHashMap<>();

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public void modifyFlat(String id, float value) {
        flatMods.put(id, value);
    }

    /**
     * The description argument is ignored here, unlike the game's MutableStat, which keeps it with
     * the modifier; this stub stores only the id and value.
     */
    public void modifyFlat(String id, float value, String desc) {
        flatMods.put(id, value);
    }

    public void modifyPercent(String id, float value) {
        percentMods.put(id, value);
    }

    public void modifyMult(String id, float value) {
        multMods.put(id, value);
    }

    public void unmodify(String id) {
        flatMods.remove(id);
        percentMods.remove(id);
        multMods.remove(id);
    }

    public void unmodifyFlat(String id) {
        flatMods.remove(id);
    }

    public void unmodify() {
        flatMods.clear();
        percentMods.clear();
        multMods.clear();
    }

    public float getFlatMod() {
        float sum = 0f;
        for (float v : flatMods.values()) {
            sum += v;
        }
        return sum;
    }

    public float getPercentMod() {
        float sum = 0f;
        for (float v : percentMods.values()) {
            sum += v;
        }
        return sum;
    }

    public float getMult() {
        float product = 1f;
        for (float v : multMods.values()) {
            product *= v;
        }
        return product;
    }

    public float getModifiedValue() {
        return (baseValue * (100f + getPercentMod()) / 100f + getFlatMod()) * getMult();
    }
}
