/*
 * Part of the stand-in for the game: a phase cloak system.
 */
package com.fs.starfarer.api.combat;

public interface PhaseCloakSystemAPI {
    float getMinCoilJitterLevel();
}
