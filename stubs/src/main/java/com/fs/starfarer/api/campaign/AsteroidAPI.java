/*
 * Part of the stand-in for the game: a single asteroid in a location.
 */
package com.fs.starfarer.api.campaign;

public interface AsteroidAPI extends SectorEntityToken {
    void setName(String name);
}
