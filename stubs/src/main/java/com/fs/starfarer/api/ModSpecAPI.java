/*
 * Part of the stand-in for the game: the description of one installed mod.
 */
package com.fs.starfarer.api;

public interface ModSpecAPI {
    String getPath();
}
