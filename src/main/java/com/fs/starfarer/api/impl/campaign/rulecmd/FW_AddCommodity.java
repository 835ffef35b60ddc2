/*
 * Rule command that adds a commodity to the player fleet's cargo. The first parameter is the
 * commodity id and an optional second parameter is the quantity.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddCommodity extends BaseCommandPlugin{
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String type = params.get(0).getString(memoryMap);
        int num = 1;
        // A missing count means 1, and any count below 1 is raised to 1, so 0 or -5 both add one
        // unit while 20 adds 20.
        if(params.size() > 1) num = Math.max(1,params.get(1).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addCommodity(type,num);
        return true;
    }
}
