/*
 * Part of the stand-in for the game: the credits held in a cargo hold.
 */
package com.fs.starfarer.api.campaign;

public interface CreditsAPI {
    void add(float amount);
}
