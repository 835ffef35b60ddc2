/*
 * Part of the stand-in for the game: a submarket (open market, storage, ...) of a market.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.FactionAPI;

public interface SubmarketAPI {

    String getSpecId();

    SubmarketSpecAPI getSpec();

    SubmarketPlugin getPlugin();

    void setFaction(FactionAPI faction);
}
