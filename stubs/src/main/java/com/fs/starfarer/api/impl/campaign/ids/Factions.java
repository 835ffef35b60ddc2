/*
 * Part of the stand-in for the game: ids of the game's own factions.
 */
package com.fs.starfarer.api.impl.campaign.ids;

public class Factions {

    public static final String PLAYER = "player";

    public static final String NEUTRAL = "neutral";
}
