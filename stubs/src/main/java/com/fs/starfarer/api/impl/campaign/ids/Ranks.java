/*
 * Part of the stand-in for the game: ids of ranks and posts a person can hold.
 */
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {

    public static final String SPACE_COMMANDER = "space_commander";

    public static final String POST_FLEET_COMMANDER = "post_fleet_commander";
}
