/*
 * Part of the stand-in for the game: the plugin of a corona-style terrain (a star's corona, an event
 * horizon, ...) around an entity. It keeps its corona parameters.
 */
package com.fs.starfarer.campaign.terrain;

import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;

public class CoronaTerrainPlugin extends TerrainPlugin implements StarCoronaTerrainPlugin {
    public CoronaTerrainPlugin(String terrainId, StarCoronaTerrainPlugin.CoronaParams params) {
        super(terrainId, params);
    }

    public StarCoronaTerrainPlugin.CoronaParams getCoronaParams() {
        return (StarCoronaTerrainPlugin.CoronaParams) getParams();
    }
}
