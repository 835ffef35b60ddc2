/*
 * Reads the optional "aiHints" object of a ship system spec into threat, speed and
 * weapon-assignment tuning values, which the getters expose read-only. The spec constructor just
 * hands the spec's JSON to the JSON constructor. Absent keys take defaults. Without "aiHints",
 * every value stays zero except averageSpeedMult, which is 1.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.combat.tasks.CombatTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemAIHints {

    /**
     * This holds the per-task multiplier and flat bonus, which default to 1 and 0 when an entry
     * omits "mult" or "flat".
     */
    public static class WeaponAssignmentSuitability {
        public float multiplier = 1f;
        public float flatBonus = 0f;
    }

    /**
     * Only task types named in the JSON get an entry.
     */
    private Map<CombatTask.CombatTaskType, WeaponAssignmentSuitability> weaponAssignmentSuitabilityMap = new HashMap<>();
    private float averageSpeedIncrease;
    private float averageSpeedMult;
    private float activeSpeedIncrease;
    private float burstMovementPotential;
    private float threatRange;
    private float threatAmount;
    private float threatArc;
    private float threatAngle;
    private float threatDamage;
    private float threatSpeed;
    private boolean threatOnlyWhenCloseToActive = false;

    public SystemAIHints(ShipSystemSpecAPI spec) throws JSONException {
        this(spec.getSpecJson());
    }

    public SystemAIHints(JSONObject json) throws JSONException {
        if (json.has("aiHints")) {
            JSONObject aiHintsObj = json.getJSONObject("aiHints");
            threatRange = (float) aiHintsObj.optDouble("threatRange", 0f);
            threatAmount = (float) aiHintsObj.optDouble("threatAmount", 0f);
            threatArc = (float) aiHintsObj.optDouble("threatArc", 0f);
            threatAngle = (float) aiHintsObj.optDouble("threatAngle", 0f);
            threatOnlyWhenCloseToActive = aiHintsObj.optBoolean("threatOnlyWhenCloseToActive", false);
            // The defaults of 100 and 1000000 apply only when "aiHints" exists. Without it,
            // threatDamage and threatSpeed stay 0.
            threatDamage = (float) aiHintsObj.optDouble("threatDamage", 100f);
            threatSpeed = (float) aiHintsObj.optDouble("threatSpeed", 1000000f);
            averageSpeedIncrease = (float) aiHintsObj.optDouble("averageSpeedIncrease", 0f);
            averageSpeedMult = (float) aiHintsObj.optDouble("averageSpeedMult", 1f);
            activeSpeedIncrease = (float) aiHintsObj.optDouble("activeSpeedIncrease", 0f);
            burstMovementPotential = (float) aiHintsObj.optDouble("burstMovementPotential", 0f);

            if (aiHintsObj.has("weaponAssignmentSuitability")) {
                JSONObject suitabilityObj = aiHintsObj.getJSONObject("weaponAssignmentSuitability");
                // The iterator is raw, so each key is cast to String.
                Iterator keys = suitabilityObj.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // A key must exactly match a CombatTaskType constant name, or Enum.valueOf
                    // throws IllegalArgumentException. Each value must itself be a JSON object, or
                    // getJSONObject throws JSONException.
                    CombatTask.CombatTaskType taskType = Enum.valueOf(CombatTask.CombatTaskType.class, key);
                    WeaponAssignmentSuitability suitability = new WeaponAssignmentSuitability();
                    JSONObject entry = suitabilityObj.getJSONObject(key);
                    suitability.multiplier = (float) entry.optDouble("mult", 1f);
                    suitability.flatBonus = (float) entry.optDouble("flat", 0f);
                    weaponAssignmentSuitabilityMap.put(taskType, suitability);
                }
            }
        } else {
            // averageSpeedMult is the only field set explicitly here, so a spec without hints
            // reads as a 1× multiplier rather than 0.
            averageSpeedMult = 1f;
        }
    }

    public float getThreatDamage() {
        return threatDamage;
    }

    public float getThreatSpeed() {
        return threatSpeed;
    }
    
    public float getActiveSpeedIncrease() {
        return activeSpeedIncrease;
    }
    
    public float getBurstMovementPotential() {
        return burstMovementPotential;
    }
    
    public float getAverageSpeedMult() {
        return averageSpeedMult;
    }
    
    public float getAverageSpeedIncrease() {
        return averageSpeedIncrease;
    }
    
    public float getThreatRange() {
        return threatRange;
    }

    public float getThreatAmount() {
        return threatAmount;
    }

    public float getThreatArc() {
        return threatArc;
    }

    public float getThreatAngle() {
        return threatAngle;
    }

    /**
     * Returns null for any task type that had no entry in "weaponAssignmentSuitability".
     */
    public WeaponAssignmentSuitability getWeaponAssignmentSuitability(CombatTask.CombatTaskType taskType) {
        return weaponAssignmentSuitabilityMap.get(taskType);
    }

    public boolean isThreatOnlyWhenCloseToActive() {
        return threatOnlyWhenCloseToActive;
    }
}
