/*
 * Rule command that appends one paragraph to the dialog's text panel. The text comes from the
 * first parameter, and its color is picked by RuleCMDOptionUtils.getTextColorFromString from the
 * id in the second.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.RuleCMDOptionUtils;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class FW_AddText extends BaseCommandPlugin {

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        TextPanelAPI panel = dialog.getTextPanel();
        String text = params.get(0).getString(memoryMap);
        // Both parameters must be present, because the color id is read without a size check.
        String colorId = params.get(1).getString(memoryMap);
        Color color = RuleCMDOptionUtils.getTextColorFromString(colorId);
        panel.addPara(text,color);
        return true;
    }
}
