/*
 * Part of the stand-in for the game: the loaded definition of a commodity.
 */
package com.fs.starfarer.api.campaign.econ;

public interface CommoditySpecAPI {

    String getId();

    String getName();

    boolean hasTag(String tag);

    float getEconUnit();
}
