/*
 * Part of the stand-in for the game: the text area of an interaction dialog.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public interface TextPanelAPI {
    void addPara(String text);

    void addPara(String text, Color color);

    TooltipMakerAPI beginTooltip();

    void addTooltip();
}
