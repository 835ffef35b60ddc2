/*
 * Holds one mission's settings read from a JSON row and answers what other code needs from them:
 * whether the mission may be offered, who its contactor is, and how to build its intel and combat
 * plugins from class names through the game's script class loader. loadFromJson must run first,
 * since it fills the plugin names, the contactor id and the requirement lists.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;

import fw.lib.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FWMissionData {
    public final String id;
    public final List<String> dependencies = new ArrayList<String>();
    public final List<String> needs = new ArrayList<String>();
    public String type;
    public String title;
    public String triggerType;
    public String contactorId;
    public int bounty;
    public int skillPoint;
    public int storyPoint;
    public int maxFrequency;
    public String icon;
    public String pluginPath;
    public String combatPlugin;

    public FWMissionData(String id) {
        this.id = id;
    }

    /**
     * title and type are required, because getString throws JSONException when either is absent.
     * Other keys are optional, and missing numbers default to 0, except maxFrequency, which
     * defaults to 1. The two lists are appended to, so loading twice duplicates their entries.
     */
    public void loadFromJson(JSONObject row) throws JSONException {
        title = row.getString("title");
        type = row.getString("type");
        if (row.has("dependencies")) {
            dependencies.addAll(JSONUtils.jsonArrayToListString(row.getJSONArray("dependencies")));
        }
        if (row.has("needs")) {
            needs.addAll(JSONUtils.jsonArrayToListString(row.getJSONArray("needs")));
        }
        triggerType = row.optString("trigger");

        contactorId = row.optString("contactor");
        bounty = row.optInt("reward");
        skillPoint = row.optInt("skillPoint");
        storyPoint = row.optInt("storyPoint");
        maxFrequency = row.optInt("maxFrequency", 1);
        icon = row.optString("icon", "important_accepted_mission");

        pluginPath = row.optString("plugin");
        combatPlugin = row.optString("combatPlugin");
    }

    /**
     * Instantiates combatPlugin with its no-argument constructor; any load, construction or cast
     * failure is rethrown as a RuntimeException.
     */
    public EveryFrameCombatPlugin initCombatPlugin() {
        try {
            Class<EveryFrameCombatPlugin> clazz = (Class<EveryFrameCombatPlugin>) Global
                    .getSettings().getScriptClassLoader().loadClass(combatPlugin);
            return clazz.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public PersonAPI getContactorPerson() {
        BountyDataImporter.FWBountyPerson bp = getContactorFWPerson();
        if (bp == null) {
            return null;
        }
        return bp.person;
    }

    public BountyDataImporter.FWBountyPerson getContactorFWPerson() {
        return BountyDataImporter.getPersonById(contactorId);
    }

    /**
     * Uses the same reflective pattern as initCombatPlugin, then calls init with this mission's id
     * so the intel is ready to show; errors name the mission id.
     */
    public FWMissionIntel initIntelPlugin(String contactorFactionId) {
        try {
            Class<FWMissionIntel> clazz = (Class<FWMissionIntel>) Global
                    .getSettings().getScriptClassLoader().loadClass(pluginPath);
            FWMissionIntel intel = clazz.newInstance();
            intel.init(id, contactorFactionId);
            return intel;
        } catch (Exception ex) {
            throw new RuntimeException(
                    "Cause problem when initialize mission {" + id + "}.",
                    ex);
        }
    }

    /**
     * Starts true, so only an explicit setCanShowOverride(false) hides the mission.
     */
    private boolean canShowOverride = true;

    /**
     * Checks run in this order: the override, then every dependency must be an enabled mod, then
     * the mission must be neither completed nor accepted, then every id in needs must have been
     * completed once. Example: needs [a], with a completed and this mission not accepted, gives
     * true.
     */
    public boolean canShow() {
        if (!getCanShowOverride()) {
            return false;
        }
        for (String modId : dependencies) {
            if (!Global.getSettings().getModManager().isModEnabled(modId)) {
                return false;
            }
        }
        FWBountyTracker tracker = FWBountyTracker.getTracker();
        if (tracker.isMissionCompletedAtAll(id) || tracker.isMissionAccept(id)) {
            return false;
        }
        for (String neededId : needs) {
            if (!tracker.isMissionCompletedOnce(neededId)) {
                return false;
            }
        }
        return true;
    }

    public boolean getCanShowOverride() {
        return canShowOverride;
    }

    public void setCanShowOverride(boolean canShow) {
        canShowOverride = canShow;
    }

    /**
     * Falls back to neutral when no contactor person is found.
     */
    public String getContactorFactionId() {
        PersonAPI person = getContactorPerson();
        if (person == null) {
            return "neutral";
        }
        return person.getFaction().getId();
    }
}
