/*
 * Part of the stand-in for the game: the look and kind of a planet type.
 */
package com.fs.starfarer.api.campaign;

public interface PlanetSpecAPI {
    String getPlanetType();

    void setBlackHole(boolean blackHole);
}
