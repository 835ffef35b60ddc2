/*
 * Part of the stand-in for the game: two values kept together.
 */
package com.fs.starfarer.api.util;

public class Pair<A, B> {
}
