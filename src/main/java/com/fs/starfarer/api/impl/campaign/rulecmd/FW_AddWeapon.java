/*
 * Rule command that adds weapons with the id from the first parameter to the player fleet's cargo.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddWeapon extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String weaponId = params.get(0).getString(memoryMap);
        int num = 1;
        // The optional second parameter sets the count. It defaults to 1 and is kept at least 1,
        // so -3 adds one weapon and 4 adds four.
        if(params.size() > 1) num = Math.max(1,params.get(1).getInt(memoryMap));
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        cargo.addWeapons(weaponId,num);
        return true;
    }
}
