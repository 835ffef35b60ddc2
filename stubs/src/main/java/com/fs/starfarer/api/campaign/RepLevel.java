/*
 * Part of the stand-in for the game: a named level of reputation between factions or with a person.
 */
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    FRIENDLY
}
