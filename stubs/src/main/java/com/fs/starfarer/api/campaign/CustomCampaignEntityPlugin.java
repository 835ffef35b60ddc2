/*
 * Part of the stand-in for the game: the plugin that gives a custom entity its behaviour. The location
 * that makes the entity calls init with the entity and the parameters it was made with.
 */
package com.fs.starfarer.api.campaign;

public interface CustomCampaignEntityPlugin {
    void init(SectorEntityToken entity, Object pluginParams);
}
