/*
 * Part of the stand-in for the game: the developer-mode options added to a dialog.
 */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;

public class DevMenuOptions {
    public static void addOptions(InteractionDialogAPI dialog) {
    }
}
