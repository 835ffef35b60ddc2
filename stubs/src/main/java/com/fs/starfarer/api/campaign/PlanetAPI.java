/*
 * Part of the stand-in for the game: a planet or star in a location.
 */
package com.fs.starfarer.api.campaign;

public interface PlanetAPI extends SectorEntityToken {
    PlanetSpecAPI getSpec();

    void applySpecChanges();

    void setTypeId(String typeId);

    void setRadius(float radius);

    String getCustomEntityType();
}
