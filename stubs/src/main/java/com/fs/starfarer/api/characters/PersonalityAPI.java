/*
 * Part of the stand-in for the game: a person's combat personality.
 */
package com.fs.starfarer.api.characters;

public interface PersonalityAPI {

    String getId();
}
