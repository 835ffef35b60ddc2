/*
 * Part of the stand-in for the game: the game's handler of reputation actions, with the action kinds and their envelopes.
 */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

public class CoreReputationPlugin {

    /**
     * The game's enum has many more reputation actions than these two.
     */
    public enum RepActions {
        CUSTOM,
        PERSON_BOUNTY_REWARD
    }

    public static class CustomRepImpact {
        public float delta;
        public RepLevel limit;
    }

    public static class RepActionEnvelope {
        public RepActions action;
        public Object param;
        public Object extra;
        public TextPanelAPI textPanel;
        public boolean addMessageOnNoChange;
        public boolean withMessage;

        public RepActionEnvelope(RepActions action, Object param, TextPanelAPI textPanel) {
            this(action, param, null, textPanel, true, true);
        }

        public RepActionEnvelope(RepActions action, Object param, Object extra, TextPanelAPI textPanel,
                                 boolean addMessageOnNoChange) {
            this(action, param, extra, textPanel, addMessageOnNoChange, true);
        }

        public RepActionEnvelope(RepActions action, Object param, Object extra, TextPanelAPI textPanel,
                                 boolean addMessageOnNoChange, boolean withMessage) {
            this.action = action;
            this.param = param;
            this.extra = extra;
            this.textPanel = textPanel;
            this.addMessageOnNoChange = addMessageOnNoChange;
            this.withMessage = withMessage;
        }
    }

    /**
     * Does nothing in this stub, while the game's method adds a message about the reputation
     * change to the text panel or tooltip.
     */
    public static void addAdjustmentMessage(float delta, FactionAPI faction, PersonAPI person,
                                            TextPanelAPI textPanel, Object extra, TooltipMakerAPI info,
                                            Color textColor, boolean isUpdate, float pad) {
    }
}
