/*
 * Part of the stand-in for the game: the campaign screen. It opens interaction dialogs and keeps the
 * open one as the current dialog until it is dismissed; the sector is paused while a dialog is open.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class CampaignUI implements CampaignUIAPI {
    private InteractionDialog currentDialog;

    @Override
    public InteractionDialogAPI getCurrentInteractionDialog() {
        return currentDialog;
    }

    /** Opens a dialog with the plugin for the target (which may be null) and lets the plugin init it. */
    @Override
    public void showInteractionDialog(InteractionDialogPlugin plugin, SectorEntityToken interactionTarget) {
        InteractionDialog dialog = new InteractionDialog(this, plugin, interactionTarget);
        currentDialog = dialog;
        Global.getSector().setPaused(true);
        plugin.init(dialog);
    }

    /** Called by a dialog when it is dismissed. */
    void dialogDismissed(InteractionDialog dialog) {
        if (currentDialog == dialog) {
            currentDialog = null;
            Global.getSector().setPaused(false);
        }
    }

    /** Advances the open dialog's plugin by a frame. */
    public void advance(float amount) {
        if (currentDialog != null) {
            currentDialog.getPlugin().advance(amount);
        }
    }

    // The screen's core UI, which the mod reaches by name to find the refit panel.
    private final com.fs.starfarer.coreui.CoreUI coreUI = new com.fs.starfarer.coreui.CoreUI();

    public com.fs.starfarer.coreui.CoreUI getCoreUI() {
        return coreUI;
    }
}
