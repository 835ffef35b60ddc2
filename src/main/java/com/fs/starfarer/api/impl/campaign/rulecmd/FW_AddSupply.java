/*
 * Rule command that adds supplies to the player fleet's cargo, using an optional first parameter
 * as the amount.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddSupply extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        int num = 1;
        // A missing amount or one below 1 becomes 1, so passing 0 adds one supply and passing 40
        // adds forty.
        if(params.size() > 0) num = Math.max(1,params.get(0).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addSupplies(num);
        return true;
    }
}
