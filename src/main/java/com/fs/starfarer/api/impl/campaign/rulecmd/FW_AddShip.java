/*
 * Rule command that adds a ship to the player fleet from a variant id and can also name it and
 * print a gain line. It first compares the id with every known variant id. If none matches, it
 * retries with "_Hull" appended, then builds the member through FWFleetUtils.addShip.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.FWFleetUtils;

import java.util.List;
import java.util.Map;

public class FW_AddShip extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String shipId = params.get(0).getString(memoryMap);
        String variantId = null;
        for(String id : Global.getSettings().getAllVariantIds()){
            if(id.equals(shipId)){
                variantId = id;
            }
        }
        if(variantId == null){
            // An id with no exact match is retried with the suffix, so passing "x" can resolve to
            // the variant "x_Hull".
            shipId +="_Hull";
            for(String id : Global.getSettings().getAllVariantIds()){
                if(id.equals(shipId)){
                    variantId = id;
                }
            }
        }
        CampaignFleetAPI player = Global.getSector().getPlayerFleet();
        FleetMemberAPI member = FWFleetUtils.addShip(variantId);
        if(params.size() > 1){
            String name = params.get(1).getString(memoryMap);
            member.setShipName(name);
        }
        player.getFleetData().addFleetMember(member);
        // CR is set to its maximum after the member joins the fleet, so the new ship starts at
        // full readiness.
        member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        if(params.size() > 2){
            boolean show = params.get(2).getBoolean(memoryMap);
            // When the third parameter is true, the standard ship-gain line is printed through
            // AddShip.addShipGainText. Using it means the name parameter must also be given, since
            // that is the second parameter.
            if(show) AddShip.addShipGainText(member,dialog.getTextPanel());
        }
        return true;
    }
}
