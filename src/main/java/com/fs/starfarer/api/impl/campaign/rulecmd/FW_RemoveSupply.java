/*
 * Rule command that removes supplies from the player fleet's cargo; its only, optional parameter
 * is the amount, which defaults to one unit.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

/**
 * Removes amount of supplies from player cargo.
 * Format: $FW_RemoveSupply [$amount]
 */
public class FW_RemoveSupply extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		int num = 1;
		if (params.size() > 0) {
			// Amounts below one are raised to one, so a parameter of -3 still removes a single
			// unit.
			num = Math.max(1, params.get(0).getInt(memoryMap));
		}
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		cargo.removeSupplies(num);
		
		// The command reports success unconditionally.
		return true;
	}
}
