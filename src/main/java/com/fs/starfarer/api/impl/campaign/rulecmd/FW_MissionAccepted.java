/*
 * Rule condition that is true when FWBountyTracker.isMissionAccept reports the mission id from the
 * first parameter as accepted.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.FWBountyTracker;

import java.util.List;
import java.util.Map;

public class FW_MissionAccepted extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String missionId = params.get(0).getString(memoryMap);
        return FWBountyTracker.getTracker().isMissionAccept(missionId);
    }
}
