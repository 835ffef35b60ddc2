/*
 * Part of the stand-in for the game: a star system, a location with stars, planets and terrain.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;

import java.awt.Color;

public interface StarSystemAPI extends LocationAPI {
    PlanetAPI initStar(String id, String type, float radius, float coronaSize);

    PlanetAPI initStar(String id, String type, float radius, float coronaWidth, float solarWind, float maxFlare,
            float crLossMult);

    void initNonStarCenter();

    PlanetAPI getStar();

    void setStar(PlanetAPI star);

    void setSecondary(PlanetAPI secondary);

    void setTertiary(PlanetAPI tertiary);

    SectorEntityToken getCenter();

    boolean hasPulsar();

    PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius,
            float orbitRadius, float orbitDays);

    CustomCampaignEntityAPI addCustomEntity(String id, String name, String type, String factionId);

    AsteroidAPI addAsteroid(float radius);

    SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width,
            float minOrbitDays, float maxOrbitDays, String terrainId, String optionalName);

    RingBandAPI addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture,
            int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays);

    SectorEntityToken addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture,
            int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays,
            String terrainId, String name);

    SectorEntityToken addCorona(SectorEntityToken star, float extraRadius, float windBurnLevel,
            float flareProbability, float crLossMult);

    SectorEntityToken addCorona(SectorEntityToken star, String terrainType, float extraRadius, float windBurnLevel,
            float flareProbability, float crLossMult);

    SectorEntityToken addRadioChatter(SectorEntityToken entity, float extraRadius);

    SectorEntityToken addTerrain(String terrainId, Object params);

    SectorEntityToken getEntityById(String id);

    void autogenerateHyperspaceJumpPoints(boolean gasGiants, boolean fringe, boolean planets);

    void generateAnchorIfNeeded();

    SectorEntityToken getHyperspaceAnchor();

    StarAge getAge();

    void setAge(StarAge age);

    StarSystemGenerator.StarSystemType getType();

    void setType(StarSystemGenerator.StarSystemType type);

    void setBackgroundTextureFilename(String filename);

    void setLightColor(Color color);

    void setMapGridWidthOverride(float width);

    void setMapGridHeightOverride(float height);

    float getMaxRadiusInHyperspace();

    void setMaxRadiusInHyperspace(float radius);

    void setDoNotShowIntelFromThisLocationOnMap(boolean doNotShow);

    boolean hasTag(String tag);

    void addTag(String tag);
}
