/*
 * Rule command that looks up a market by id in the sector economy and hands it to another faction
 * through MarketUtils.setFaction. It returns false when no market has that id.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.MarketUtils;

import java.util.List;
import java.util.Map;

/**
 * Set market faction (owner).
 * Usage: $FW_SetMarketFaction $marketId $toFactionId
 */
public class FW_SetMarketFaction extends BaseCommandPlugin {

	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		String marketId = params.get(0).getString(memoryMap);
		MarketAPI market = Global.getSector().getEconomy().getMarket(marketId);
		if (market == null) {
			// The target faction id is only read once the market has been found, so a bad market
			// id changes nothing.
			return false;
		}

		String toFactionId = params.get(1).getString(memoryMap);
		// The false flag is passed unchanged; what it controls is decided inside MarketUtils.
		MarketUtils.setFaction(market, toFactionId, false);

		return true;
	}

}
