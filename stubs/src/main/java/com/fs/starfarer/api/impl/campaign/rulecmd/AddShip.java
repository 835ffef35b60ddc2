/*
 * Part of the stand-in for the game: the rule command that adds a ship to the player fleet. Its gain
 * line tells the dialog's text panel the ship's name and hull.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;

public class AddShip {
    public static void addShipGainText(FleetMemberAPI member, TextPanelAPI text) {
        text.addPara("Gained ship: " + ((FleetMember) member).getShipName() + " (" + member.getHullSpec().getHullId() + ")");
    }
}
