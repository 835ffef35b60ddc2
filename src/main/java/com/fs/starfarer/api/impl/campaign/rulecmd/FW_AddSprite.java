/*
 * Rule command that shows an image in the dialog's text panel. It opens a tooltip, adds the sprite
 * to it, then puts the tooltip into the panel.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class FW_AddSprite extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        TextPanelAPI panel = dialog.getTextPanel();
        TooltipMakerAPI tooltip = panel.beginTooltip();
        float size;
        String spriteName;
        // With three or more parameters, the sprite comes from a settings category and key, and
        // the size is third. With fewer, the first parameter is the sprite path itself and the
        // second is the size.
        if(params.size() >=3){
            String category = params.get(0).getString(memoryMap);
            String key = params.get(1).getString(memoryMap);
            size = params.get(2).getFloat(memoryMap);
            spriteName = Global.getSettings().getSpriteName(category,key);
        }else{
            spriteName = params.get(0).getString(memoryMap);
            size = params.get(1).getFloat(memoryMap);
        }
        tooltip.addImage(spriteName,size);
        // Adds the tooltip opened above, now holding the image, to the panel.
        panel.addTooltip();
        return true;
    }
}
