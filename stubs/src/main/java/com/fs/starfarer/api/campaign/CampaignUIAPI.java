/*
 * Part of the stand-in for the game: the campaign screen.
 */
package com.fs.starfarer.api.campaign;

public interface CampaignUIAPI {
    InteractionDialogAPI getCurrentInteractionDialog();

    void showInteractionDialog(InteractionDialogPlugin plugin, SectorEntityToken interactionTarget);
}
