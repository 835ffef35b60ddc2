/*
 * Part of the stand-in for the game: the dialog that offers weapons for a slot. It keeps the
 * choices it offers and the one picked.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.List;

public class WeaponPickerDialog extends UIPanel {
    private final WeaponSlotAPI slot;
    private final List<WeaponPickData> choices;
    private WeaponPickData picked;

    public WeaponPickerDialog(WeaponSlotAPI slot, List<WeaponPickData> choices) {
        this.slot = slot;
        this.choices = new ArrayList<>(choices);
    }

    public WeaponSlotAPI getSlot() {
        return slot;
    }

    public List<WeaponPickData> getChoices() {
        return choices;
    }

    public WeaponPickData getPicked() {
        return picked;
    }

    public void pick(WeaponPickData choice) {
        picked = choice;
    }
}
