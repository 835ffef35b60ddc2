/*
 * Part of the stand-in for the game: the sector's economy, which holds every market in the order
 * they were added. A market added is marked as in the economy; one removed is not.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.List;

public class Economy implements EconomyAPI {
    private final List<MarketAPI> markets = new ArrayList<>();

    @Override
    public List<MarketAPI> getMarketsCopy() {
        return new ArrayList<>(markets);
    }

    /** The first market with that id, or null. */
    @Override
    public MarketAPI getMarket(String id) {
        for (MarketAPI market : markets) {
            if (market.getId().equals(id)) {
                return market;
            }
        }
        return null;
    }

    @Override
    public void addMarket(MarketAPI market, boolean withJunkAndChatter) {
        if (!markets.contains(market)) {
            markets.add(market);
        }
        if (market instanceof Market) {
            ((Market) market).setInEconomy(true);
        }
    }

    @Override
    public void removeMarket(MarketAPI market) {
        markets.remove(market);
        if (market instanceof Market) {
            ((Market) market).setInEconomy(false);
        }
    }

    /** Takes the market's commodity figures from its industries now. */
    @Override
    public void forceStockpileUpdate(MarketAPI market) {
        if (market instanceof Market) {
            ((Market) market).updateStockpiles();
        }
    }
}
