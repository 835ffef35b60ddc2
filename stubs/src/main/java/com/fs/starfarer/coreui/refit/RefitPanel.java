/*
 * Part of the stand-in for the game: the refit panel. It keeps the fleet member being refitted,
 * its index in the fleet, the character stats the refit is done with, and the display that shows
 * the ship.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.ui.UIPanel;

public class RefitPanel extends UIPanel {
    private final CharacterStats stats;
    private FleetMember member;
    private int memberIndex = -1;
    private RefitDisplay shipDisplay;
    /** When set, the next setMember sets the member even if it is the one already shown. */
    private boolean forceSetMemberNextCall;

    public RefitPanel(CharacterStats stats) {
        this.stats = stats;
        shipDisplay = new RefitDisplay(this);
        add(shipDisplay);
    }

    public CharacterStats getStats() {
        return stats;
    }

    public FleetMember getMember() {
        return member;
    }

    public int getMemberIndex() {
        return memberIndex;
    }

    public RefitDisplay getShipDisplay() {
        return shipDisplay;
    }

    public boolean isForceSetMemberNextCall() {
        return forceSetMemberNextCall;
    }

    public void setForceSetMemberNextCall(boolean forceSetMemberNextCall) {
        this.forceSetMemberNextCall = forceSetMemberNextCall;
    }

    /**
     * Shows the member at the index with the ship at the facing. The member already shown is set
     * again only when forced.
     */
    public void setMember(FleetMember member, int index, float facing) {
        if (member == this.member && !forceSetMemberNextCall) {
            return;
        }
        forceSetMemberNextCall = false;
        this.member = member;
        memberIndex = index;
        shipDisplay.setMember(member);
        shipDisplay.setShipFacing(facing);
    }

    /** Builds the ship display anew and shows the member in it at the facing it had. */
    public void recreateUI() {
        float facing = shipDisplay.getShipFacing();
        remove(shipDisplay);
        shipDisplay = new RefitDisplay(this);
        add(shipDisplay);
        shipDisplay.setShipFacing(facing);
        if (member != null) {
            shipDisplay.setMember(member);
        }
    }
}
