/*
 * Part of the stand-in for the game: the option list of an interaction dialog, option data -> text in
 * the order they were added.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.OptionPanelAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionPanel implements OptionPanelAPI {
    private final Map<Object, String> options = new LinkedHashMap<>();

    @Override
    public void clearOptions() {
        options.clear();
    }

    @Override
    public void addOption(String text, Object data) {
        options.put(data, text);
    }

    public Map<Object, String> getOptions() {
        return options;
    }
}
