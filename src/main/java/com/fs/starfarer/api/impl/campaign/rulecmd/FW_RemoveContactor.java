/*
 * Rule command that takes a person id and checks it against the bounty people loaded by
 * BountyDataImporter. If the id is found, it detaches the sector's important person with that id
 * from their market and returns true; an unknown id returns false and changes nothing.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.util.MarketUtils;

import java.util.List;
import java.util.Map;

/**
 * Removes contact person from their market.
 * CONTACT SHOULD BE REMOVED ONLY ONCE!
 * Format: $FW_RemoveContactor $person_id 
 */
public class FW_RemoveContactor extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		String bountyPersonId = params.get(0).getString(memoryMap);

		// The bounty registry only decides whether removal happens; the person actually removed is
		// fetched separately from the sector's important people under the same id.
		BountyDataImporter.FWBountyPerson bountyPerson = BountyDataImporter.getPersonById(bountyPersonId);

		if (bountyPerson != null) {
			PersonAPI person = Global.getSector().getImportantPeople().getPerson(bountyPersonId);
			// The market passed in is the person's current one, so the rule does not have to name
			// the market.
			MarketUtils.removePersonFromMarket(person.getMarket(), person);
			return true;
		}

		return false;
	}

}
