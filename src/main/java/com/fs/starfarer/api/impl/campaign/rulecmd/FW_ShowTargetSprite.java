/*
 * Rule command that shows the portrait of a bounty's target person in the dialog's text panel. It
 * looks up a mission stage by id through BountyDataImporter. When that stage is a bounty, it adds
 * the target's portrait at the given size to a tooltip that is then appended to the panel.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.campaign.academy.FWBounty;
import fw.lib.campaign.academy.FWMissionData;

import java.util.List;
import java.util.Map;

/**
 * Shows the target person image (sprite).
 * Format: $FW_ShowTargetSprite $bounty_id $size
 * Size is the size in pixels of final displayed image.
 */
public class FW_ShowTargetSprite extends BaseCommandPlugin {

	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

		TextPanelAPI text = dialog.getTextPanel();

		String bountyId = params.get(0).getString(memoryMap);
		// The size is read as a float and passed straight to addImage.
		float size = params.get(1).getFloat(memoryMap);

		TooltipMakerAPI tooltip = text.beginTooltip();
		FWMissionData missionData = BountyDataImporter.getStageById(bountyId);

		// A stage that is not an FWBounty, or a null result, fails this check: no image is drawn,
		// but an empty tooltip is still added and true is returned.
		if (missionData instanceof FWBounty bounty) {
			tooltip.addImage(bounty.getTargetPerson().getPortraitSprite(), size);
		}

		text.addTooltip();

		return true;
	}
}
