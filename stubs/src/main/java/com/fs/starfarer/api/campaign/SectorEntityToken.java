/*
 * Part of the stand-in for the game: a thing placed in a location of the sector (planet, station, fleet, ...).
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.procgen.Constellation;

import org.lwjgl.util.vector.Vector2f;

/**
 * Declares only a subset of the game's entity calls. Fleets, planets, jump points, asteroids,
 * terrain, ring bands and custom entities all extend it here.
 */
public interface SectorEntityToken {
    String getId();

    String getName();

    Vector2f getLocation();

    void setLocation(float x, float y);

    void setFixedLocation(float x, float y);

    void setFacing(float facing);

    float getRadius();

    LocationAPI getContainingLocation();

    StarSystemAPI getStarSystem();

    Constellation getConstellation();

    boolean isStar();

    void setOrbit(OrbitAPI orbit);

    SectorEntityToken getOrbitFocus();

    void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);

    void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);

    void setCircularOrbitWithSpin(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays,
            float minSpin, float maxSpin);

    float getCircularOrbitRadius();

    float getCircularOrbitAngle();

    float getCircularOrbitPeriod();

    MarketAPI getMarket();

    void setMarket(MarketAPI market);

    void setFaction(String factionId);

    void setCustomDescriptionId(String descriptionId);

    void setInteractionImage(String category, String key);

    void addTag(String tag);

    CustomCampaignEntityPlugin getCustomPlugin();

    PersonAPI getActivePerson();
}
