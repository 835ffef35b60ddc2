/*
 * Part of the stand-in for the game: the loaded spec of a ship hull (from its .ship file and its
 * row of ship_data.csv, or a skin's .skin file over its base hull): identity, size, sprite,
 * armour, reactor, capacities, engines, shield, style, weapon and engine slots, system ids,
 * built-in hull mods, tags and hints.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a hull's data in settable fields and derives a few answers from them: a hull with no base
 * id, or with its own id as base, is a base hull and is its own base hull, while a skin looks its
 * base up through Global.getSettings(). Hitpoints, crew counts and sprite name are read through
 * the armour, capacity and sprite sub-specs, so those must be set before these getters are used.
 * The hint, tag and built-in mod collections are returned live, and addBuiltInMod skips an id
 * already present. clone needs every sub-spec set, and weapon slots that are not WeaponSlot
 * instances stay shared with the original.
 */
public class ShipHullSpec implements ShipHullSpecAPI, Cloneable {
    private String hullId;
    private String hullName;
    private ShipAPI.HullSize hullSize;
    /** The hull this one is a skin of; null for a base hull. */
    private String baseHullId;
    /** The hull this one is a damaged (D) version of; null for a hull that is not a D hull. */
    private String dParentHullId;
    private boolean compatibleWithBase = true;
    private Set<ShipTypeHints> hints = EnumSet.noneOf(ShipTypeHints.class);
    private Set<String> tags = new LinkedHashSet<>();
    private List<String> builtInMods = new ArrayList<>();
    private SpriteSpec spriteSpec;
    private float collisionRadius;
    private float mass;
    private ArmorSpec armorSpec;
    private ReactorSpec reactorSpec;
    private CapacitySpec capacitySpec;
    private EngineSpec engineSpec;
    private ShieldSpec shieldSpec;
    private HullStyle hullStyle;
    private List<EngineSlot> engineSlots = new ArrayList<>();
    private List<WeaponSlotAPI> weaponSlots = new ArrayList<>();
    private String shipSystemId;
    private String shipDefenseId;
    private String travelDriveId;
    private int fleetPoints;
    private int ordnancePoints;
    private int fighterBays;
    private float noCRLossTime;
    private float maxBurn;
    private float breakProb;
    private float minPieces;
    private float maxPieces;

    public ShipHullSpec(String hullId, String hullName, ShipAPI.HullSize hullSize) {
        this.hullId = hullId;
        this.hullName = hullName;
        this.hullSize = hullSize;
    }

    // identity

    @Override
    public String getHullId() {
        return hullId;
    }

    public void setHullId(String hullId) {
        this.hullId = hullId;
    }

    public String getHullName() {
        return hullName;
    }

    public void setHullName(String hullName) {
        this.hullName = hullName;
    }

    @Override
    public ShipAPI.HullSize getHullSize() {
        return hullSize;
    }

    public String getBaseHullId() {
        return baseHullId;
    }

    public void setBaseHullId(String baseHullId) {
        this.baseHullId = baseHullId;
    }

    @Override
    public ShipHullSpecAPI getBaseHull() {
        return isBaseHull() ? this : Global.getSettings().getHullSpec(baseHullId);
    }

    @Override
    public boolean isBaseHull() {
        return baseHullId == null || baseHullId.equals(hullId);
    }

    @Override
    public String getDParentHullId() {
        return dParentHullId;
    }

    public void setDParentHullId(String dParentHullId) {
        this.dParentHullId = dParentHullId;
    }

    @Override
    public boolean isDHull() {
        return dParentHullId != null;
    }

    /** A D hull named after its parent with "_default_D". */
    @Override
    public boolean isDefaultDHull() {
        return isDHull() && hullId.equals(dParentHullId + "_default_D");
    }

    /** The hull a D hull is restored to (its parent); any other hull restores to itself. */
    @Override
    public String getRestoredToHullId() {
        return isDHull() ? dParentHullId : hullId;
    }

    public boolean isCompatibleWithBase() {
        return compatibleWithBase;
    }

    @Override
    public void setCompatibleWithBase(boolean compatibleWithBase) {
        this.compatibleWithBase = compatibleWithBase;
    }

    @Override
    public boolean isPhase() {
        return shieldSpec != null && shieldSpec.getType() == ShieldAPI.ShieldType.PHASE;
    }

    @Override
    public Set<ShipTypeHints> getHints() {
        return hints;
    }

    @Override
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    public List<String> getBuiltInMods() {
        return builtInMods;
    }

    @Override
    public void addBuiltInMod(String modId) {
        if (!builtInMods.contains(modId)) builtInMods.add(modId);
    }

    // sprite and size

    public SpriteSpec getSpriteSpec() {
        return spriteSpec;
    }

    public void setSpriteSpec(SpriteSpec spriteSpec) {
        this.spriteSpec = spriteSpec;
    }

    @Override
    public String getSpriteName() {
        return spriteSpec.getSpriteName();
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    public void setCollisionRadius(float collisionRadius) {
        this.collisionRadius = collisionRadius;
    }

    public float getMass() {
        return mass;
    }

    public void setMass(float mass) {
        this.mass = mass;
    }

    // sub-specs

    public ArmorSpec getArmorSpec() {
        return armorSpec;
    }

    public void setArmorSpec(ArmorSpec armorSpec) {
        this.armorSpec = armorSpec;
    }

    public ReactorSpec getReactorSpec() {
        return reactorSpec;
    }

    public void setReactorSpec(ReactorSpec reactorSpec) {
        this.reactorSpec = reactorSpec;
    }

    public CapacitySpec getCapacitySpec() {
        return capacitySpec;
    }

    public void setCapacitySpec(CapacitySpec capacitySpec) {
        this.capacitySpec = capacitySpec;
    }

    @Override
    public EngineSpec getEngineSpec() {
        return engineSpec;
    }

    public void setEngineSpec(EngineSpec engineSpec) {
        this.engineSpec = engineSpec;
    }

    @Override
    public ShieldSpec getShieldSpec() {
        return shieldSpec;
    }

    public void setShieldSpec(ShieldSpec shieldSpec) {
        this.shieldSpec = shieldSpec;
    }

    public HullStyle getHullStyle() {
        return hullStyle;
    }

    public void setHullStyle(HullStyle hullStyle) {
        this.hullStyle = hullStyle;
    }

    @Override
    public float getHitpoints() {
        return armorSpec.getHitpoints();
    }

    @Override
    public float getMinCrew() {
        return capacitySpec.getMinCrew();
    }

    @Override
    public float getMaxCrew() {
        return capacitySpec.getMaxCrew();
    }

    // slots

    /** The hull's own engine slot list (not a copy). */
    public List<EngineSlot> getEngineSlots() {
        return engineSlots;
    }

    /** The hull's own weapon slot list (not a copy). */
    public List<WeaponSlotAPI> getWeaponSlots() {
        return weaponSlots;
    }

    @Override
    public List<WeaponSlotAPI> getAllWeaponSlotsCopy() {
        return new ArrayList<>(weaponSlots);
    }

    @Override
    public WeaponSlotAPI getWeaponSlot(String slotId) {
        for (WeaponSlotAPI slot : weaponSlots) {
            if (slot.getId().equals(slotId)) return slot;
        }
        return null;
    }

    // systems

    @Override
    public String getShipSystemId() {
        return shipSystemId;
    }

    @Override
    public void setShipSystemId(String shipSystemId) {
        this.shipSystemId = shipSystemId;
    }

    @Override
    public String getShipDefenseId() {
        return shipDefenseId;
    }

    @Override
    public void setShipDefenseId(String shipDefenseId) {
        this.shipDefenseId = shipDefenseId;
    }

    public String getTravelDriveId() {
        return travelDriveId;
    }

    @Override
    public void setTravelDriveId(String travelDriveId) {
        this.travelDriveId = travelDriveId;
    }

    // numbers

    @Override
    public int getFleetPoints() {
        return fleetPoints;
    }

    public void setFleetPoints(int fleetPoints) {
        this.fleetPoints = fleetPoints;
    }

    /** The hull's ordnance points; the character's stats add nothing in the stand-in. */
    @Override
    public int getOrdnancePoints(MutableCharacterStatsAPI stats) {
        return ordnancePoints;
    }

    public void setOrdnancePoints(int ordnancePoints) {
        this.ordnancePoints = ordnancePoints;
    }

    @Override
    public int getFighterBays() {
        return fighterBays;
    }

    public void setFighterBays(int fighterBays) {
        this.fighterBays = fighterBays;
    }

    @Override
    public float getNoCRLossTime() {
        return noCRLossTime;
    }

    public void setNoCRLossTime(float noCRLossTime) {
        this.noCRLossTime = noCRLossTime;
    }

    public float getMaxBurn() {
        return maxBurn;
    }

    public void setMaxBurn(float maxBurn) {
        this.maxBurn = maxBurn;
    }

    public float getBreakProb() {
        return breakProb;
    }

    public void setBreakProb(float breakProb) {
        this.breakProb = breakProb;
    }

    public float getMinPieces() {
        return minPieces;
    }

    public void setMinPieces(float minPieces) {
        this.minPieces = minPieces;
    }

    public float getMaxPieces() {
        return maxPieces;
    }

    public void setMaxPieces(float maxPieces) {
        this.maxPieces = maxPieces;
    }

    /** A copy that can be changed without changing this spec: sub-specs, slots and lists are copied. */
    @Override
    public ShipHullSpec clone() {
        try {
            ShipHullSpec copy = (ShipHullSpec) super.clone();
            copy.hints = EnumSet.noneOf(ShipTypeHints.class);
            copy.hints.addAll(hints);
            copy.tags = new LinkedHashSet<>(tags);
            copy.builtInMods = new ArrayList<>(builtInMods);
            copy.spriteSpec = spriteSpec.copy();
            copy.armorSpec = armorSpec.copy();
            copy.reactorSpec = reactorSpec.copy();
            copy.capacitySpec = capacitySpec.copy();
            copy.engineSpec = engineSpec.copy();
            copy.shieldSpec = shieldSpec.copy();
            copy.engineSlots = new ArrayList<>();
            for (EngineSlot slot : engineSlots) copy.engineSlots.add(slot.copy());
            copy.weaponSlots = new ArrayList<>();
            for (WeaponSlotAPI slot : weaponSlots) copy.weaponSlots.add(slot instanceof WeaponSlot ? ((WeaponSlot) slot).clone() : slot);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
