/*
 * Part of the stand-in for the game: flat, percent and mult bonuses applied to a given base value.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
    private final Map<String, Float> flatMods = new LinkedHashMap<>();
    private final Map<String, Float> percentMods = new LinkedHashMap<>();
    private final Map<String, Float> multMods = new LinkedHashMap<>();

    public void modifyFlat(String id, float value) {
        flatMods.put(id, value);
    }

    public void modifyPercent(String id, float value) {
        percentMods.put(id, value);
    }

    public void modifyMult(String id, float value) {
        multMods.put(id, value);
    }

    public float getFlatBonus() {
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

    public float computeEffective(float baseValue) {
        return (baseValue * (100f + getPercentMod()) / 100f + getFlatBonus()) * getMult();
    }
}
