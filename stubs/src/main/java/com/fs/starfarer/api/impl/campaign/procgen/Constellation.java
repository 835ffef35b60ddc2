/*
 * Part of the stand-in for the game: a named group of star systems.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

public class Constellation {
}
