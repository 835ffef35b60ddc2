/*
 * Part of the stand-in for the game: the mission screen of the title menu, for the mission being
 * set up. The one on screen is the instance; its refit tab is the one open for the mission's
 * ships, if any.
 */
package com.fs.starfarer.mission;

import com.fs.starfarer.coreui.refit.RefitTab;
import com.fs.starfarer.ui.UIPanel;

public class MissionUI extends UIPanel {
    private static MissionUI instance;

    private final MissionDefinition mission;
    private RefitTab refitTab;

    public MissionUI(MissionDefinition mission) {
        this.mission = mission;
    }

    /** The mission screen on screen, or null when none is. */
    public static MissionUI getInstance() {
        return instance;
    }

    public void show() {
        instance = this;
    }

    public void close() {
        if (instance == this) {
            instance = null;
        }
    }

    public MissionDefinition getMission() {
        return mission;
    }

    public RefitTab getRefitTab() {
        return refitTab;
    }

    /** Opens the refit tab in place of the open one; null closes the open one. */
    public void showRefitTab(RefitTab tab) {
        if (refitTab != null) {
            remove(refitTab);
        }
        refitTab = tab;
        if (tab != null) {
            add(tab);
        }
    }
}
