/*
 * Default mission plugin tied to one mission id: accepting records the id as accepted in the
 * mission tracker, with this plugin and the new intel's controller that the tracker advances it
 * with every frame, and returns that intel; success records it as complete. The decline,
 * advance, fail, cancel and end hooks do nothing, so subclasses override only the steps they need.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;

import fw.lib.campaign.intel.FWIntel;
import fw.lib.campaign.intel.FWIntelController;

public class BaseFWMissionPlugin implements FWMissionPlugin {
    protected final String missionId;

    public BaseFWMissionPlugin(String missionId) {
        this.missionId = missionId;
    }

    @Override
    public FWIntel accept(InteractionDialogAPI dialog) {
        FWIntel intel = FWIntel.create();
        FWMissionTracker.getTracker().addAcceptedMission(missionId, this, intel.getController());
        return intel;
    }

    @Override
    public void decline(InteractionDialogAPI dialog) {
    }

    @Override
    public void advance(FWIntelController controller) {
    }

    @Override
    public void success(FWIntelController controller) {
        FWMissionTracker.getTracker().addCompleteMission(missionId);
    }

    @Override
    public void fail(FWIntelController controller) {
    }

    @Override
    public void cancel(FWIntelController controller) {
    }

    @Override
    public void endMission(FWIntelController controller) {
    }
}
