/*
 * Part of the stand-in for the game: the AI that steers a campaign fleet.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignFleetAIAPI {
    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays, Object onCompletion);
}
