/*
 * Part of the stand-in for the game: ids of custom entity types.
 */
package com.fs.starfarer.api.impl.campaign.ids;

public class Entities {
    public static final String WRECK = "wreck";
}
