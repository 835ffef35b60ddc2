/*
 * Part of the stand-in for the game: the factory that builds fleets from fleet settings.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class FleetFactoryV3 {
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        return null;
    }
}
