/*
 * Rule command that moves fighter wing chips of one id between the player fleet's cargo and the
 * cargo of the fleet being interacted with. The parameters are the wing id, an optional count that
 * defaults to one, and an optional flag that reverses the direction so the chips go to the player.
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
 * Transfer fighter wings from the player cargo to the other fleet.
 * Or the other direction.
 * If anti parameter is true, transfer direction is towards the player fleet.
 * 
 * Format: $FW_TransferWing $wing_id  [$amount]  [$anti]
 */
public class FW_TransferWing extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		String wingId = params.get(0).getString(memoryMap);
		int num = 1;
		if (params.size() > 1) {
			// Counts below one are raised to one.
			num = Math.max(1, params.get(1).getInt(memoryMap));
		}
		
		boolean anti = false;
		if (params.size() > 2) {
            anti = params.get(2).getBoolean(memoryMap);
        }
		
		// The id is normalised to end in "_wing", so "x" and "x_wing" both move the chip "x_wing",
		// and the same id is used on both cargos.
		if(!wingId.endsWith("_wing")){
			wingId += "_wing";
		}

		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		
		SectorEntityToken interactionTarget = dialog.getInteractionTarget();
        // Only a fleet target has cargo; for any other entity nothing moves, yet true is still
        // returned.
        if (interactionTarget instanceof CampaignFleetAPI) {
            CampaignFleetAPI targetFleet = (CampaignFleetAPI)interactionTarget;
            if (anti) {
                // Reverse direction: the other fleet loses num chips and the player gains num, so
                // anti true with 3 moves three chips to the player.
                targetFleet.getCargo().removeFighters(wingId, num);
                cargo.addFighters(wingId, num);
			} else {
				cargo.removeFighters(wingId, num);
                targetFleet.getCargo().addFighters(wingId, num);
			}
        }
		
		return true;
	}
	
}
