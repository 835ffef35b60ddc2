/*
 * Part of the stand-in for the game: the plain plugin of a terrain entity. It keeps the terrain type,
 * the entity it belongs to and the parameters the terrain was made with (the params objects of
 * com.fs.starfarer.api.impl.campaign.terrain and velfield, or a plain map).
 */
package com.fs.starfarer.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class TerrainPlugin implements CampaignTerrainPlugin {
    private final String terrainId;
    private final Object params;
    private SectorEntityToken entity;

    public TerrainPlugin(String terrainId, Object params) {
        this.terrainId = terrainId;
        this.params = params;
    }

    /** Called once the terrain entity exists. */
    public void init(SectorEntityToken entity) {
        this.entity = entity;
    }

    public String getTerrainId() {
        return terrainId;
    }

    public Object getParams() {
        return params;
    }

    public SectorEntityToken getEntity() {
        return entity;
    }
}
