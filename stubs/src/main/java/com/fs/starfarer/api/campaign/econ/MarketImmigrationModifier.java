/*
 * Part of the stand-in for the game: something that changes immigration to a market.
 */
package com.fs.starfarer.api.campaign.econ;

public interface MarketImmigrationModifier {
}
