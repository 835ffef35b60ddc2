/*
 * Part of the stand-in for the game: a carrier's fighter launch bay.
 */
package com.fs.starfarer.api.combat;

public interface FighterLaunchBayAPI {
}
