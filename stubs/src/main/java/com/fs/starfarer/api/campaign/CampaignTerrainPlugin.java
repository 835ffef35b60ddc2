/*
 * Part of the stand-in for the game: the plugin that gives a terrain entity its behaviour.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainPlugin {
}
