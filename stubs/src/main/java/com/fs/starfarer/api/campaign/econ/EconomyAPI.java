/*
 * Part of the stand-in for the game: the sector's economy, which holds every market.
 */
package com.fs.starfarer.api.campaign.econ;

import java.util.List;

public interface EconomyAPI {

    List<MarketAPI> getMarketsCopy();

    MarketAPI getMarket(String id);

    void addMarket(MarketAPI market, boolean withJunkAndChatter);

    void removeMarket(MarketAPI market);

    void forceStockpileUpdate(MarketAPI market);
}
