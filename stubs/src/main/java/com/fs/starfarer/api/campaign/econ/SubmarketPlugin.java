/*
 * Part of the stand-in for the game: the plugin that runs a submarket.
 */
package com.fs.starfarer.api.campaign.econ;

public interface SubmarketPlugin {
}
