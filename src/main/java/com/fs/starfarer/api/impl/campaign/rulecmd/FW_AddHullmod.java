/*
 * Rule command that puts hullmod items with the id from the first parameter into the player
 * fleet's cargo. An optional second parameter gives the count.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddHullmod extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String id = params.get(0).getString(memoryMap);
        int num = 1;
        // The count defaults to 1 and Math.max keeps it at least 1, so a negative count still adds
        // one.
        if(params.size() > 1) num = Math.max(1,params.get(1).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addHullmods(id,num);
        return true;
    }
}
