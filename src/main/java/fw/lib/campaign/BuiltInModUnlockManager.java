/*
 * Every frame, even while paused, scans the player fleet's ships and adds to the player faction
 * each built-in hull mod whose spec carries the fw_built_in_unlockable tag. The script never
 * reports done, so the scan repeats for the whole session.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

//游玩时，处理内置插件设计图
public class BuiltInModUnlockManager implements EveryFrameScript {
    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    @Override
    public void advance(float amount) {
        CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
        if (fleet != null) {
            FactionAPI playerFaction = Global.getSector().getPlayerFaction();

            for (FleetMemberAPI member : fleet.getMembersWithFightersCopy()) {
                // Fighter wing entries are skipped; only ships' hull specs are read for built-in
                // mods.
                if (member.isFighterWing()) continue;
                for (String modId : member.getHullSpec().getBuiltInMods()) {
                    HullModSpecAPI modSpec = Global.getSettings().getHullModSpec(modId);
                    if (modSpec.hasTag("fw_built_in_unlockable")) {
                        // The knowsHullMod check stops addKnownHullMod from being called again
                        // every frame for mods the faction already knows.
                        if (!playerFaction.knowsHullMod(modId)) {
                            playerFaction.addKnownHullMod(modId);
                        }
                    }
                }
            }
        }
    }
}
