/*
 * Part of the stand-in for the game: the core UI of the campaign screen and of an interaction
 * dialog, the panel that shows one tab (refit, cargo, ...) at a time.
 */
package com.fs.starfarer.coreui;

import com.fs.starfarer.ui.UIPanel;

public class CoreUI extends UIPanel {
    private UIPanel currentTab;

    /** The open tab, or null when none is open. */
    public UIPanel getCurrentTab() {
        return currentTab;
    }

    /** Opens the tab in place of the open one; null closes the open one. */
    public void showTab(UIPanel tab) {
        if (currentTab != null) {
            remove(currentTab);
        }
        currentTab = tab;
        if (tab != null) {
            add(tab);
        }
    }
}
