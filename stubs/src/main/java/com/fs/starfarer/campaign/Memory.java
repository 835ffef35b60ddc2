/*
 * Part of the stand-in for the game: the key-value memory of an entity, a person, a faction or the sector.
 * Keys set with an expiry in days are removed once that many days have passed (advance).
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Memory implements MemoryAPI {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Float> expireDays = new LinkedHashMap<>();

    @Override
    public void set(String key, Object value) {
        values.put(key, value);
        expireDays.remove(key);
    }

    @Override
    public void set(String key, Object value, float expireDays) {
        values.put(key, value);
        this.expireDays.put(key, expireDays);
    }

    @Override
    public void unset(String key) {
        values.remove(key);
        expireDays.remove(key);
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    @Override
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public List<String> getKeys() {
        return new ArrayList<>(values.keySet());
    }

    public float getExpire(String key) {
        Float days = expireDays.get(key);
        return days == null ? -1f : days;
    }

    /** Counts the days down on keys that expire and removes the ones whose time is up. */
    public void advance(float days) {
        for (String key : new ArrayList<>(expireDays.keySet())) {
            float left = expireDays.get(key) - days;
            if (left <= 0) {
                unset(key);
            } else {
                expireDays.put(key, left);
            }
        }
    }
}
