/*
 * Part of the stand-in for the game: the text area of an interaction dialog. It keeps every paragraph
 * and tooltip added, in order.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TextPanel implements TextPanelAPI {
    private final List<String> paragraphs = new ArrayList<>();
    private final List<Color> colors = new ArrayList<>();
    private final List<Tooltip> tooltips = new ArrayList<>();
    private Tooltip openTooltip;

    @Override
    public void addPara(String text) {
        addPara(text, null);
    }

    @Override
    public void addPara(String text, Color color) {
        paragraphs.add(text);
        colors.add(color);
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    /** The colour of each paragraph (null for the default colour). */
    public List<Color> getColors() {
        return colors;
    }

    /** A new tooltip to fill; addTooltip puts it on the panel. */
    @Override
    public TooltipMakerAPI beginTooltip() {
        openTooltip = new Tooltip();
        return openTooltip;
    }

    @Override
    public void addTooltip() {
        if (openTooltip != null) {
            tooltips.add(openTooltip);
            openTooltip = null;
        }
    }

    public List<Tooltip> getTooltips() {
        return tooltips;
    }
}
