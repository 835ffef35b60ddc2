/*
 * Part of the stand-in for the game: the spec of a terrain type.
 */
package com.fs.starfarer.api.loading;

public interface TerrainSpecAPI {
    String getId();
}
