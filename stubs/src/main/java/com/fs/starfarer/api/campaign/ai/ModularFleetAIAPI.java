/*
 * Part of the stand-in for the game: a fleet AI made of separate modules.
 */
package com.fs.starfarer.api.campaign.ai;

public interface ModularFleetAIAPI {
    FleetTacticalModuleAPI getTacticalModule();
}
