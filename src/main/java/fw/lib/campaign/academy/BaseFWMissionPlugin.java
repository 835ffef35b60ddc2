/*
 * Default mission plugin tied to one mission id: accepting records the id as accepted in the
 * mission tracker and returns a new intel object, and success records it as complete. The decline,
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
        FWMissionTracker.getTracker().addAcceptedMission(missionId);
        return FWIntel.create();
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
