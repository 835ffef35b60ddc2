/*
 * Part of the stand-in for the game: a terrain entity (nebula, corona, field, ring, ...) in a location.
 * It keeps its terrain type and the plugin that holds the terrain's parameters.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;

public class CampaignTerrain extends BaseCampaignEntity implements CampaignTerrainAPI {
    private final String terrainId;
    private final CampaignTerrainPlugin plugin;

    public CampaignTerrain(String id, String terrainId, CampaignTerrainPlugin plugin) {
        super(id, null);
        this.terrainId = terrainId;
        this.plugin = plugin;
    }

    public String getTerrainId() {
        return terrainId;
    }

    @Override
    public CampaignTerrainPlugin getPlugin() {
        return plugin;
    }
}
