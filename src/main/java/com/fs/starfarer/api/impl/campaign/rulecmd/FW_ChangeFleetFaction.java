/*
 * Rule command that moves the entity the dialog is interacting with into the faction whose id is
 * in the first parameter.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_ChangeFleetFaction extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String faction = params.get(0).getString(memoryMap);
        SectorEntityToken target = dialog.getInteractionTarget();
        // This changes the interaction target, not the player fleet, and returns true without
        // checking the id.
        target.setFaction(faction);
        return true;
    }
}
