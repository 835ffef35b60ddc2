/*
 * At the start of each battle, adds the mission's own combat plugin when BountyMission identifies
 * the opposing fleet as a mission fleet. Battles with no other fleet, with a fleet that is not a
 * mission fleet, or with one whose mission names no combat plugin, are left alone.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;

public class MissionCombatPluginSetScript extends BaseEveryFrameCombatPlugin {
    @Override
    public void init(CombatEngineAPI engine) {
        BattleCreationContext context = engine.getContext();
        CampaignFleetAPI targetFleet = context.getOtherFleet();
        if (targetFleet != null) {
            String missionId = BountyMission.isBountyFleetMissionId(targetFleet);
            if (missionId != null) {
                FWMissionData missionData = BountyDataImporter.getStageById(missionId);
                if (!missionData.combatPlugin.isEmpty()) {
                    engine.addPlugin(missionData.initCombatPlugin());
                }
            }
        }
    }
}
