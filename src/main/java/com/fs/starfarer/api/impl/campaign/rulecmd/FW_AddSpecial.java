/*
 * Rule command that adds one special item to the player fleet's cargo. The item is built as
 * SpecialItemData from the first parameter and the data string in the second.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddSpecial extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String itemId = params.get(0).getString(memoryMap);
        String data = params.get(1).getString(memoryMap);
        int num = 1;
        // The optional third parameter is the count. It defaults to 1 and is raised to 1 when
        // lower, so 0 still gives one item.
        if(params.size() > 2) num = Math.max(1,params.get(2).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addSpecial(new SpecialItemData(itemId,data),num);
        return true;
    }
}
