/*
 * Part of the stand-in for the game: the dialog shown when the player meets a fleet.
 */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

public class FleetInteractionDialogPluginImpl {
    public interface FIDConfigGen {
        FIDConfig createConfig();
    }

    public static class FIDConfig {
        public boolean pullInEnemies;
        public boolean pullInAllies;
        public boolean showWarningDialogWhenNotHostile;
        public boolean showCommLinkOption;
        public BaseFIDDelegate delegate;
    }

    public static class BaseFIDDelegate {
        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
        }
    }
}
