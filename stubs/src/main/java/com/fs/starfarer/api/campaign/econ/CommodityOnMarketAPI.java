/*
 * Part of the stand-in for the game: the state of one commodity on one market.
 */
package com.fs.starfarer.api.campaign.econ;

public interface CommodityOnMarketAPI {

    float getExcessQuantity();
}
