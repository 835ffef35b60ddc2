/*
 * Rule command that removes weapons of one id from the player fleet's cargo. It reads the weapon
 * id first and an optional count second.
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
 * Removes amount of weapons from the player cargo.
 * Format: $FW_RemoveWeapon $weapon_id   [$amount]
 */
public class FW_RemoveWeapon extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String weaponId = params.get(0).getString(memoryMap);
		// With no count given, one weapon is removed.
		int num = 1;
		if (params.size() > 1) {
			// Counts below one become one, so 0 removes one weapon, while a count of 3 removes
			// three.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		cargo.removeWeapons(weaponId, num);
		
		// True is returned whether or not any weapon was present.
		return true;
	}
}
