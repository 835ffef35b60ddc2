/*
 * Part of the stand-in for the game: the base class of a campaign plugin.
 */
package com.fs.starfarer.api.campaign;

public class BaseCampaignPlugin {
}
