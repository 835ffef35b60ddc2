/*
 * Loads event definitions from a merged events spreadsheet and rolls each of them when the day
 * counter advances, starting a RandomEvent on a successful roll. All state is static: the event
 * list, the day counter standard, and the current event text that getText returns. afresh must run
 * first to fill the list and align standard with the clock.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignClockAPI;
import com.fs.starfarer.campaign.BaseScript;
import com.fs.util.DoNotObfuscate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomEventScript extends BaseScript implements EveryFrameScript, DoNotObfuscate {
    public static String BASE_PATH = "data/config/FWEvents/events.csv";
    public static List<EventConfig> events = new ArrayList<>();
    public static int standard = 0;
    public static String text = " ";

    public static class EventConfig {
        public String id;
        public float rate;
        public String words;

        public EventConfig(String id, float rate, String words) {
            this.id = id;
            this.rate = rate;  //事件触发概率
            this.words = words;  //事件描述
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void advance(float amount) {
        CampaignClockAPI clock = Global.getSector().getClock();
        int day = clock.getDay();
        // Rolls happen only while the clock's day of the month is above standard. standard rises by
        // one per pass, so a gap of several days is worked off one frame at a time; when a new month
        // begins and the day drops below it, it starts again from zero.
        if (day < standard) standard = 0;
        if (day > standard) {
            standard += 1;
            for (int i = 0; i < events.size(); i++) {
                float rate = events.get(i).rate;
                // text is overwritten before each event's roll. getText therefore returns the
                // words of the event being rolled when startEvent runs, and the last event's words
                // after the loop ends.
                text = events.get(i).words;
                if (Math.random() <= rate) {
                    new RandomEvent().startEvent();
                }
            }
        }
    }

    public static String getText(){
        return text;
    }

    public void afresh() {
        importData();
        standard = Global.getSector().getClock().getDay();
    }

    public void importData() {
        events.clear();
        try {
            // Rows are merged across mods by the id column.
            JSONArray eventCSV = Global.getSettings().getMergedSpreadsheetDataForMod("id", BASE_PATH, "FWLib");
            for (int i = 0; i < eventCSV.length(); i++) {
                JSONObject row = eventCSV.getJSONObject(i);
                String id = row.getString("id");
                // Rows with an empty id, such as blank lines, are skipped.
                if (id.equals("")) continue;
                float rate = (float) row.getDouble("rate");
                String words = row.getString("words");
                events.add(new EventConfig(id, rate, words));
            }
        } catch (JSONException | IOException ex) {
            // A missing file or a malformed row aborts loading. Events added before the failure
            // stay in the list.
            throw new RuntimeException("找不到events.csv文件!", ex);
        }
    }
}
