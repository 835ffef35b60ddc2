/*
 * Campaign script that stays registered and does no per-frame work; it only stores which mission
 * ids were accepted and which were completed. Both lists allow repeats, so the completed list also
 * counts completions per id. Every read and write locks the list it touches, and readers get
 * copies. The remove and clear methods can also take the matching FWMissionIntel, found by mission
 * id, out of the intel manager.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.campaign.BaseScript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FWBountyTracker extends BaseScript {
    public final List<String> COMPLETE_MISSIONS = new ArrayList<>();
    public final List<String> ACCEPTED_MISSIONS = new ArrayList<>();

    /**
     * Returns the first FWMissionIntel whose mission id matches, or null.
     */
    public static FWMissionIntel getIntelFor(String id) {
        for (IntelInfoPlugin info : Global.getSector().getIntelManager().getIntel(FWMissionIntel.class)) {
            if (info instanceof FWMissionIntel) {
                FWMissionIntel missionIntel = (FWMissionIntel) info;
                if (missionIntel.getMissionId().equals(id)) {
                    return missionIntel;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first matching instance among the sector's scripts, or null when none is
     * registered.
     */
    public static FWBountyTracker getTracker() {
        for (EveryFrameScript script : Global.getSector().getScripts()) {
            if (script instanceof FWBountyTracker) {
                return (FWBountyTracker) script;
            }
        }
        return null;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void advance(float amount) {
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
     * Removes up to count matches, earliest first; for example, removing a with count 2 from [a,
     * b, a, a] leaves [b, a]. A count of 0 or less removes nothing.
     */
    public void removeCompleteMission(String missionId, int count, boolean withIntel) {
        synchronized (COMPLETE_MISSIONS) {
            int removed = 0;
            Iterator<String> it = COMPLETE_MISSIONS.iterator();
            while (it.hasNext() && removed < count) {
                String id = it.next();
                if (missionId.equals(id)) {
                    if (withIntel) {
                        endMissionIntel(id);
                    }
                    it.remove();
                    removed++;
                }
            }
        }
    }

    public void removeAcceptedMission(String missionId, int count, boolean withIntel) {
        synchronized (ACCEPTED_MISSIONS) {
            int removed = 0;
            Iterator<String> it = ACCEPTED_MISSIONS.iterator();
            while (it.hasNext() && removed < count) {
                String id = it.next();
                if (missionId.equals(id)) {
                    if (withIntel) {
                        endMissionIntel(id);
                    }
                    it.remove();
                    removed++;
                }
            }
        }
    }

    /**
     * True after at least one completion.
     */
    public boolean isMissionCompletedOnce(String missionId) {
        synchronized (COMPLETE_MISSIONS) {
            return COMPLETE_MISSIONS.contains(missionId);
        }
    }

    public boolean isMissionCompletedAtAll(String missionId) {
        // Compares the completion count with the mission's maxFrequency; with maxFrequency 3,
        // three entries are needed.
        return getCompleteCountFor(missionId) >= BountyDataImporter.getStageById(missionId).maxFrequency;
    }

    public boolean isMissionAccept(String missionId) {
        synchronized (ACCEPTED_MISSIONS) {
            return ACCEPTED_MISSIONS.contains(missionId);
        }
    }

    /**
     * When asked, intel is ended for every listed id, repeats included, before the list is
     * emptied.
     */
    public void clearAcceptMissions(boolean withIntel) {
        synchronized (ACCEPTED_MISSIONS) {
            if (withIntel) {
                for (String id : ACCEPTED_MISSIONS) {
                    endMissionIntel(id);
                }
            }
            ACCEPTED_MISSIONS.clear();
        }
    }

    public void clearCompleteMissions(boolean withIntel) {
        synchronized (COMPLETE_MISSIONS) {
            if (withIntel) {
                for (String id : COMPLETE_MISSIONS) {
                    endMissionIntel(id);
                }
            }
            COMPLETE_MISSIONS.clear();
        }
    }

    public int getCompleteCountFor(String id) {
        synchronized (COMPLETE_MISSIONS) {
            return Collections.frequency(COMPLETE_MISSIONS, id);
        }
    }

    /**
     * endMission lets the intel end itself, while endMissionIntel removes it from the intel
     * manager; both do nothing when no intel matches.
     */
    public void endMission(String id) {
        FWMissionIntel intel = getIntelFor(id);
        if (intel != null) {
            intel.endAfterDelay();
        }
    }

    public void endMissionIntel(String id) {
        FWMissionIntel intel = getIntelFor(id);
        if (intel != null) {
            Global.getSector().getIntelManager().removeIntel(intel);
        }
    }
}
