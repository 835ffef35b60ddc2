/*
 * Keeps a string-keyed map of shared values inside a sector-level script, which other code reaches
 * through getTracker by scanning the sector's scripts. The script does nothing per frame and never
 * reports done, so it stays registered. Writes go through put under a lock on the map, and
 * getPublicSave hands out a copy taken under the same lock.
 */
package fw.lib.campaign.save;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.campaign.BaseScript;
import com.fs.util.DoNotObfuscate;

import java.util.Hashtable;
import java.util.Map;

public class FWCampaignSaves extends BaseScript implements EveryFrameScript, DoNotObfuscate {
    private final Map<String, Object> PUBLIC_SAVES = new Hashtable<>();

    /**
     * Returns the first FWCampaignSaves among the sector's scripts, or null when none is
     * registered, so callers must check for null.
     */
    public static FWCampaignSaves getTracker() {
        for (EveryFrameScript script : Global.getSector().getScripts()) {
            if (script instanceof FWCampaignSaves) {
                return (FWCampaignSaves) script;
            }
        }

        return null;
    }

    @Override
    public void advance(float amount) {
    }

    @Override
    public boolean isDone() {
        return false;
    }
    /**
     * The copy is detached, so changes to it do not reach the stored map and later puts do not
     * show in it.
     */
    public Map<String,Object> getPublicSave(){
        synchronized (PUBLIC_SAVES) {
            return new Hashtable<>(PUBLIC_SAVES);
        }
    }
    /**
     * A later put with the same key replaces the earlier value; a null key or value makes the
     * Hashtable throw NullPointerException.
     */
    public void put(String key,Object value){
        synchronized (PUBLIC_SAVES){
            PUBLIC_SAVES.put(key,value);
        }
    }
}
