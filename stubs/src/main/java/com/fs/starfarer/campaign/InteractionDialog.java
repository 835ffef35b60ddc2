/*
 * Part of the stand-in for the game: an open interaction dialog. Its text, option and visual panels keep
 * what is added to them; selectOption picks one of the shown options and tells the plugin.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class InteractionDialog implements InteractionDialogAPI {
    /** A story option: the story points it costs, its bonus XP fraction and its sound. */
    public static class StoryOption {
        public final int storyPoints;
        public final float bonusXPFraction;
        public final String soundId;

        public StoryOption(int storyPoints, float bonusXPFraction, String soundId) {
            this.storyPoints = storyPoints;
            this.bonusXPFraction = bonusXPFraction;
            this.soundId = soundId;
        }
    }

    private final CampaignUI ui;
    private final InteractionDialogPlugin plugin;
    private final SectorEntityToken interactionTarget;
    private final TextPanel textPanel = new TextPanel();
    private final OptionPanel optionPanel = new OptionPanel();
    private final VisualPanel visualPanel = new VisualPanel();
    private final Map<Object, StoryOption> storyOptions = new LinkedHashMap<>();
    private boolean dismissed;

    public InteractionDialog(CampaignUI ui, InteractionDialogPlugin plugin, SectorEntityToken interactionTarget) {
        this.ui = ui;
        this.plugin = plugin;
        this.interactionTarget = interactionTarget;
    }

    public InteractionDialogPlugin getPlugin() {
        return plugin;
    }

    @Override
    public TextPanelAPI getTextPanel() {
        return textPanel;
    }

    @Override
    public OptionPanelAPI getOptionPanel() {
        return optionPanel;
    }

    @Override
    public VisualPanelAPI getVisualPanel() {
        return visualPanel;
    }

    @Override
    public SectorEntityToken getInteractionTarget() {
        return interactionTarget;
    }

    /** The chosen option's text is written to the text panel. */
    @Override
    public void addOptionSelectedText(Object optionData) {
        String text = optionPanel.getOptions().get(optionData);
        if (text != null) {
            textPanel.addPara(text);
        }
    }

    @Override
    public void makeStoryOption(Object optionData, int storyPoints, float bonusXPFraction, String soundId) {
        storyOptions.put(optionData, new StoryOption(storyPoints, bonusXPFraction, soundId));
    }

    public Map<Object, StoryOption> getStoryOptions() {
        return storyOptions;
    }

    /** The player picks the option with that data: the plugin is told its text and data. */
    public void selectOption(Object optionData) {
        plugin.optionSelected(optionPanel.getOptions().get(optionData), optionData);
    }

    @Override
    public void dismiss() {
        dismissed = true;
        ui.dialogDismissed(this);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    // The screen's core UI, which the mod reaches by name to find the refit panel.
    private final com.fs.starfarer.coreui.CoreUI coreUI = new com.fs.starfarer.coreui.CoreUI();

    public com.fs.starfarer.coreui.CoreUI getCoreUI() {
        return coreUI;
    }

    /** The memories the dialog's rules read: the target's ("local"), the player fleet's and the sector's. */
    public Map<String, MemoryAPI> getMemoryMap() {
        Map<String, MemoryAPI> map = new LinkedHashMap<>();
        if (interactionTarget instanceof BaseCampaignEntity) {
            map.put("local", ((BaseCampaignEntity) interactionTarget).getMemoryWithoutUpdate());
        }
        map.put("player", ((BaseCampaignEntity) Global.getSector().getPlayerFleet()).getMemoryWithoutUpdate());
        map.put("global", Global.getSector().getMemoryWithoutUpdate());
        return map;
    }
}
