/*
 * Part of the stand-in for the game: the orbit an entity follows around its focus.
 */
package com.fs.starfarer.api.campaign;

public interface OrbitAPI {
}
