/*
 * Rule command that moves a commodity between the player fleet's cargo and the cargo of the fleet
 * being interacted with. The parameters are the commodity id, an optional count that defaults to
 * one, and an optional flag that reverses the direction so the goods flow to the player.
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
 * Transfer commodity from the player cargo to the other fleet.
 * Or the other direction.
 * If anti parameter is true, transfer direction is towards the player fleet.
 * 
 * Format: $FW_TransferCommodity $id   [$amount]  [$anti]
 */
public class FW_TransferCommodity extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String type = params.get(0).getString(memoryMap);
		int num = 1;
		if (params.size() > 1) {
			// Counts below one are raised to one, so 0 moves a single unit.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		boolean anti = false;
		if (params.size() > 2) {
            anti = params.get(2).getBoolean(memoryMap);
        }
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		
		SectorEntityToken interactionTarget = dialog.getInteractionTarget();
        // Only a fleet target has cargo to exchange with; for a planet, station or other entity
        // nothing moves, yet the command still returns true.
        if (interactionTarget instanceof CampaignFleetAPI) {
            CampaignFleetAPI targetFleet = (CampaignFleetAPI)interactionTarget;
            if (anti) {
                // Reverse direction: the other fleet loses num units and the player gains the same
                // num, so anti true with a count of 5 moves five units to the player.
                targetFleet.getCargo().removeCommodity(type, num);
                cargo.addCommodity(type, num);
			} else {
				cargo.removeCommodity(type, num);
                targetFleet.getCargo().addCommodity(type, num);
			}
        }
		
		return true;
	}
	
}
