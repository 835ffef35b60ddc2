/*
 * Part of the stand-in for the game: the option list of an interaction dialog.
 */
package com.fs.starfarer.api.campaign;

public interface OptionPanelAPI {
    void clearOptions();

    void addOption(String text, Object data);
}
