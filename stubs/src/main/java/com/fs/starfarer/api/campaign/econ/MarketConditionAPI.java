/*
 * Part of the stand-in for the game: a condition present on a market.
 */
package com.fs.starfarer.api.campaign.econ;

public interface MarketConditionAPI {

    String getId();

    String getName();

    void setSurveyed(boolean surveyed);
}
