/*
 * Part of the stand-in for the game: one commodity on one market. Its stockpile figures (supply,
 * demand and the excess of supply over demand, in items) are taken from the market's industries
 * whenever the market's stockpiles are updated.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;

public class CommodityOnMarket implements CommodityOnMarketAPI {
    private final String commodityId;
    private final MarketAPI market;
    private float supply;
    private float demand;

    public CommodityOnMarket(String commodityId, MarketAPI market) {
        this.commodityId = commodityId;
        this.market = market;
        updateStockpile();
    }

    public String getCommodityId() {
        return commodityId;
    }

    /** Takes the supply and demand (in economy units) from the market's industries now. */
    public void updateStockpile() {
        supply = BaseIndustry.getMarketSupply(market, commodityId);
        demand = BaseIndustry.getMarketDemand(market, commodityId);
    }

    public float getSupply() {
        return supply;
    }

    public float getDemand() {
        return demand;
    }

    /** The supply left over after demand, in items (economy units times the commodity's unit). */
    @Override
    public float getExcessQuantity() {
        CommoditySpecAPI spec = Global.getSettings().getCommoditySpec(commodityId);
        return Math.max(0f, supply - demand) * spec.getEconUnit();
    }
}
