/*
 * Part of the stand-in for the game: an industry made from its spec (industries.csv), with the plain
 * supply, demand and flags of BaseIndustry and no effects of its own.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

public class PlainIndustry extends BaseIndustry {

    public PlainIndustry(IndustrySpecAPI spec, MarketAPI market) {
        init(spec.getId(), market);
    }
}
