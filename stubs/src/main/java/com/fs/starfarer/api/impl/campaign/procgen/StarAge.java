/*
 * Part of the stand-in for the game: the age of a star system, which shapes what it holds.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

public enum StarAge {
    YOUNG,
    AVERAGE,
    OLD,
    ANY
}
