/*
 * Rule command that adds an id to one of the player faction's known sets: ships, fighters,
 * weapons, hull mods or industries.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_KnowItem extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String type = params.get(0).getString(memoryMap);
        String id = params.get(1).getString(memoryMap);
        // The faction is looked up by the fixed id "player", so the ids go to the player's own
        // faction.
        FactionAPI playerFaction = Global.getSector().getFaction("player");
        // The first parameter picks the set, and must be ship, wing, weapon, hullmod or industry.
        // Any other keyword changes nothing but still returns true.
        switch (type) {
            case "ship":
                playerFaction.getKnownShips().add(id);
                break;
            case "wing":
                playerFaction.getKnownFighters().add(id);
                break;
            case "weapon":
                playerFaction.getKnownWeapons().add(id);
                break;
            case "hullmod":
                playerFaction.getKnownHullMods().add(id);
                break;
            case "industry":
                playerFaction.getKnownIndustries().add(id);
                break;
        }
        return true;
    }
}
