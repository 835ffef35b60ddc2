/*
 * Rule command that moves supplies between the player fleet and the fleet being interacted with.
 * The optional first parameter is the amount, which defaults to one. The optional second flag,
 * when true, makes supplies flow to the player instead of away from them.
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
 * Transfer supply from the player cargo to the other fleet.
 * Or the other direction.
 * If anti parameter is true, transfer direction is towards the player fleet.
 * 
 * Format: $FW_TransferSupply [$amount]  [$anti]
 */
public class FW_TransferSupply extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		int num = 1;
		if (params.size() > 0) {
			// An amount of 0 or less is raised to 1.
			num = Math.max(1, params.get(0).getInt(memoryMap));
		}
		
		boolean anti = false;
		if (params.size() > 1) {
            anti = params.get(1).getBoolean(memoryMap);
        }
		
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		
		SectorEntityToken interactionTarget = dialog.getInteractionTarget();
        // When the dialog target is not a fleet no supplies move, but true is still returned.
        if (interactionTarget instanceof CampaignFleetAPI) {
            CampaignFleetAPI targetFleet = (CampaignFleetAPI)interactionTarget;
            if (anti) {
                // Reverse direction: the other fleet's cargo loses num and the player's gains num,
                // so 8 with anti true moves eight units to the player.
                targetFleet.getCargo().removeSupplies(num);
                cargo.addSupplies(num);
			} else {
				cargo.removeSupplies(num);
                targetFleet.getCargo().addSupplies(num);
			}
        }
		
		return true;
	}
	
}
