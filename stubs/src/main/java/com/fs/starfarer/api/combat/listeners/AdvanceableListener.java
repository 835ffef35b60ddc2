/*
 * Part of the stand-in for the game: a ship listener that is advanced every combat frame.
 */
package com.fs.starfarer.api.combat.listeners;

public interface AdvanceableListener {
    void advance(float amount);
}
