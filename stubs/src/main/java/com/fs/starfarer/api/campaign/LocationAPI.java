/*
 * Part of the stand-in for the game: a place of the sector that holds entities (a star system, hyperspace).
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface LocationAPI {
    Vector2f getLocation();

    void addEntity(SectorEntityToken entity);

    void removeEntity(SectorEntityToken entity);

    SectorEntityToken createToken(float x, float y);

    List<SectorEntityToken> getAllEntities();

    List<PlanetAPI> getPlanets();

    List<CampaignFleetAPI> getFleets();

    List<EveryFrameScript> getScripts();

    MemoryAPI getMemoryWithoutUpdate();
}
