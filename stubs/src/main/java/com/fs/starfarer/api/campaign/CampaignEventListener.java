/*
 * Part of the stand-in for the game: a listener for campaign events.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignEventListener {
    enum FleetDespawnReason {
        OTHER
    }
}
