/*
 * Callbacks a mission script implements: accept or decline from a dialog, then advance and the
 * outcomes success, fail, cancel and end, each given the intel controller.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;

import fw.lib.campaign.intel.FWIntel;
import fw.lib.campaign.intel.FWIntelController;

public interface FWMissionPlugin {
    FWIntel accept(InteractionDialogAPI dialog);

    void decline(InteractionDialogAPI dialog);

    void advance(FWIntelController intelController);

    void success(FWIntelController intelController);

    void fail(FWIntelController intelController);

    void cancel(FWIntelController intelController);

    void endMission(FWIntelController intelController);
}
