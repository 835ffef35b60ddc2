/*
 * Rule condition that is true when the first faction's standing toward the second is at the given
 * reputation level or worse.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_FacRepLTE extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String fac1 = params.get(0).getString(memoryMap);
        String fac2 = params.get(1).getString(memoryMap);
        String repLevelStr = params.get(2).getString(memoryMap);
        // The third parameter must be an exact RepLevel constant name, or valueOf throws
        // IllegalArgumentException and the command ends.
        RepLevel repLevel = RepLevel.valueOf(repLevelStr);
        return Global.getSector().getFaction(fac1).isAtBest(fac2, repLevel);
    }
}
