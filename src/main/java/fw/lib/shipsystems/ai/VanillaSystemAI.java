/*
 * Lets a ship system whose spec names this class as its AI script be driven by one of the game's
 * built-in system AIs. loadAiTypeSets reads the "fwAiTypeVanilla" key of every system spec into a
 * static map, and must run before any ship advances. init records whether the ship's main system
 * and phase cloak use this class. On the first advance, an AI is built for each matching system by
 * setting an AI type on the "fw_dummy" spec and creating an AI from it; later frames advance that
 * AI through calls made by method name and descriptor.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;
import fw.lib.util.CombatUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

/**
 * A system AI that mimics the original implementation of the ship systems using vanilla's AIs to trigger.
 */
public class VanillaSystemAI implements ShipSystemAIScript {

    /**
     * Id of the spec whose AI type is overwritten just before each AI is created, so every created
     * AI takes whatever type was set last.
     */
    public static final String DUMMY_ID = "fw_dummy";

    /**
     * Keyed by system spec id and filled only by loadAiTypeSets; specs without the key are absent,
     * so getSystemAIType returns null for them.
     */
    public static final Map<String, AiType> aiTypeSets = new HashMap<>();

    /**
     * A value that names no AiType constant makes valueOf throw IllegalArgumentException and ends
     * the scan; running it again overwrites entries with the same id.
     */
    public static void loadAiTypeSets() throws JSONException {
        for (ShipSystemSpecAPI systemSpec : Global.getSettings().getAllShipSystemSpecs()) {
            JSONObject json = systemSpec.getSpecJson();
            if (json.has("fwAiTypeVanilla")) {
                aiTypeSets.put(systemSpec.getId(), AiType.valueOf(json.getString("fwAiTypeVanilla")));
            }
        }
    }

    /**
     * Both stay null until the first advance and stay null for systems that do not match, so the
     * creation branch is re-entered every frame for those.
     */
    protected Object mainSystemAI;
    protected Object phaseClockAI;

    /**
     * Set in init; only systems whose spec names this class get an AI, so a system using another
     * AI script is never driven from here.
     */
    protected boolean mainSystemMatch;
    protected boolean phaseCloakMatch;
    protected ShipAPI ship;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;

        ShipSystemAPI mainSystem = ship.getSystem();
        mainSystemMatch = mainSystem != null && mainSystem.getSpecAPI().getAIScriptClassName().equals(VanillaSystemAI.class.getName());

        ShipSystemAPI phaseSystem = ship.getPhaseCloak();
        phaseCloakMatch = phaseSystem != null && phaseSystem.getSpecAPI().getAIScriptClassName().equals(VanillaSystemAI.class.getName());
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        // The frame that creates an AI does not advance it; advancing starts on the next frame.
        if (mainSystemAI == null) {
            ShipSystemAPI mainSystem = ship.getSystem();
            // Requires loadAiTypeSets to have mapped this spec id, because a null AiType fails at
            // ordinal() inside getVanillaAIType.
            mainSystemAI = mainSystemMatch ? createVanillaSystemAI(ship, getSystemAIType(mainSystem.getSpecAPI().getId())) : null;
        } else {
            advanceVanillaSystemAI(mainSystemAI, amount, missileDangerDir, collisionDangerDir, target);
        }

        if (phaseClockAI == null) {
            ShipSystemAPI phaseSystem = ship.getPhaseCloak();
            phaseClockAI = phaseCloakMatch ? createVanillaSystemAI(ship, getSystemAIType(phaseSystem.getSpecAPI().getId())) : null;
        } else {
            advanceVanillaSystemAI(phaseClockAI, amount, missileDangerDir, collisionDangerDir, target);
        }
    }

    /**
     * A null AI is skipped; the descriptor is a void method taking a float, two Vector2f and a
     * ship.
     */
    public static void advanceVanillaSystemAI(Object systemAI, float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (systemAI != null) {
            CallUtils.callMethod(systemAI, MethodNames.SYSTEM_AI_ADVANCE, CallNames.method(
                    "V", "F", "org/lwjgl/util/vector/Vector2f", "org/lwjgl/util/vector/Vector2f", CallNames.SHIP), amount, missileDangerDir, collisionDangerDir, target);
        }
    }

    public static AiType getSystemAIType(String systemSpecId) {
        return aiTypeSets.get(systemSpecId);
    }

    /**
     * The AI type is set on the dummy spec immediately before the AI is built from that spec.
     */
    public static Object createVanillaSystemAI(ShipAPI ship, AiType aiType) {
        ShipSystemSpecAPI spec = getDummySpec();
        Object vanillaAiType = getVanillaAIType(aiType);
        CallUtils.callMethod(spec, MethodNames.SHIP_SYSTEM_SPEC_SET_AI_TYPE, CallNames.method(
                "V", CallNames.SHIP_SYSTEM_AI_TYPE), vanillaAiType);

        return CombatUtils.createShipSystemAI(ship, spec);
    }

    public static ShipSystemSpecAPI getDummySpec() {
        return Global.getSettings().getShipSystemSpec(DUMMY_ID);
    }

    /**
     * Indexes the game's enum values by ordinal, so AiType must list its constants in the same
     * order, e.g. FLARE at ordinal 0 picks the first game value.
     */
    public static Object getVanillaAIType(AiType aiType) {
        return getVanillaAITypes()[aiType.ordinal()];
    }

    public static Object getVanillaAIType(int index) {
        return getVanillaAITypes()[index];
    }

    /**
     * Calls the game enum's static values() on every lookup, which builds a fresh array each time.
     */
    public static Object[] getVanillaAITypes() {
        return (Object[]) CallUtils.callStaticMethod(CallNames.SHIP_SYSTEM_AI_TYPE, "values",
                "()" + CallNames.type(CallNames.SHIP_SYSTEM_AI_TYPE, true));
    }

    public enum AiType {
        FLARE, FLARE_JAMMER, CANISTER_FLAK, BURN_DRIVE, BURN_DRIVE_TOGGLE, MANEUVERING_JETS, FAST_RELOAD,
        AMMO_RELOAD, FORTRESS_SHIELD, DAMPER_FIELD, HIGH_ENERGY_FOCUS, PHASE_TELEPORTER, PHASE_TELEPORTER_2,
        PHASE_DISPLACER, DRONE_LAUNCHER_PD, DRONE_LAUNCHER_STANDARD, WEAPON_BOOST, DYNAMIC_STABILIZER, LIDAR_ARRAY, TEMPORAL_SHELL, ACAUSAL_DISRUPTOR, MOTE_ATTRACTOR,
        ENTROPY_AMPLIFIER, INTERDICTOR, MINE_STRIKE, DRONE_STRIKE, EMP, PHASE_CLOAK, NONE, TARGETING_FEED, RESERVE_DEPLOYMENT, RECALL_DEVICE, CUSTOM;
    }
}
