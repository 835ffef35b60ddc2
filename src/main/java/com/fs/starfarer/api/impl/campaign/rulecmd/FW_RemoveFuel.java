/*
 * Rule command that removes fuel from the player fleet's cargo; its only, optional parameter is
 * the amount, which defaults to one.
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
 * Removes amount of fuel from player cargo.
 * Format: $FW_RemoveFuel [$amount]
 */
public class FW_RemoveFuel extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		int num = 1;
		if (params.size() > 0) {
			// Amounts below one are raised to one, so a parameter of 0 still removes one unit of
			// fuel.
			num = Math.max(1, params.get(0).getInt(memoryMap));
		}
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		cargo.removeFuel(num);
		
		// Success is reported whatever the cargo held beforehand.
		return true;
	}
}
