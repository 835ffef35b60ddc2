/*
 * Part of the stand-in for the game: the engine that runs the campaign.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.LocationAPI;

public class CampaignEngine {
    private static CampaignEngine instance;

    private LocationAPI hyperspace;

    public static CampaignEngine getInstance() {
        return instance;
    }

    public LocationAPI getHyperspace() {
        return hyperspace;
    }
}
