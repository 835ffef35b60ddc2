/*
 * Part of the stand-in for the game: tells which mods are enabled.
 */
package com.fs.starfarer.api;

public interface ModManagerAPI {
    boolean isModEnabled(String id);
}
