/*
 * Rule command that reads a mission id from its first parameter, resolving memory references, and
 * passes it with the dialog and memory map to FWMissionHub.acceptMission.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.FWMissionHub;

import java.util.List;
import java.util.Map;

public class FW_AcceptMission extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

        String missionId = params.get(0).getString(memoryMap);
        FWMissionHub.acceptMission(dialog,memoryMap,missionId);

        // Returns true whatever acceptMission did, so the rule counts as having run.
        return true;
    }

}
