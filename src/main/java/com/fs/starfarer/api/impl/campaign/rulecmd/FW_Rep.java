/*
 * Rule command that shifts a faction relationship by a whole-number percentage. With two
 * parameters it passes the change for one faction, together with the dialog's text panel, to
 * FactionUtils.changeRelation. With three parameters it adjusts the first faction's relationship
 * to a second faction directly through the faction API.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.FactionUtils;

import java.util.List;
import java.util.Map;

/**
 * Change relations of a faction.
 * Usage: $FW_Rep $factionId $countedFactionId $deltaAmount
 * deltaAmount is the amount of change (can be negative)
 */
public class FW_Rep extends BaseCommandPlugin {

	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		String factionId = params.get(0).getString(memoryMap);

		if (params.size() == 2) {
			// The percentage is converted to a fraction: 15 becomes 0.15 and -20 becomes -0.2.
			float delta = params.get(1).getInt(memoryMap) * 0.01f;
			FactionUtils.changeRelation(dialog.getTextPanel(), factionId, delta);
		} else {
			String otherFactionId = params.get(1).getString(memoryMap);
			float delta = params.get(2).getInt(memoryMap) * 0.01f;

			// This branch reads the current value and writes back the current value plus delta,
			// e.g. 0.30 + 0.15 = 0.45. It goes straight through FactionAPI, so nothing is printed
			// to the text panel.
			FactionAPI fac = Global.getSector().getFaction(factionId);
			float rep = fac.getRelationship(otherFactionId);
			fac.setRelationship(otherFactionId, rep + delta);
		}

		return true;
	}

}
