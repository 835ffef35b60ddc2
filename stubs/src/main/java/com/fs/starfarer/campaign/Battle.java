/*
 * Part of the stand-in for the game: a battle on the campaign map between two sides of fleets.
 * finish fights it out plainly: the side with more fleet points wins (the first side on a tie) and
 * every ship of the losing side is lost, taken out of its fleet; then each fleet involved tells its
 * listeners that the battle occurred, with the winning side's first fleet as the primary winner.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.fleet.CampaignFleet;

import java.util.ArrayList;
import java.util.List;

public class Battle implements BattleAPI {
    private final List<CampaignFleetAPI> sideOne = new ArrayList<>();
    private final List<CampaignFleetAPI> sideTwo = new ArrayList<>();

    public Battle(CampaignFleetAPI one, CampaignFleetAPI two) {
        sideOne.add(one);
        sideTwo.add(two);
    }

    @Override
    public boolean isPlayerInvolved() {
        return isInvolved(Global.getSector().getPlayerFleet());
    }

    @Override
    public boolean isInvolved(CampaignFleetAPI fleet) {
        return sideOne.contains(fleet) || sideTwo.contains(fleet);
    }

    @Override
    public boolean onPlayerSide(CampaignFleetAPI fleet) {
        List<CampaignFleetAPI> playerSide = sideOne.contains(Global.getSector().getPlayerFleet()) ? sideOne
                : sideTwo.contains(Global.getSector().getPlayerFleet()) ? sideTwo : null;
        return playerSide != null && playerSide.contains(fleet);
    }

    /** Fights the battle out and tells the fleets' listeners; gives back the primary winner. */
    public CampaignFleetAPI finish() {
        List<CampaignFleetAPI> winners = points(sideOne) >= points(sideTwo) ? sideOne : sideTwo;
        List<CampaignFleetAPI> losers = winners == sideOne ? sideTwo : sideOne;
        for (CampaignFleetAPI fleet : losers) {
            for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
                fleet.getFleetData().removeFleetMember(member);
            }
        }
        CampaignFleetAPI primaryWinner = winners.get(0);
        List<CampaignFleetAPI> involved = new ArrayList<>(sideOne);
        involved.addAll(sideTwo);
        for (CampaignFleetAPI fleet : involved) {
            for (FleetEventListener listener : new ArrayList<>(((CampaignFleet) fleet).getEventListeners())) {
                listener.reportBattleOccurred(fleet, primaryWinner, this);
            }
        }
        return primaryWinner;
    }

    private static int points(List<CampaignFleetAPI> side) {
        int points = 0;
        for (CampaignFleetAPI fleet : side) {
            points += fleet.getFleetPoints();
        }
        return points;
    }
}
