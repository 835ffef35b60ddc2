/*
 * Part of the stand-in for the game: the game's internal class of a character's stats.
 */
package com.fs.starfarer.campaign;

public class CharacterStats {
}
