/*
 * Rule command used as a condition: it reads a mission id and returns the bounty tracker's answer
 * on whether that mission has been completed at least once.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.FWBountyTracker;

import java.util.List;
import java.util.Map;

/**
 * Format: $FW_MissionCompleted $missionID
 * Returns true if the mission was completed at least once in this save.
 */
public class FW_MissionCompleted extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Only the first parameter is read, and any further tokens are ignored.
        String missionId = params.get(0).getString(memoryMap);
        return FWBountyTracker.getTracker().isMissionCompletedOnce(missionId);
    }
}
