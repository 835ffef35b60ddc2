/*
 * Part of the stand-in for the game: one keyboard or mouse event.
 */
package com.fs.starfarer.api.input;

public interface InputEventAPI {
}
