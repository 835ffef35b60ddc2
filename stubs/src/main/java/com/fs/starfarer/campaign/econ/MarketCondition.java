/*
 * Part of the stand-in for the game: a condition present on a market, known by its spec id, with
 * whether it has been surveyed and whether it is applied to the market.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.characters.MarketConditionSpecAPI;
import com.fs.starfarer.loading.SpecStore;

public class MarketCondition implements MarketConditionAPI {
    private final String id;
    private final MarketAPI market;
    private boolean surveyed;
    private boolean applied;

    public MarketCondition(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
    }

    @Override
    public String getId() {
        return id;
    }

    public MarketConditionSpecAPI getSpec() {
        return SpecStore.getSpec(MarketConditionSpecAPI.class, id);
    }

    @Override
    public String getName() {
        return getSpec().getName();
    }

    public MarketAPI getMarket() {
        return market;
    }

    public boolean isSurveyed() {
        return surveyed;
    }

    @Override
    public void setSurveyed(boolean surveyed) {
        this.surveyed = surveyed;
    }

    public boolean isApplied() {
        return applied;
    }

    public void apply() {
        applied = true;
    }

    public void unapply() {
        applied = false;
    }
}
