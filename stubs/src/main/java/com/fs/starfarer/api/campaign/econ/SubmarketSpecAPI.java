/*
 * Part of the stand-in for the game: the loaded definition of a submarket.
 */
package com.fs.starfarer.api.campaign.econ;

public interface SubmarketSpecAPI {

    String getId();

    String getFactionId();
}
