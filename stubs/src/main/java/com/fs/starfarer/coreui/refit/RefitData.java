/*
 * Part of the stand-in for the game: what the refit display is refitting, the fleet member.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.campaign.fleet.FleetMember;

public class RefitData {
    private final FleetMember member;

    public RefitData(FleetMember member) {
        this.member = member;
    }

    public FleetMember getMember() {
        return member;
    }
}
