/*
 * Part of the stand-in for the game: the campaign's clock. Days pass with the campaign frames at
 * SECONDS_PER_DAY real seconds a day; the day number counts from 1 on the sector's first day.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class CampaignClock implements CampaignClockAPI {
    public static final float SECONDS_PER_DAY = 10f;

    private float elapsedDays;

    /** The day number: 1 on the first day, 2 after one day has passed, and so on. */
    @Override
    public int getDay() {
        return (int) elapsedDays + 1;
    }

    @Override
    public float convertToDays(float realSeconds) {
        return realSeconds / SECONDS_PER_DAY;
    }

    public float getElapsedDays() {
        return elapsedDays;
    }

    /** Moves the clock on by a frame of that many real seconds. */
    public void advance(float amount) {
        elapsedDays += convertToDays(amount);
    }
}
