/*
 * Part of the stand-in for the game: the spec of a ship system, from its row of ship_systems.csv
 * (timings, flux, charges) and its .system file (the whole file is the spec's JSON: stats script
 * and AI script class names, built-in AI type, effect colours, weapon, phase cloak flag, AI hints).
 * It makes the system object of a ship and the built-in AI that drives it.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ai.AttackAI;
import com.fs.starfarer.combat.ai.FlockingAI;
import com.fs.starfarer.combat.ai.ShipAI;
import com.fs.starfarer.combat.ai.ThreatEvaluator;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.PhaseCloakSystem;
import com.fs.starfarer.combat.systems.ShipSystem;
import com.fs.starfarer.combat.systems.ShipSystemAI;

import java.awt.Color;

import org.json.JSONObject;

public class ShipSystemSpec implements ShipSystemSpecAPI {
    private final String id;
    private final String name;
    private final JSONObject specJson;
    private String scriptName;
    private String aiScriptName;
    private ShipSystemAIType aiType;
    private Color effectColor1;
    private Color effectColor2;
    private String weaponId;
    private boolean phaseCloak;
    private float chargeUp;
    private float active;
    private float chargeDown;
    private float cooldown;
    private float fluxPerUse;
    private int maxUses;
    private float regen;

    public ShipSystemSpec(String id, String name, JSONObject specJson) {
        this.id = id;
        this.name = name;
        this.specJson = specJson;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public JSONObject getSpecJson() {
        return specJson;
    }

    /** The class of the system's stats script, made for each ship the system is put on. */
    public String getScriptClassName() {
        return scriptName;
    }

    public void setScriptClassName(String scriptName) {
        this.scriptName = scriptName;
    }

    @Override
    public String getAIScriptClassName() {
        return aiScriptName;
    }

    public void setAIScriptClassName(String aiScriptName) {
        this.aiScriptName = aiScriptName;
    }

    public ShipSystemAIType getAiType() {
        return aiType;
    }

    public void setAiType(ShipSystemAIType aiType) {
        this.aiType = aiType;
    }

    public Color getEffectColor1() {
        return effectColor1;
    }

    public void setEffectColor1(Color effectColor1) {
        this.effectColor1 = effectColor1;
    }

    public Color getEffectColor2() {
        return effectColor2;
    }

    public void setEffectColor2(Color effectColor2) {
        this.effectColor2 = effectColor2;
    }

    @Override
    public String getWeaponId() {
        return weaponId;
    }

    public void setWeaponId(String weaponId) {
        this.weaponId = weaponId;
    }

    public boolean isPhaseCloak() {
        return phaseCloak;
    }

    public void setPhaseCloak(boolean phaseCloak) {
        this.phaseCloak = phaseCloak;
    }

    public float getChargeUp() {
        return chargeUp;
    }

    @Override
    public float getActive() {
        return active;
    }

    public float getChargeDown() {
        return chargeDown;
    }

    public float getCooldown() {
        return cooldown;
    }

    public float getFluxPerUse() {
        return fluxPerUse;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public float getRegen() {
        return regen;
    }

    /** Charge up, active, charge down and cooldown in seconds. */
    public void setTimings(float chargeUp, float active, float chargeDown, float cooldown) {
        this.chargeUp = chargeUp;
        this.active = active;
        this.chargeDown = chargeDown;
        this.cooldown = cooldown;
    }

    /** Flux per use, charges (0: the system has no charges) and charges regained per second. */
    public void setUses(float fluxPerUse, int maxUses, float regen) {
        this.fluxPerUse = fluxPerUse;
        this.maxUses = maxUses;
        this.regen = regen;
    }

    @Override
    public boolean usesAmmo() {
        return maxUses > 0;
    }

    /** The system object for that ship: a phase cloak for a phase cloak spec. */
    public ShipSystem createSystem(Ship ship) {
        return phaseCloak ? new PhaseCloakSystem(this, ship) : new ShipSystem(this, ship);
    }

    /** The built-in AI of this spec's current AI type for that ship, made from the parts of the ship's AI. */
    public ShipSystemAI createSystemAI(Ship ship, ShipwideAIFlags flags, ThreatEvaluator threatEvaluator, AttackAI attackAI,
            FlockingAI flockingAI, ShipAI maneuverAI) {
        return new ShipSystemAI(aiType, ship, flags, threatEvaluator, attackAI, flockingAI, maneuverAI);
    }
}
