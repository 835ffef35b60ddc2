/*
 * Part of the stand-in for the game: the plugin of a market's storage submarket.
 */
package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.campaign.econ.SubmarketPlugin;

public interface StoragePlugin extends SubmarketPlugin {

    void setPlayerPaidToUnlock(boolean playerPaidToUnlock);
}
