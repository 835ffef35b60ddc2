/*
 * Rule command that removes items of one of four cargo kinds from the player fleet's cargo. The
 * first parameter picks the kind by keyword and the second is the item id. After that, special
 * items take a data string and then an optional count, while every other kind takes the optional
 * count directly.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

/**
 * Removes amount of items from the player cargo.
 * Format: $FW_RemoveItem $type $id   [$amount]
 */
public class FW_RemoveItem extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String type = params.get(0).getString(memoryMap);
		String itemId = params.get(1).getString(memoryMap);
		
		CargoAPI.CargoItemType itemType = null;
		// Only the four keywords below are recognised, and matching is case-sensitive; any other
		// word leaves itemType null, so nothing is removed, although the command still returns
		// true.
		switch (type) {
			case "resource":
				itemType = CargoAPI.CargoItemType.RESOURCES;
				break;
		
			case "wing":
				itemType = CargoAPI.CargoItemType.FIGHTER_CHIP;
				break;
			
			case "weapon":
				itemType = CargoAPI.CargoItemType.WEAPONS;
				break;
				
			case "special":
				itemType = CargoAPI.CargoItemType.SPECIAL;
				break;
		}

		int num = 1;
		
		if (itemType != null) {
			if (itemType == CargoAPI.CargoItemType.SPECIAL) {
				// For special items the third parameter must be present, and the item is matched
				// by its id together with this data string.
				String specialData = params.get(2).getString(memoryMap);
				if (params.size() > 3) {
					// Example: special, an id, a data string and 0 gives num = max(1, 0) = 1.
					num = Math.max(1, params.get(3).getInt(memoryMap));
				}
				
				CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
				cargo.removeItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData(itemId, specialData), num);
				
			} else {
				if (params.size() > 2) {
					// Example: weapon, an id and 4 removes four; with no count it removes one.
					num = Math.max(1, params.get(2).getInt(memoryMap));
				}
				
				CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
				cargo.removeItems(itemType, itemId, num);
			}
		}
		
		return true;
	}
}
