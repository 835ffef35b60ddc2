/*
 * Loads the mission list from a mod spreadsheet once, when the class is first used, and serves
 * lookups by id. Each row becomes an FWMission with its contactor, its comma-separated mod
 * dependencies and prerequisite missions, and its script class resolved by name. Loading failures
 * are rethrown as RuntimeException, so class initialization fails instead of leaving a partial
 * list.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.Global;

import fw.lib.util.LoadingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionDataImporter {
    public final static Logger log = Global.getLogger(MissionDataImporter.class);

    public static final String MISSIONS_FILE = "data/config/FWBounty/mission_data.csv";
    public static List<FWMission> MISSIONS = new ArrayList<>();

    static {
        MISSIONS.clear();
        MISSIONS = importMissions();
    }

    public static List<FWMission> importMissions() {
        List<FWMission> allMissions = new ArrayList<>();
        // Holds the id of the last row read, so both error paths can report which row failed.
        String id = "";
        try {
            // Rows from every mod's copy of the file are merged by the id column.
            JSONArray missions = Global.getSettings().getMergedSpreadsheetDataForMod("id", MISSIONS_FILE, "FWLib");
            for (int i = 0; i < missions.length(); i++) {
                JSONObject row = missions.getJSONObject(i);
                id = row.getString("id");
                // Rows with a blank id are skipped.
                if (!id.equals("")) {
                    String contactor = row.getString("contactor");
                    List<String> dependencies = new ArrayList<>();
                    String needMods = row.getString("dependencies");
                    for (String dependency :
                            LoadingUtils.split(needMods, ",")) {
                        dependencies.add(dependency);
                    }
                    List<String> needs = new ArrayList<>();
                    String needMissions = row.getString("needs");
                    for (String need :
                            LoadingUtils.split(needMissions, ",")) {
                        needs.add(need);
                    }
                    String classPath = row.getString("script");
                    // The script column names the FWMissionPlugin class, which is resolved here
                    // once per row.
                    Class<FWMissionPlugin> plugin = (Class<FWMissionPlugin>) LoadingUtils.getClass(classPath);
                    FWMission mission = new FWMission(id, contactor, dependencies, needs, plugin);
                    allMissions.add(mission);
                }
            }
            return allMissions;
        } catch (IOException ex) {
            log.info("Fatal: FW Mission (" + id + ")");
            log.info("找不到m " + "ission_data.csv" + "文" + " 件 (" + id + ")");
            throw new RuntimeException("mission_data.csv文件找不到 (" + id + ")", ex);
        } catch (JSONException ex) {
            log.info("Fatal: FW Mission (" + id + ")");
            log.info("mission_data.csv 文件存在格式错误 (" + id + ")");
            throw new RuntimeException("mission_data.csv 文件存在格式错误 (" + id + ")", ex);
        }
    }

    /**
     * Scans a copy in order and returns null for an unknown id.
     */
    public static FWMission getMissionById(String missionId) {
        for (FWMission mission : getMissionsCopy()) {
            if (mission.getId().equals(missionId)) {
                return mission;
            }
        }
        return null;
    }

    public static List<FWMission> getMissionsCopy() {
        return new ArrayList<>(MISSIONS);
    }

}
