/*
 * Part of the stand-in for the game: flags a ship's AI sets for itself, each kept for a while with
 * optional data; advance() counts the times down and drops the flags whose time is up.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumMap;
import java.util.Map;

public class ShipwideAIFlags {
    public enum AIFlags {
        RUN_QUICKLY,
        DO_NOT_BACK_OFF,
        DRONE_MOTHERSHIP
    }

    private final Map<AIFlags, Float> durations = new EnumMap<>(AIFlags.class);
    private final Map<AIFlags, Object> data = new EnumMap<>(AIFlags.class);

    public void setFlag(AIFlags flag, float duration) {
        durations.put(flag, duration);
    }

    public void setFlag(AIFlags flag, float duration, Object custom) {
        durations.put(flag, duration);
        data.put(flag, custom);
    }

    public boolean hasFlag(AIFlags flag) {
        return durations.containsKey(flag);
    }

    public void unsetFlag(AIFlags flag) {
        durations.remove(flag);
        data.remove(flag);
    }

    public void advance(float amount) {
        for (AIFlags flag : new java.util.ArrayList<>(durations.keySet())) {
            float left = durations.get(flag) - amount;
            if (left <= 0f) {
                unsetFlag(flag);
            } else {
                durations.put(flag, left);
            }
        }
    }
}
