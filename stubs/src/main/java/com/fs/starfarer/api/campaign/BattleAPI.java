/*
 * Part of the stand-in for the game: a campaign battle between fleets.
 */
package com.fs.starfarer.api.campaign;

public interface BattleAPI {
    boolean isPlayerInvolved();

    boolean isInvolved(CampaignFleetAPI fleet);

    boolean onPlayerSide(CampaignFleetAPI fleet);
}
