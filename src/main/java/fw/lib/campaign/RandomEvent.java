/*
 * One random event that RandomEventScript has rolled: starting it opens the campaign's interaction
 * dialog with RandomEventDialogPluginImpl, which shows the event text that RandomEventScript holds
 * at that moment.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.Global;

public class RandomEvent {

    public void startEvent() {
        // No entity is the dialog's target: the event is not tied to anything in the sector.
        Global.getSector().getCampaignUI().showInteractionDialog(new RandomEventDialogPluginImpl(RandomEventScript.getText()), null);
    }
}
