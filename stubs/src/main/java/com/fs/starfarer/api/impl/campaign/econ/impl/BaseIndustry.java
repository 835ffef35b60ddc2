/*
 * Part of the stand-in for the game: the base class of the game's industries. An industry sits on a
 * market and keeps what it supplies and demands per commodity (each a stat with modifiers by id),
 * its AI core, special item and hidden/improved/functional flags. A demand the market cannot meet
 * lowers the industry's supply (applyDeficitToProduction), which updateSupplyAndDemandModifiers
 * does from the current shortfall.
 */
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseIndustry implements Industry {
    /** Modifier id of a deficit applied to production, followed by the index it was applied with. */
    public static final String DEFICIT_MOD_ID = "deficit_";

    protected String id;
    protected MarketAPI market;
    protected boolean functional = true;
    protected String aiCoreId;
    protected SpecialItemData specialItem;
    protected boolean hidden;
    protected boolean improved;
    protected final Map<String, MutableCommodityQuantity> supply = new LinkedHashMap<>();
    protected final Map<String, MutableCommodityQuantity> demand = new LinkedHashMap<>();

    /** The amount of one commodity an industry supplies or demands. */
    public static class CommodityQuantity implements MutableCommodityQuantity {
        private final String commodityId;
        private final MutableStat quantity = new MutableStat();

        public CommodityQuantity(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        @Override
        public MutableStat getQuantity() {
            return quantity;
        }
    }

    /** Binds the industry to its id and market; the market calls it when the industry is added. */
    public void init(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
    }

    @Override
    public String getId() {
        return id;
    }

    public IndustrySpecAPI getSpec() {
        return Global.getSettings().getIndustrySpec(id);
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    /** Applies the industry's effects on its market: here its supply and demand modifiers. */
    public void apply() {
        updateSupplyAndDemandModifiers();
    }

    @Override
    public boolean isFunctional() {
        return functional;
    }

    public void setFunctional(boolean functional) {
        this.functional = functional;
    }

    @Override
    public void supply(String modId, String commodityId, int quantity, String desc) {
        getSupply(commodityId).getQuantity().modifyFlat(modId, quantity, desc);
    }

    public void demand(String modId, String commodityId, int quantity, String desc) {
        getDemand(commodityId).getQuantity().modifyFlat(modId, quantity, desc);
    }

    @Override
    public MutableCommodityQuantity getSupply(String commodityId) {
        return supply.computeIfAbsent(commodityId, CommodityQuantity::new);
    }

    public MutableCommodityQuantity getDemand(String commodityId) {
        return demand.computeIfAbsent(commodityId, CommodityQuantity::new);
    }

    public List<MutableCommodityQuantity> getAllSupply() {
        return new ArrayList<>(supply.values());
    }

    public List<MutableCommodityQuantity> getAllDemand() {
        return new ArrayList<>(demand.values());
    }

    /**
     * The demanded commodity (among the given ids) whose demand the market's supply falls short of
     * the most, with that shortfall; (null, 0) when nothing is short.
     */
    @Override
    public Pair<String, Integer> getMaxDeficit(String... commodityIds) {
        Pair<String, Integer> result = new Pair<>(null, 0);
        for (String commodityId : commodityIds) {
            MutableCommodityQuantity demanded = demand.get(commodityId);
            if (demanded == null) {
                continue;
            }
            float available = getMarketSupply(market, commodityId);
            int deficit = Math.round(demanded.getQuantity().getModifiedValue() - available);
            if (deficit > result.two) {
                result.one = commodityId;
                result.two = deficit;
            }
        }
        return result;
    }

    /** How much of a commodity all the industries of a market supply together. */
    public static float getMarketSupply(MarketAPI market, String commodityId) {
        float total = 0f;
        for (Industry industry : market.getIndustries()) {
            if (industry instanceof BaseIndustry) {
                MutableCommodityQuantity supplied = ((BaseIndustry) industry).supply.get(commodityId);
                if (supplied != null) {
                    total += supplied.getQuantity().getModifiedValue();
                }
            }
        }
        return total;
    }

    /** How much of a commodity all the industries of a market demand together. */
    public static float getMarketDemand(MarketAPI market, String commodityId) {
        float total = 0f;
        for (Industry industry : market.getIndustries()) {
            if (industry instanceof BaseIndustry) {
                MutableCommodityQuantity demanded = ((BaseIndustry) industry).demand.get(commodityId);
                if (demanded != null) {
                    total += demanded.getQuantity().getModifiedValue();
                }
            }
        }
        return total;
    }

    /**
     * Lowers the supply of each given commodity this industry supplies by the deficit's amount, as a
     * modifier keyed by the index; a deficit of 0 or less removes that modifier.
     */
    protected void applyDeficitToProduction(int index, Pair<String, Integer> deficit, String... commodities) {
        String modId = DEFICIT_MOD_ID + index;
        for (String commodityId : commodities) {
            MutableCommodityQuantity supplied = supply.get(commodityId);
            if (supplied == null) {
                continue;
            }
            if (deficit.two == null || deficit.two <= 0) {
                supplied.getQuantity().unmodifyFlat(modId);
            } else {
                supplied.getQuantity().modifyFlat(modId, -deficit.two, deficit.one + " shortage");
            }
        }
    }

    /** Sets the supply modifiers from the current shortfall of what the industry demands. */
    protected void updateSupplyAndDemandModifiers() {
        String[] supplied = supply.keySet().toArray(new String[0]);
        applyDeficitToProduction(0, getMaxDeficit(demand.keySet().toArray(new String[0])), supplied);
    }

    public String getAICoreId() {
        return aiCoreId;
    }

    @Override
    public void setAICoreId(String aiCoreId) {
        this.aiCoreId = aiCoreId;
    }

    public SpecialItemData getSpecialItem() {
        return specialItem;
    }

    @Override
    public void setSpecialItem(SpecialItemData specialItem) {
        this.specialItem = specialItem;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isImproved() {
        return improved;
    }

    @Override
    public void setImproved(boolean improved) {
        this.improved = improved;
    }
}
