/*
 * Part of the stand-in for the game: a terrain entity (nebula, corona, field, ...) in a location.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainAPI extends SectorEntityToken {
    CampaignTerrainPlugin getPlugin();
}
