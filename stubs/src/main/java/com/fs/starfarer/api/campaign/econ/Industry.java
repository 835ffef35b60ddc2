/*
 * Part of the stand-in for the game: an industry built on a market.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.util.Pair;

public interface Industry {

    String getId();

    MarketAPI getMarket();

    boolean isFunctional();

    void supply(String modId, String commodityId, int quantity, String desc);

    MutableCommodityQuantity getSupply(String commodityId);

    Pair<String, Integer> getMaxDeficit(String... commodityIds);

    void setAICoreId(String aiCoreId);

    void setSpecialItem(SpecialItemData specialItem);

    void setHidden(boolean hidden);

    void setImproved(boolean improved);
}
