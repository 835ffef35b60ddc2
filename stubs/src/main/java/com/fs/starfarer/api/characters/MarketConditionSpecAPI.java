/*
 * Part of the stand-in for the game: the loaded definition of a market condition.
 */
package com.fs.starfarer.api.characters;

public interface MarketConditionSpecAPI {

    String getId();

    String getName();
}
