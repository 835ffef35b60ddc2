/*
 * Rule command that replaces the portrait of the person active in the current interaction with
 * another sprite.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_ChangePortrait extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

        String spriteName;
        // With two or more parameters, the first two are a settings category and key resolved by
        // getSpriteName. A single parameter is taken as the sprite path directly.
        if(params.size() >= 2){
            String category = params.get(0).getString(memoryMap);
            String key = params.get(1).getString(memoryMap);
            spriteName = Global.getSettings().getSpriteName(category,key);
        }else{
            spriteName = params.get(0).getString(memoryMap);
        }
        SectorEntityToken target = dialog.getInteractionTarget();
        // The interaction target must have an active person, since the result of getActivePerson
        // is used directly.
        target.getActivePerson().setPortraitSprite(spriteName);


        return true;
    }
}
