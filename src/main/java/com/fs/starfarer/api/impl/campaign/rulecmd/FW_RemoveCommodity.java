/*
 * Rule command that removes a commodity from the player fleet's cargo. It reads the commodity id
 * and an optional count, which defaults to one, and always reports success.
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
 * Removes amount of commodity from the player cargo.
 * Format: $FW_RemoveCommodity $id   [$amount]
 */
public class FW_RemoveCommodity extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String type = params.get(0).getString(memoryMap);
		// With no second parameter, exactly one unit is removed.
		int num = 1;
		if (params.size() > 1) {
			// A count below one is raised to one, so 0 or -5 both remove a single unit and the
			// command never asks to remove nothing.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		cargo.removeCommodity(type, num);
		
		return true;
	}
}
