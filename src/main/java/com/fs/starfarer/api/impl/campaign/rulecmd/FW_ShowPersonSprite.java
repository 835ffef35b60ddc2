/*
 * Rule command that draws a bounty person's portrait into the dialog's text panel at a given pixel
 * size. It reads a person id, finds that person in BountyDataImporter's data, and places the
 * portrait in a tooltip block that is then appended to the panel.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.BountyDataImporter;

import java.util.List;
import java.util.Map;

/**
 * Shows the person image (sprite).
 * Format: $FW_ShowPersonSprite $person_id $size
 * Size is the size in pixels of final displayed image.
 */
public class FW_ShowPersonSprite extends BaseCommandPlugin {

	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		TextPanelAPI text = dialog.getTextPanel();
		
		String personId = params.get(0).getString(memoryMap);
		float size = params.get(1).getFloat(memoryMap);
		
		// The tooltip is begun before the image is added and committed with addTooltip afterwards,
		// and the image only appears if that order is kept.
		TooltipMakerAPI tooltip = text.beginTooltip();
		BountyDataImporter.FWBountyPerson person = BountyDataImporter.getPersonById(personId);
		tooltip.addImage(person.person.getPortraitSprite(), size);
		text.addTooltip();
		
		return true;
	}
}
