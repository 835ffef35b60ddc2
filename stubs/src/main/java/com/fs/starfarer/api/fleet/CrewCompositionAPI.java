/*
 * Part of the stand-in for the game: the crew aboard a fleet member.
 */
package com.fs.starfarer.api.fleet;

public interface CrewCompositionAPI {
    void addCrew(float crew);
}
