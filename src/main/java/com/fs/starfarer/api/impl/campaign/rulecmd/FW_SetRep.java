/*
 * Rule command that sets a relationship to an absolute whole-number percentage. With two
 * parameters it aims at the faction's relationship with the player and applies the target as a
 * change through FactionUtils.changeRelation. With three parameters it writes the first faction's
 * relationship to the second outright.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.FactionUtils;

import java.util.List;
import java.util.Map;

/**
 * Sets relations of one faction to another.
 * Usage: $FW_SetRep $factionId $countedFactionId $percentage
 */
public class FW_SetRep extends BaseCommandPlugin {

	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		String factionId = params.get(0).getString(memoryMap);

		if (params.size() == 2) {
			float rep = params.get(1).getInt(memoryMap) * 0.01f;
			// The target is turned into a delta against the current player relationship: a target
			// of 25 gives 0.25, and with a current value of 0.10 the change passed on is 0.15.
			float difference = rep - Global.getSector().getFaction(factionId).getRelationship(Factions.PLAYER);
			FactionUtils.changeRelation(dialog.getTextPanel(), factionId, difference);
		} else {
			String otherFactionId = params.get(1).getString(memoryMap);
			int rep = params.get(2).getInt(memoryMap);

			FactionAPI fac = Global.getSector().getFaction(factionId);
			// Here the value is written outright: 40 becomes 0.40, whatever the relationship was
			// before.
			fac.setRelationship(otherFactionId, rep * 0.01f);
		}

		return true;
	}

}
