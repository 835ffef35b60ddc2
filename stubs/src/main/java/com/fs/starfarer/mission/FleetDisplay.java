/*
 * Part of the stand-in for the game: the panel of a mission screen that shows one side's fleet. It
 * keeps the side's fleet members.
 */
package com.fs.starfarer.mission;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.List;

public class FleetDisplay extends UIPanel {
    private final List<FleetMemberAPI> members = new ArrayList<>();

    public List<FleetMemberAPI> getMembers() {
        return members;
    }
}
