/*
 * Rule command that moves weapons of one id between the player fleet's cargo and the cargo of the
 * fleet being interacted with. The parameters are the weapon id, an optional count that defaults
 * to one, and an optional flag that reverses the direction so the weapons go to the player.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

/**
 * Transfer weapons from the player cargo to the other fleet.
 * Or the other direction.
 * If anti parameter is true, transfer direction is towards the player fleet.
 * 
 * Format: $FW_TransferWeapon $weapon_id  [$amount]  [$anti]
 */
public class FW_TransferWeapon extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String weaponId = params.get(0).getString(memoryMap);
		int num = 1;
		if (params.size() > 1) {
			// Counts below one are raised to one, so -2 moves a single weapon.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		boolean anti = false;
		if (params.size() > 2) {
            anti = params.get(2).getBoolean(memoryMap);
        }
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		
		SectorEntityToken interactionTarget = dialog.getInteractionTarget();
        // Only a fleet target has cargo; for any other kind of entity nothing moves and the
        // command still returns true.
        if (interactionTarget instanceof CampaignFleetAPI) {
            CampaignFleetAPI targetFleet = (CampaignFleetAPI)interactionTarget;
            if (anti) {
                targetFleet.getCargo().removeWeapons(weaponId, num);
                cargo.addWeapons(weaponId, num);
			} else {
				// Default direction: the player's cargo loses num weapons and the other fleet's
				// gains num, so a count of 2 hands over two.
				cargo.removeWeapons(weaponId, num);
                targetFleet.getCargo().addWeapons(weaponId, num);
			}
        }
		
		return true;
	}
	
}
