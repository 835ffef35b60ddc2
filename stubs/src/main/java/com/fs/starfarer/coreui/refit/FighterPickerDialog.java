/*
 * Part of the stand-in for the game: the dialog that offers fighter wings for a bay. It keeps the
 * choices it offers and the one picked.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.List;

public class FighterPickerDialog extends UIPanel {
    private final int bayIndex;
    private final List<FighterPickData> choices;
    private FighterPickData picked;

    public FighterPickerDialog(int bayIndex, List<FighterPickData> choices) {
        this.bayIndex = bayIndex;
        this.choices = new ArrayList<>(choices);
    }

    public int getBayIndex() {
        return bayIndex;
    }

    public List<FighterPickData> getChoices() {
        return choices;
    }

    public FighterPickData getPicked() {
        return picked;
    }

    public void pick(FighterPickData choice) {
        picked = choice;
    }
}
