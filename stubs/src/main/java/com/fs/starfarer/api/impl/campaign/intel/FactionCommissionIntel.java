/*
 * Part of the stand-in for the game: the intel entry of a commission with a faction.
 */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.FactionAPI;

public class FactionCommissionIntel extends BaseIntelPlugin {
    public static final Object UPDATE_PARAM_ACCEPTED = new Object();

    protected FactionAPI faction;
    protected boolean accepted;

    public FactionCommissionIntel(FactionAPI faction) {
        this.faction = faction;
    }

    public void missionAccepted() {
        accepted = true;
    }
}
