/*
 * Part of the stand-in for the game: a timer that elapses after a random time between a minimum and a maximum.
 */
package com.fs.starfarer.api.util;

import java.util.Random;

public class IntervalUtil {
    private final Random random = new Random();
    private final float minInterval;
    private final float maxInterval;
    private float interval;
    private float elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float minInterval, float maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.interval = nextInterval();
    }

    private float nextInterval() {
        return minInterval + (maxInterval - minInterval) * random.nextFloat();
    }

    public void advance(float amount) {
        elapsed += amount;
        intervalElapsed = elapsed >= interval;
        if (intervalElapsed) {
            elapsed -= interval;
            interval = nextInterval();
        }
    }

    public boolean intervalElapsed() {
        return intervalElapsed;
    }
}
