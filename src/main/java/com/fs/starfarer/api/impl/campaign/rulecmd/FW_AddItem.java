/*
 * Rule command that adds a cargo item to the player fleet. A keyword in the first parameter picks
 * the cargo item type and the second parameter is the item id. Special items take an extra data
 * parameter before the count, so the optional count sits at a different position depending on the
 * type.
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

public class FW_AddItem extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String type = params.get(0).getString(memoryMap);
        String id = params.get(1).getString(memoryMap);
        CargoAPI.CargoItemType itemType = null;
        // The recognised keywords are resource, wing, weapon and special. Any other keyword leaves
        // itemType null, so nothing is added, yet the command still returns true.
        switch (type) {
            case "resource":
                itemType = CargoAPI.CargoItemType.RESOURCES;
                break;
            case "wing":
                itemType = CargoAPI.CargoItemType.FIGHTER_CHIP;
                break;
            case "weapon":
                itemType = CargoAPI.CargoItemType.WEAPONS;
                break;
            case "special":
                itemType = CargoAPI.CargoItemType.SPECIAL;
                break;
        }
        int num = 1;
        if(itemType != null){
            if(itemType == CargoAPI.CargoItemType.SPECIAL){
                // Special items are built as SpecialItemData(id, specialData), so a third parameter is
                // required here and the count moves to the fourth. For example, special, id, data,
                // 2 adds two.
                String specialData = params.get(2).getString(memoryMap);
                if(params.size() > 3) num = Math.max(1,params.get(3).getInt(memoryMap));
                CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
                cargo.addItems(CargoAPI.CargoItemType.SPECIAL,new SpecialItemData(id,specialData),num);
            }else{
                if(params.size() > 2) num = Math.max(1,params.get(2).getInt(memoryMap));
                CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
                cargo.addItems(itemType,id,num);
            }
        }

        return true;
    }
}
