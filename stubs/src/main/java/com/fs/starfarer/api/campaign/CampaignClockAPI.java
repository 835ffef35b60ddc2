/*
 * Part of the stand-in for the game: the campaign's calendar clock.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignClockAPI {
    int getDay();

    float convertToDays(float realSeconds);
}
