/*
 * Rule command that adds fuel to the player fleet's cargo, taking the amount from an optional
 * first parameter.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddFuel extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        int num = 1;
        // With no parameter one unit is added, and values below 1 are raised to 1, so 0 gives 1
        // and 300 gives 300.
        if(params.size() > 0) num = Math.max(1,params.get(0).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addFuel(num);
        return true;
    }
}
