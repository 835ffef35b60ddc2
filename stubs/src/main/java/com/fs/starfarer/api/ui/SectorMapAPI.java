/*
 * Part of the stand-in for the game: the sector map shown beside intel.
 */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.procgen.Constellation;

public interface SectorMapAPI {
    SectorEntityToken getConstellationLabelEntity(Constellation constellation);
}
