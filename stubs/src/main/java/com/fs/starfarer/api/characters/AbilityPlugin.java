/*
 * Part of the stand-in for the game: an ability a campaign fleet can use.
 */
package com.fs.starfarer.api.characters;

public interface AbilityPlugin {

    boolean isUsable();

    void activate();
}
