/*
 * Rule command that offers a story-point option in the dialog, but only when the player has at
 * least the required number of story points.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddStoryOption extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        String optionId = params.get(0).getString(memoryMap);
        String optionName = params.get(1).getString(memoryMap);
        int pointNum = params.get(2).getInt(memoryMap);
        float xp = params.get(3).getFloat(memoryMap);
        if(Global.getSector().getPlayerPerson().getStats().getStoryPoints() >= pointNum){
            dialog.getOptionPanel().addOption(optionName,optionId);
            // The fourth parameter is scaled by 0.01, so a value of 50 passes 0.5 to
            // makeStoryOption.
            dialog.makeStoryOption(optionId,pointNum,xp*0.01f,"ui_char_spent_story_point");
        }

        // Returns false in every case, including after the option has been added.
        return false;
    }
}
