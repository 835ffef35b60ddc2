/*
 * Part of the stand-in for the game: shifts a color over time (engine flames and the like).
 */
package com.fs.starfarer.api.util;

public interface ColorShifterAPI {
}
