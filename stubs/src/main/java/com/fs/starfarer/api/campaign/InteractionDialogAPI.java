/*
 * Part of the stand-in for the game: the open interaction dialog.
 */
package com.fs.starfarer.api.campaign;

public interface InteractionDialogAPI {
    TextPanelAPI getTextPanel();

    OptionPanelAPI getOptionPanel();

    VisualPanelAPI getVisualPanel();

    SectorEntityToken getInteractionTarget();

    void addOptionSelectedText(Object optionData);

    void makeStoryOption(Object optionData, int storyPoints, float bonusXPFraction, String soundId);

    void dismiss();
}
