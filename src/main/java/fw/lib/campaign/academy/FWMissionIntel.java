/*
 * Base intel for an accepted mission. init binds it to the mission data and the contactor faction,
 * and show registers it both as a sector script and as intel. The game's ending callbacks then
 * record completion and unregister it. The title, sort string and icon all read the bound mission,
 * so init must succeed before the intel is displayed.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Set;

public class FWMissionIntel extends BaseIntelPlugin {

    public FWMissionData mission;
    public String contactorFactionId;
    protected boolean isCompleted = false;

    /**
     * Does nothing once the intel has ended, so a finished intel cannot be rebound.
     */
    public void init(String missionId, String contactorFactionId) {
        if (isDone()) {
            return;
        }
        mission = BountyDataImporter.getStageById(missionId);
        this.contactorFactionId = contactorFactionId;
        setImportant(true);
    }

    public void show(TextPanelAPI panel) {
        Global.getSector().addScript(this);
        Global.getSector().getIntelManager().addIntel(this, false, panel);
    }

    public void hide() {
        Global.getSector().removeScript(this);
        Global.getSector().getIntelManager().removeIntel(this);
    }

    public String getMissionId() {
        return mission.id;
    }

    public FWMissionData getStage() {
        return mission;
    }

    public FactionAPI getContactorFaction() {
        return Global.getSector().getFaction(contactorFactionId);
    }

    @Override
    protected void notifyEnded() {
        hide();
    }

    @Override
    protected void notifyEnding() {
        endMission();
    }

    /**
     * Guarded by isCompleted, so the tracker moves the id from accepted to completed and refreshes
     * bounties only once, even when this is called directly and again from notifyEnding.
     */
    public void endMission() {
        if (!isCompleted) {
            FWBountyTracker.getTracker().removeAcceptedMission(getMissionId(), 1, false);
            FWBountyTracker.getTracker().addCompleteMission(getMissionId());
            BountyStageScript.refreshBounties();
            isCompleted = true;
        }
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("Missions");
        return tags;
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        info.addPara(getSmallDescriptionTitle(), getTitleColor(mode), 0f);
        addBulletPoints(info, mode);
    }

    public String getSortString() {
        return mission.title;
    }

    public String getSmallDescriptionTitle() {
        return mission.title;
    }

    /**
     * mission.icon names a sprite in the intel category; its default comes from FWMissionData.
     */
    @Override
    public String getImportantIcon() {
        return Global.getSettings().getSpriteName("intel", mission.icon);
    }
}
