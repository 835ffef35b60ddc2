/*
 * Part of the stand-in for the game: makes the game's standard UI elements.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.coreui.refit.RefitDisplay;
import com.fs.starfarer.loading.specs.WeaponSlot;

public class UIFactory {
    private UIFactory() {
    }

    /**
     * The button of a weapon slot on the refit display: it stands for the slot and tells the
     * listener when pressed. The caller places it on the display.
     */
    public static Button createSlotButton(CharacterStats stats, WeaponSlot slot, RefitDisplay display, ActionListener listener) {
        return new Button(slot, listener);
    }
}
