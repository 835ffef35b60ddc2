/*
 * Part of the stand-in for the game: the base class of the game's industries.
 */
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.campaign.econ.Industry;

public abstract class BaseIndustry implements Industry {
}
