/*
 * Loads per-faction relationship settings from a CSV and applies them to the sector.
 * importSettings parses each row into a RelationSetData and stores it in the shared static
 * DATA_LIST, keeping only faction ids that FWIDMap recognizes. setRelationshipOnGameLoad then
 * reads DATA_LIST, so importSettings must run first or nothing is applied. Starting reputations
 * are written only for a new game, while chain pairs are passed to SynchroRelationship on every
 * load.
 */
package fw.lib.world;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;

import fw.lib.campaign.SynchroRelationship;
import fw.lib.util.FWIDMap;
import fw.lib.util.LoadingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWFactionSetting {
    private static final String CSV_PATH = "data/config/FW_faction_settings.csv";
    public static class RelationSetData {
        public String id;
        /**
         * Maps a target faction id to the starting relationship value set on a new game.
         */
        public Map<String, Float> startRepMap = new HashMap<>();
        public List<String> chain = new ArrayList<>();

        public RelationSetData(String id) {
            this.id = id;
        }
    }
    public final static List<RelationSetData> DATA_LIST = new ArrayList<>();
    @SuppressWarnings("unused")
    public static void importSettings() {
        // Clearing first makes a repeated import replace the list instead of appending duplicate
        // entries.
        DATA_LIST.clear();
        try {
            JSONArray factions;
            // Rows are keyed by the "id" column, so each id yields one merged row.
            factions = Global.getSettings().getMergedSpreadsheetDataForMod("id", CSV_PATH, "FWLib");
            for (int i = 0; i < factions.length(); i++) {
                JSONObject row = factions.getJSONObject(i);
                String id = row.getString("id");
                // Rows with a blank id are skipped rather than producing an entry with no faction.
                if (id.isEmpty()) {
                    continue;
                }
                if (!FWIDMap.existFactionSpec(id)) {
                    continue;
                }
                RelationSetData data = new RelationSetData(id);
                if (row.has("relationship")) {
                    String relation_settings = row.getString("relationship");
                    // The cell holds comma-separated "target:value" pairs; for example
                    // "a:-0.5,b:0.25" gives a mapped to -0.5 and b to 0.25 if both specs exist.
                    for (String str : LoadingUtils.split(relation_settings, ",")) {
                        if (str.isEmpty()) {
                            continue; 
                        }
                        List<String> relation = LoadingUtils.split(str, ":");
                        String targetFacId = relation.get(0);
                        // Unknown target ids are dropped silently, so the rest of the row still
                        // loads.
                        if (FWIDMap.existFactionSpec(targetFacId)) {
                            float value = Float.parseFloat(relation.get(1));
                            data.startRepMap.put(targetFacId, value);
                        }
                    }
                }
                if (row.has("chain")) {
                    String chain = row.getString("chain");
                    for (String factionId : LoadingUtils.split(chain, ",")) {
                        if (FWIDMap.existFactionSpec(factionId)) {
                            data.chain.add(factionId);
                        }
                    }
                }
                DATA_LIST.add(data);
            }
        } catch (IOException | JSONException e) {
            // Both read and parse failures are rethrown unchecked, which stops loading instead of
            // continuing with partial data.
            throw new RuntimeException("FW_faction_settings.csv not found! Or there is format errors in it.", e);
        }
    }
    public static void setRelationshipOnGameLoad(boolean newGame) {
        for (RelationSetData data : DATA_LIST) {
            FactionAPI faction = Global.getSector().getFaction(data.id);
            // Only a new game gets starting values, so relationships saved in an existing game are
            // not overwritten.
            if (newGame) {
                for (String targetFacId : data.startRepMap.keySet()) {
                    Float rep = data.startRepMap.get(targetFacId);
                    faction.setRelationship(targetFacId, rep);
                }
            }
            // Chain pairs are registered on every load, new game or not.
            for (String targetFacId : data.chain) {
                SynchroRelationship.add(data.id, targetFacId);
            }
        }
    }
}
