/*
 * Part of the stand-in for the game: picks one of the added items at random, by weight.
 */
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandomPicker<T> {
    private final Random random = new Random();
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private float total;

    public void add(T item) {
        add(item, 1f);
    }

    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
        total += weight;
    }

    public void clear() {
        items.clear();
        weights.clear();
        total = 0f;
    }

    public T pick() {
        if (items.isEmpty()) {
            return null;
        }
        float roll = random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0f) {
                return items.get(i);
            }
        }
        return items.get(items.size() - 1);
    }
}
