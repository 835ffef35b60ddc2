/*
 * Part of the stand-in for another mod that LinkageUtils reaches by class name when the mod
 * "Avali_Mod_Core" is enabled: the effect class of its hull mod Avali_WeaponHeated, which keeps a
 * heat record for each ship. A record keeps its heat, maximum heat and dissipation as set; heat
 * added is summed.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.Map;
import java.util.WeakHashMap;

import org.lwjgl.util.vector.Vector2f;

public class Avali_WeaponHeated extends BaseHullMod {
    private static final Map<ShipAPI, HeatData> DATA = new WeakHashMap<>();

    /** The ship's heat record, made on first use. */
    public static HeatData getHeatData(ShipAPI ship) {
        return DATA.computeIfAbsent(ship, s -> new HeatData());
    }

    public static class HeatData {
        private float shipHeat;
        private float maxHeat;
        private float heatDissipation;

        public void addHeat(float heat, ShipAPI source) {
            shipHeat += heat;
        }

        public void addHeat(float heat, ShipAPI source, Vector2f point) {
            shipHeat += heat;
        }

        public float getHeat() {
            return shipHeat;
        }

        public void clearHeat() {
            shipHeat = 0f;
        }

        public float getMaxHeat() {
            return maxHeat;
        }

        public void setMaxHeat(float maxHeat) {
            this.maxHeat = maxHeat;
        }

        /** Heat as a share of the maximum; 0 while there is no maximum. */
        public float getHeatPercent() {
            return maxHeat > 0f ? shipHeat / maxHeat : 0f;
        }

        public float getHeatDissipation() {
            return heatDissipation;
        }

        public void setHeatDissipation(float heatDissipation) {
            this.heatDissipation = heatDissipation;
        }
    }
}
