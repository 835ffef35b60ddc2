/*
 * Part of the stand-in for the game: the plugin that gives a custom entity its behaviour.
 */
package com.fs.starfarer.api.campaign;

public interface CustomCampaignEntityPlugin {
}
