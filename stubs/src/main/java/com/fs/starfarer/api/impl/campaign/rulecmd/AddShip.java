/*
 * Part of the stand-in for the game: the rule command that adds a ship to the player fleet.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class AddShip {
    public static void addShipGainText(FleetMemberAPI member, TextPanelAPI text) {
    }
}
