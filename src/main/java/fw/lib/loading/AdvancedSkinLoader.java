package fw.lib.loading;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import fw.lib.util.FWIDMap;
import fw.lib.util.JSONUtils;
import fw.lib.util.LoadingUtils;

import java.io.IOException;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

/**
 * Load skin files in data/hulls/skins/
 */
public class AdvancedSkinLoader {
    public static final String SKIN_DIR = "data/hulls/skins";
    public static final String SKIN_BINDING_CSV = "data/hulls/skins/fw_skin_data.csv";

    public static final Logger log = Logger.getLogger(AdvancedSkinLoader.class);

    public static void loadAll() {
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
            //Do not edit default D hull
            if (hullSpec.isDefaultDHull()) continue;
            //skip base hulls, only skins are loaded here
            if (hullSpec.isBaseHull()) continue;

            String hullId = hullSpec.getHullId();
            try {
                String defaultDId = LoadingUtils.getDefaultDHullId(hullId);
                ShipHullSpecAPI dSpec = Global.getSettings().getHullSpec(defaultDId);

                String filepath = SKIN_DIR + "/" + hullId + ".skin";
                JSONObject skin = null;
                try {
                    skin = Global.getSettings().loadJSON(filepath, true);
                } catch (IOException ex) {
                    log.warn("Hull {" + hullSpec.getHullId() + "} skin file missing.", ex);
                    continue;
                }

                setSpec(skin, hullSpec);
                if (dSpec != null) setSpec(skin, dSpec);
            } catch (IOException ex) {
                throw new RuntimeException("[Advanced Skin Loader] Skin '" + hullId + "' not found.", ex);
            } catch (JSONException ex) {
                throw new RuntimeException("[Advanced Skin Loader] Fail to parse skin file '" + hullId + "'.", ex);
            }
        }

        String hullId = "";
        try {
            JSONArray table = Global.getSettings().getMergedSpreadsheetDataForMod("id", SKIN_BINDING_CSV, "FWLib");
            for (int i = 0; i < table.length(); i++) {
                //required column
                JSONObject row = table.getJSONObject(i);
                hullId = row.getString("id");
                if (hullId == null || hullId.isEmpty()) continue;

                if (!FWIDMap.existHullSpec(hullId)) {
                    log.warn("Hull {" + hullId + "} is not exist.");
                    continue;
                }

                ShipHullSpecAPI hullSpec = Global.getSettings().getHullSpec(hullId);
                ShipHullSpecAPI dSpec = Global.getSettings().getHullSpec(LoadingUtils.getDefaultDHullId(hullId));

                boolean incompatibleWithBaseHull = row.optBoolean("incompatibleWithBaseHull");

                //base hull id column
                String baseHullId = row.getString("base hull id");
                if (baseHullId != null && !baseHullId.isEmpty()) {
                    if (FWIDMap.existHullSpec(baseHullId)) {
                        LoadingUtils.setHullSpecBaseHullId(hullSpec, baseHullId);
                        hullSpec.setCompatibleWithBase(!incompatibleWithBaseHull);
                        if (dSpec != null) {
                            LoadingUtils.setHullSpecBaseHullId(dSpec, baseHullId);
                            dSpec.setCompatibleWithBase(!incompatibleWithBaseHull);
                        }
                    }
                    else { //hull not exist
                        log.warn("Base hull {" + baseHullId + "} is not exist.");
                    }
                }

                //d parent hull id column
                String dParentHullId = row.getString("d parent hull id");
                if (dParentHullId != null && !dParentHullId.isEmpty()) {
                    if (FWIDMap.existHullSpec(dParentHullId)) {
                        LoadingUtils.setHullSpecDParentHullId(hullSpec, dParentHullId);
                        hullSpec.setCompatibleWithBase(!incompatibleWithBaseHull);
                    }
                    else { //hull not exist
                        log.warn("D parent hull {" + dParentHullId + "} is not exist.");
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void setSpec(JSONObject skin, ShipHullSpecAPI hullSpec) throws IOException, JSONException {
        String hullId = hullSpec.getHullId();

        if (skin.has("hullStyle")) {
            String hullStyleId = skin.getString("hullStyle");
            LoadingUtils.changeHullSpecHullStyle(hullId, hullStyleId);
        }

        if (skin.has("engineStyle")) {
            String engineStyleId = skin.getString("engineStyle");
            LoadingUtils.changeHullSpecEngineStyle(hullId, engineStyleId);
        }

        if (skin.has("weaponSlotChanges")) {
            JSONObject weaponSlotChanges = skin.getJSONObject("weaponSlotChanges");

            Iterator iter = weaponSlotChanges.keys();
            while (iter.hasNext()) {
                String slotId = (String) iter.next();
                JSONObject slotConfig = weaponSlotChanges.getJSONObject(slotId);
                WeaponSlotAPI slot = hullSpec.getWeaponSlot(slotId);

                if (slotConfig.has("arc")) {
                    slot.setArc((float)slotConfig.getDouble("arc"));
                }
                if (slotConfig.has("facing")) {
                    slot.setAngle((float)slotConfig.getDouble("facing"));
                }
                if (slotConfig.has("locations")) {
                    Vector2f loc = JSONUtils.jsonArrayToVector2f(slotConfig.getJSONArray("locations"));
                    Object node = LoadingUtils.getWeaponSlotLocationNode(slot);
                    Object newNode = LoadingUtils.createLocationNode(LoadingUtils.getLocationNodeId(node), loc);
                    LoadingUtils.setWeaponSlotLocationNode(slot, newNode);
                }
            }
        }

        // 舰体属性
        if (skin.has("hitpoints")) {
            LoadingUtils.setHullSpecHitpoints(hullSpec, (float) skin.getDouble("hitpoints"));
        }
        if (skin.has("armorRating")) {
            LoadingUtils.setHullSpecArmor(hullSpec, (float) skin.getDouble("armorRating"));
        }
        if (skin.has("maxFlux")) {
            LoadingUtils.setHullSpecFluxCapacity(hullSpec, (float) skin.getDouble("maxFlux"));
        }
        if (skin.has("fluxDissipation")) {
            LoadingUtils.setHullSpecFluxDissipation(hullSpec, (float) skin.getDouble("fluxDissipation"));
        }
        ShipHullSpecAPI.EngineSpecAPI engineSpec = hullSpec.getEngineSpec();
        if (skin.has("maxSpeed")) {
            engineSpec.setMaxSpeed((float) skin.getDouble("maxSpeed"));
        }
        if (skin.has("acceleration")) {
            engineSpec.setAcceleration((float) skin.getDouble("acceleration"));
        }
        if (skin.has("deceleration")) {
            engineSpec.setDeceleration((float) skin.getDouble("deceleration"));
        }
        if (skin.has("maxTurnRate")) {
            engineSpec.setMaxTurnRate((float) skin.getDouble("maxTurnRate"));
        }
        if (skin.has("turnAcceleration")) {
            engineSpec.setTurnAcceleration((float) skin.getDouble("turnAcceleration"));
        }
        if (skin.has("mass")) {
            LoadingUtils.setHullSpecMass(hullSpec, (float) skin.getDouble("mass"));
        }

        if (skin.has("systemId")) {
            hullSpec.setShipSystemId(skin.getString("systemId"));
        }

        if (skin.has("defenseId")) {
            hullSpec.setShipDefenseId(skin.getString("defenseId"));
        }
        if (skin.has("travelDriveId")) {
            hullSpec.setTravelDriveId(skin.getString("travelDriveId"));
        }

        //护盾
        ShipHullSpecAPI.ShieldSpecAPI shieldSpec = hullSpec.getShieldSpec();
        if (skin.has("shieldType")) {
            LoadingUtils.setShieldSpecType(shieldSpec, ShieldAPI.ShieldType.valueOf(skin.getString("shieldType")));
        }
        if (skin.has("shieldArc")) {
            LoadingUtils.setShieldSpecArc(shieldSpec, (float) skin.getDouble("shieldArc"));
        }
        if (skin.has("shieldUpkeep")) {
            LoadingUtils.setShieldSpecUpkeepCost(shieldSpec, (float) skin.getDouble("shieldUpkeep"));
        }
        if (skin.has("shieldEfficiency")) {
            LoadingUtils.setShieldSpecFluxDamageAbsorbed(shieldSpec, (float) skin.getDouble("shieldEfficiency"));
        }
        if (skin.has("phaseCost")) {
            LoadingUtils.setShieldSpecPhaseCost(shieldSpec, (float) skin.getDouble("phaseCost"));
        }
        if (skin.has("phaseUpkeep")) {
            LoadingUtils.setShieldSpecPhaseUpkeep(shieldSpec, (float) skin.getDouble("phaseUpkeep"));
        }
        if (skin.has("shieldRadius")) {
            LoadingUtils.setShieldSpecRadius(shieldSpec, (float) skin.getDouble("shieldRadius"));
        }

        //其他
        if (skin.has("minCrew")) {
            LoadingUtils.setHullSpecMinCrew(hullSpec, (float) skin.getDouble("minCrew"));
        }
        if (skin.has("maxCrew")) {
            LoadingUtils.setHullSpecMaxCrew(hullSpec, (float) skin.getDouble("maxCrew"));
        }
        if (skin.has("cargo")) {
            LoadingUtils.setHullSpecCargo(hullSpec, (float) skin.getDouble("cargo"));
        }
        if (skin.has("fuel")) {
            LoadingUtils.setHullSpecFuel(hullSpec, (float) skin.getDouble("fuel"));
        }
        if (skin.has("fuel/ly")) {
            LoadingUtils.setHullSpecFuelPerLY(hullSpec, (float) skin.getDouble("fuel/ly"));
        }
        if (skin.has("maxBurn")) {
            LoadingUtils.setHullSpecMaxBurn(hullSpec, (float) skin.getDouble("maxBurn"));
        }
        if (skin.has("breakProb")) {
            LoadingUtils.setHullSpecBreakProb(hullSpec, (float) skin.getDouble("breakProb"));
        }
        if (skin.has("minPieces")) {
            LoadingUtils.setHullSpecMinPieces(hullSpec, (float) skin.getDouble("minPieces"));
        }
        if (skin.has("maxPieces")) {
            LoadingUtils.setHullSpecMaxPieces(hullSpec, (float) skin.getDouble("maxPieces"));
        }
    }
}
