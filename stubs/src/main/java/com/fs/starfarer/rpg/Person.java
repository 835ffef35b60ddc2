/*
 * Part of the stand-in for the game: the game's internal class of a person.
 */
package com.fs.starfarer.rpg;

public class Person {
}
