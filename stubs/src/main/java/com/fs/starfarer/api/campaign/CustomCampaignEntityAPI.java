/*
 * Part of the stand-in for the game: a custom entity (station, wreck, marker, ...) in a location.
 */
package com.fs.starfarer.api.campaign;

public interface CustomCampaignEntityAPI extends SectorEntityToken {
    void setDiscoverable(boolean discoverable);
}
