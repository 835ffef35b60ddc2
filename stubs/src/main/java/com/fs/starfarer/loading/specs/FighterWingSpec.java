/*
 * Part of the stand-in for the game: the game's internal fighter wing data, from a row of
 * wing_data.csv: the variant its fighters are built from, how many, formation, role, ranges,
 * costs, tags and the mod it came from.
 */
package com.fs.starfarer.loading.specs;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ModSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

/**
 * Holds one wing's data in mutable fields set through the setters, so every value stays at zero or
 * null until set; tags keep insertion order and drop duplicates. getVariant resolves variantId
 * through the global settings on each call instead of keeping a variant, and isBomber is true only
 * when role is exactly the string BOMBER.
 */
public class FighterWingSpec implements FighterWingSpecAPI {
    private String id;
    private String variantId;
    private int numFighters;
    private String formation;
    private String role;
    private String roleDesc;
    private float refitTime;
    private int fleetPoints;
    private float baseValue;
    private float range;
    private float attackRunRange;
    private float attackPositionOffset;
    private float rarity;
    private float opCost;
    private int tier;
    private final Set<String> tags = new LinkedHashSet<>();
    private ModSpecAPI sourceMod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public int getNumFighters() {
        return numFighters;
    }

    public void setNumFighters(int numFighters) {
        this.numFighters = numFighters;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public float getRefitTime() {
        return refitTime;
    }

    public void setRefitTime(float refitTime) {
        this.refitTime = refitTime;
    }

    public int getFleetPoints() {
        return fleetPoints;
    }

    public void setFleetPoints(int fleetPoints) {
        this.fleetPoints = fleetPoints;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public float getAttackRunRange() {
        return attackRunRange;
    }

    public void setAttackRunRange(float attackRunRange) {
        this.attackRunRange = attackRunRange;
    }

    public float getAttackPositionOffset() {
        return attackPositionOffset;
    }

    public void setAttackPositionOffset(float attackPositionOffset) {
        this.attackPositionOffset = attackPositionOffset;
    }

    public float getRarity() {
        return rarity;
    }

    public void setRarity(float rarity) {
        this.rarity = rarity;
    }

    public float getOpCost(MutableShipStatsAPI stats) {
        return opCost;
    }

    public void setOpCost(float opCost) {
        this.opCost = opCost;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public Collection<String> getTags() {
        return tags;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public ModSpecAPI getSourceMod() {
        return sourceMod;
    }

    public void setSourceMod(ModSpecAPI sourceMod) {
        this.sourceMod = sourceMod;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    /** The variant its fighters are built from, looked up by id. */
    @Override
    public ShipVariantAPI getVariant() {
        return Global.getSettings().getVariant(variantId);
    }

    @Override
    public boolean isBomber() {
        return "BOMBER".equals(role);
    }
}
