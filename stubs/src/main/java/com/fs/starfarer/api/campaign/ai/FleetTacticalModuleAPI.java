/*
 * Part of the stand-in for the game: the part of a fleet AI that picks what to chase.
 */
package com.fs.starfarer.api.campaign.ai;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public interface FleetTacticalModuleAPI {
    void setTarget(SectorEntityToken target);
}
