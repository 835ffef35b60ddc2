/*
 * Keeps the ids of accepted and completed missions for the whole sector, running as a permanent
 * script that is found by scanning the sector's scripts. Each list is locked on itself for every
 * read and write, and the getters hand out copies, so callers may iterate while the lists change.
 * Each frame it walks the accepted missions that are not yet completed and advances the plugin that
 * accepted each with the controller of the intel its accept returned; both are kept next to the
 * lists, so they are saved and loaded with the tracker.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.campaign.BaseScript;

import fw.lib.campaign.intel.FWIntelController;
import fw.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FWMissionTracker extends BaseScript {
    private final List<String> COMPLETE_MISSIONS = new ArrayList<>();
    private final List<String> ACCEPTED_MISSIONS = new ArrayList<>();
    private final Map<String, FWMissionPlugin> PLUGINS = new HashMap<>();
    private final Map<String, FWIntelController> CONTROLLERS = new HashMap<>();

    /**
     * Returns the first registered tracker, or null when none has been added to the sector.
     */
    public static FWMissionTracker getTracker() {
        for (EveryFrameScript script : Global.getSector().getScripts()) {
            if (script instanceof FWMissionTracker) {
                return (FWMissionTracker) script;
            }
        }
        return null;
    }

    /**
     * Never done, so the sector keeps running it.
     */
    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void advance(float amount) {
        // Iterates a copy, so changes to the accepted list during the loop do not disturb it.
        for (String missionId :
                getAcceptedMissions()) {
            if (isMissionCompleted(missionId))
                continue;

            FWMissionPlugin plugin = PLUGINS.get(missionId);
            if (plugin != null) {
                plugin.advance(CONTROLLERS.get(missionId));
            }
        }
    }

    public List<String> getCompleteMissions() {
        synchronized (COMPLETE_MISSIONS) {
            return new ArrayList<>(COMPLETE_MISSIONS);
        }
    }

    public List<String> getAcceptedMissions() {
        synchronized (ACCEPTED_MISSIONS) {
            return new ArrayList<>(ACCEPTED_MISSIONS);
        }
    }

    /**
     * Adds without checking for an existing entry, so the same id can appear several times; the
     * remove methods take a count of entries to drop.
     */
    public void addCompleteMission(String missionId) {
        synchronized (COMPLETE_MISSIONS) {
            COMPLETE_MISSIONS.add(missionId);
        }
    }

    public void addAcceptedMission(String missionId) {
        synchronized (ACCEPTED_MISSIONS) {
            ACCEPTED_MISSIONS.add(missionId);
        }
    }

    /**
     * Also keeps the plugin that accepted the mission and its intel's controller for advance.
     */
    public void addAcceptedMission(String missionId, FWMissionPlugin plugin, FWIntelController controller) {
        synchronized (ACCEPTED_MISSIONS) {
            PLUGINS.put(missionId, plugin);
            CONTROLLERS.put(missionId, controller);
            ACCEPTED_MISSIONS.add(missionId);
        }
    }

    public void removeCompleteMission(String missionId, int count) {
        synchronized (COMPLETE_MISSIONS) {
            CollectionUtils.removeAtMost(COMPLETE_MISSIONS, missionId, count);
        }
    }

    public void removeAcceptedMission(String missionId, int count) {
        synchronized (ACCEPTED_MISSIONS) {
            CollectionUtils.removeAtMost(ACCEPTED_MISSIONS, missionId, count);
        }
    }

    public boolean isMissionCompleted(String missionId) {
        synchronized (COMPLETE_MISSIONS) {
            return COMPLETE_MISSIONS.contains(missionId);
        }
    }

    public boolean isMissionAccept(String missionId) {
        synchronized (ACCEPTED_MISSIONS) {
            return ACCEPTED_MISSIONS.contains(missionId);
        }
    }

    public void clearAcceptMissions() {
        synchronized (ACCEPTED_MISSIONS) {
            ACCEPTED_MISSIONS.clear();
        }
    }

    public void clearCompleteMissions() {
        synchronized (COMPLETE_MISSIONS) {
            COMPLETE_MISSIONS.clear();
        }
    }
}
