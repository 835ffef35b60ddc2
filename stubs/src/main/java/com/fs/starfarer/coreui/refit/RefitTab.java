/*
 * Part of the stand-in for the game: the refit tab of the core UI, which holds the refit panel.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.ui.UIPanel;

public class RefitTab extends UIPanel {
    private final RefitPanel refitPanel;

    public RefitTab(RefitPanel refitPanel) {
        this.refitPanel = refitPanel;
        add(refitPanel);
    }

    public RefitPanel getRefitPanel() {
        return refitPanel;
    }
}
