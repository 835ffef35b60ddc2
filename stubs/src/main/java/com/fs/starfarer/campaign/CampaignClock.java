/*
 * Part of the stand-in for the game: the campaign's clock. Days pass with the campaign frames at
 * SECONDS_PER_DAY real seconds a day; the day number is the day of the month, from 1 on the sector's
 * first day, back to 1 as each month of DAYS_PER_MONTH days begins.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class CampaignClock implements CampaignClockAPI {
    public static final float SECONDS_PER_DAY = 10f;
    public static final int DAYS_PER_MONTH = 30;

    private float elapsedDays;

    /** The day of the month: 1 on the first day, 2 after one day has passed, back to 1 a month on. */
    @Override
    public int getDay() {
        return (int) elapsedDays % DAYS_PER_MONTH + 1;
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
