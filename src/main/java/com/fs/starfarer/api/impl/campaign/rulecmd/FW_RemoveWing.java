/*
 * Rule command that removes fighter wing chips of one id from the player fleet's cargo. An
 * optional count follows the id and defaults to one.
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
 * Removes amount of fighter wings from the player cargo.
 * Format: $FW_RemoveWing $wing_id   [$amount]
 */
public class FW_RemoveWing extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String wingId = params.get(0).getString(memoryMap);
		int num = 1;
		if (params.size() > 1) {
			// Counts below one are raised to one, so 0 still removes one chip.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		// The id is normalised to end in "_wing", so both "x" and "x_wing" remove the chip
		// "x_wing"; an id that already ends that way is left unchanged.
		if(!wingId.endsWith("_wing")){
			wingId += "_wing";
		}

		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		cargo.removeFighters(wingId, num);
		
		return true;
	}
}
