/*
 * Part of the stand-in for the game: shifts a value over time (engine glow and the like).
 */
package com.fs.starfarer.api.util;

public interface ValueShifterAPI {
}
