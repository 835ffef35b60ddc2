/*
 * Rule command that adds fighter wing items to the player fleet's cargo. The wing id comes first
 * and an optional count second.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddWing extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String wingId = params.get(0).getString(memoryMap);
        int num = 1;
        if(params.size() > 1) num = Math.max(1,params.get(1).getInt(memoryMap));
        // The suffix is added only when it is missing, so both "x" and "x_wing" become "x_wing".
        // The count defaults to 1 and is kept at least 1.
        if(!wingId.endsWith("_wing")) wingId += "_wing";
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addFighters(wingId,num);


        return true;
    }
}
