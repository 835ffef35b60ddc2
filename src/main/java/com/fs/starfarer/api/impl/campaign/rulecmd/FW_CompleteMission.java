/*
 * Rule command that marks a mission complete. It ends the mission's intel after a delay, if that
 * intel exists (the ending intel records the completion), and otherwise records the mission id in
 * the bounty tracker itself.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.FWBountyTracker;
import fw.lib.campaign.academy.FWMissionIntel;

import java.util.List;
import java.util.Map;

public class FW_CompleteMission extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String missionId = params.get(0).getString(memoryMap);
        FWMissionIntel missionIntel = FWBountyTracker.getIntelFor(missionId);
        if (missionIntel != null) {
            missionIntel.endAfterDelay();
        } else {
            FWBountyTracker.getTracker().addCompleteMission(missionId);
        }
        return true;
    }
}
