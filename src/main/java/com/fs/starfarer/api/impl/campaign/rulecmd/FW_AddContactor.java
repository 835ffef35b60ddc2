/*
 * Rule command that looks up a bounty person by the id in the first parameter and places that
 * person on the market named by the second parameter, using MarketUtils.addPersonToMarket.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.util.MarketUtils;

import java.util.List;
import java.util.Map;

public class FW_AddContactor extends BaseCommandPlugin {


    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        //Get bounty person by id
        String bpersonId = params.get(0).getString(memoryMap);
        BountyDataImporter.FWBountyPerson bperson =  BountyDataImporter.getPersonById(bpersonId);
        // Returns false before reading the market id when no person matches, so the rule fails and
        // nothing is added.
        if(bperson == null) return false;
        String marketId = params.get(1).getString(memoryMap);
        MarketAPI market = Global.getSector().getEconomy().getMarket(marketId);
        // An unknown market id also returns false, and no market is changed.
        if(market == null) return false;
        MarketUtils.addPersonToMarket(market,bperson.person);
        return true;
    }
}
