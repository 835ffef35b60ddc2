/*
 * Keeps mod data in three places: sector memory, the FWCampaignSaves tracker, and a per-mod map of
 * labels to values that is mirrored to a JSON file in the common folder. save, remove and load
 * work on that map under a lock on the map itself; saveWithGame merges it into the player's file
 * and loadWithGame refills it from there. saveNow and loadNow skip the map and touch one label in
 * a named file at once. File and JSON errors are rethrown as unchecked RuntimeExceptions.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;

import fw.lib.campaign.save.FWCampaignSaves;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUtils {

    /**
     * Prefix of the per-player file; the player's name and JSON are appended, so a player named X
     * uses "fw_saveX.json".
     */
    public static final String FW_SAVE_FILE_NAME = "fw_save";
    public static final String JSON = ".json";

    /**
     * Outer key is the mod id and inner key the label; LinkedHashMap keeps mods in first-saved
     * order when iterated, and every writer locks on this map.
     */
    public static final Map<String, Map<String, Object>> SAVE_PENDING = new LinkedHashMap<>();

    public static void saveInMemory(String label, Object value) {
        Global.getSector().getMemoryWithoutUpdate().set(label, value);
    }

    public static Object loadInMemory(String label) {
        return Global.getSector().getMemoryWithoutUpdate().get(label);
    }

    public static void addToPublic(String label, Object value) {
        FWCampaignSaves.getTracker().put(label, value);
    }

    public static Object loadFromPublic(String label) {
        return FWCampaignSaves.getTracker().getPublicSave().get(label);
    }

    public static void save(String modId, String label, Object value) {
        synchronized (SAVE_PENDING) {
            if (SAVE_PENDING.containsKey(modId)) {
                (SAVE_PENDING.get(modId)).put(label, value);
            } else {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put(label, value);
                SAVE_PENDING.put(modId, map);
            }
        }
    }

    public static Object load(String modId, String label) {
        // The mod id must already be in the pending map, since get is called on its inner map
        // unchecked; only the label may be absent, which yields null.
        return (getSavePending().get(modId)).get(label);
    }

    public static Map<String, Map<String, Object>> getSavePending() {
        synchronized (SAVE_PENDING) {
            // Only the outer map is copied; the per-mod inner maps are the same objects held in
            // SAVE_PENDING.
            return new LinkedHashMap<>(SAVE_PENDING);
        }
    }

    public static void remove(String modId, String label) {
        synchronized (SAVE_PENDING) {
            if (SAVE_PENDING.containsKey(modId)) {
                (SAVE_PENDING.get(modId)).remove(label);
            }
        }
    }

    public static void saveWithGame() {
        try {
            String playerName = Global.getSector().getPlayerPerson().getNameString();
            JSONObject save = new JSONObject();
            // The existing file is read first so that mods absent from the pending map keep what
            // is already on disk.
            if (Global.getSettings().fileExistsInCommon(FW_SAVE_FILE_NAME + playerName + JSON)) {
                save = new JSONObject(Global.getSettings().readTextFileFromCommon(FW_SAVE_FILE_NAME + playerName + JSON));
            }
            for (String modId : getSavePending().keySet()) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (String label : getSavePending().get(modId).keySet()) {
                    map.put(label, getSavePending().get(modId).get(label));
                }
                JSONObject json = new JSONObject(map);
                // Each pending mod replaces its whole entry in the file, so labels removed from
                // the map also vanish from disk.
                save.put(modId, json);
            }
            Global.getSettings().writeTextFileToCommon(FW_SAVE_FILE_NAME + playerName + JSON, save.toString());
        } catch (IOException ex) {
            throw new RuntimeException("存档文件找不到！", ex);
        } catch (JSONException ex) {
            throw new RuntimeException("存档文件出现格式错误！", ex);
        }
    }

    public static boolean loadWithGame() {
        try {
            String playerName = Global.getSector().getPlayerPerson().getNameString();
            if (!Global.getSettings().fileExistsInCommon(FW_SAVE_FILE_NAME + playerName + JSON)) {
                // false means no file exists for this player name, and the pending map is left
                // untouched.
                return false;
            }
            JSONObject save = new JSONObject(Global.getSettings().readTextFileFromCommon(FW_SAVE_FILE_NAME + playerName + JSON));
            Iterator iter = save.keys();
            while (iter.hasNext()) {
                String modId = (String) iter.next();
                // Every top-level value must be a JSON object; anything else makes getJSONObject
                // throw, which surfaces as a RuntimeException.
                JSONObject mod = save.getJSONObject(modId);
                Map<String, Object> map = new LinkedHashMap<>();
                Iterator subiter = mod.keys();
                while (subiter.hasNext()) {
                    String key = (String) subiter.next();
                    // Values come back as parsed JSON types such as JSONObject, JSONArray, String,
                    // Number or Boolean, so a Map saved earlier returns as a JSONObject.
                    map.put(key, mod.get(key));
                }
                synchronized (SAVE_PENDING) {
                    SAVE_PENDING.put(modId, map);
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException("存档文件找不到！", ex);
        } catch (JSONException ex) {
            throw new RuntimeException("存档文件出现格式错误！", ex);
        }
        return true;
    }

    public static void saveNow(String fileName, String label, Object value) {
        try {
            JSONObject save = new JSONObject();
            if (Global.getSettings().fileExistsInCommon(fileName)) {
                save = new JSONObject(Global.getSettings().readTextFileFromCommon(fileName));
            }
            save.put(label, value);
            Global.getSettings().writeTextFileToCommon(fileName, save.toString());
        } catch (IOException ex) {
            throw new RuntimeException("存档文件找不到！", ex);
        } catch (JSONException ex) {
            throw new RuntimeException("存档文件出现格式错误！", ex);
        }
    }

    public static Object loadNow(String fileName, String label) {
        try {
            if (!Global.getSettings().fileExistsInCommon(fileName)) {
                // A missing file returns null, but an existing file without the label makes get
                // throw, surfacing as a RuntimeException.
                return null;
            }
            JSONObject save = new JSONObject(Global.getSettings().readTextFileFromCommon(fileName));
            return save.get(label);
        } catch (IOException ex) {
            throw new RuntimeException("存档文件找不到！", ex);
        } catch (JSONException ex) {
            throw new RuntimeException("存档文件出现格式错误！", ex);
        }
    }
}
