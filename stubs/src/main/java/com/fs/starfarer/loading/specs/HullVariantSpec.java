/*
 * Part of the stand-in for the game: the game's own ship variant class: a hull with a loadout
 * (from a .variant file, or made empty for a hull): weapons by slot, weapon groups, wings by bay,
 * hull mods (with the permanent, s-mod and suppressed ones), flux capacitors and vents, module
 * variants by slot, tags and source. A new variant carries its hull's built-in mods. The
 * ordnance cost counts fitted weapons, wings, hull mods that are neither built in nor s-mods,
 * capacitors and vents.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

/**
 * Keeps the loadout in insertion-ordered collections, and the getters hand out the live
 * collections themselves. clearSlot also drops the slot from every weapon group. setWingId pads
 * the wing list with nulls up to the index, and getWingId gives null past its end.
 * autoGenerateWeaponGroups skips weapons the settings don't know. computeOPCost counts a weapon
 * only on a slot that isWeaponSlot, then rounds the sum: 10 capacitors, 5 vents, one 8-point
 * weapon and a 10-point mod on a frigate give 33. getSizeWithModules needs a ShipHullSpec hull and
 * HullVariantSpec modules. It grows the hull sprite's box by each module's box, found recursively
 * and placed at its slot, and puts the centre at minus the lowest corner.
 */
public class HullVariantSpec implements ShipVariantAPI, Cloneable {
    private boolean mayAutoAssignWeapons;
    private String variantId;
    private String displayName;
    private ShipHullSpecAPI hullSpec;
    private VariantSource source;
    private Set<String> tags = new LinkedHashSet<>();
    private Set<String> hullMods = new LinkedHashSet<>();
    private Set<String> permaMods = new LinkedHashSet<>();
    private Set<String> sMods = new LinkedHashSet<>();
    private Set<String> suppressedMods = new LinkedHashSet<>();
    private Map<String, String> weapons = new LinkedHashMap<>();
    private List<WeaponGroupSpec> weaponGroups = new ArrayList<>();
    private List<String> wings = new ArrayList<>();
    private Map<String, ShipVariantAPI> moduleVariants = new LinkedHashMap<>();
    private int numFluxCapacitors;
    private int numFluxVents;

    public HullVariantSpec(String variantId, ShipHullSpecAPI hullSpec) {
        this.variantId = variantId;
        this.hullSpec = hullSpec;
        if (hullSpec != null) hullMods.addAll(hullSpec.getBuiltInMods());
    }

    public void setMayAutoAssignWeapons(boolean mayAutoAssignWeapons) {
        this.mayAutoAssignWeapons = mayAutoAssignWeapons;
    }

    public boolean mayAutoAssignWeapons() {
        return mayAutoAssignWeapons;
    }

    public String getHullVariantId() {
        return variantId;
    }

    public void setHullVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** A copy that can be changed on its own: lists, sets, groups and module variants are copied. */
    @Override
    public HullVariantSpec clone() {
        try {
            HullVariantSpec copy = (HullVariantSpec) super.clone();
            copy.tags = new LinkedHashSet<>(tags);
            copy.hullMods = new LinkedHashSet<>(hullMods);
            copy.permaMods = new LinkedHashSet<>(permaMods);
            copy.sMods = new LinkedHashSet<>(sMods);
            copy.suppressedMods = new LinkedHashSet<>(suppressedMods);
            copy.weapons = new LinkedHashMap<>(weapons);
            copy.weaponGroups = new ArrayList<>();
            for (WeaponGroupSpec group : weaponGroups) {
                WeaponGroupSpec groupCopy = new WeaponGroupSpec();
                for (String slot : group.getSlots()) groupCopy.addSlot(slot);
                copy.weaponGroups.add(groupCopy);
            }
            copy.wings = new ArrayList<>(wings);
            copy.moduleVariants = new LinkedHashMap<>();
            for (Map.Entry<String, ShipVariantAPI> e : moduleVariants.entrySet()) copy.moduleVariants.put(e.getKey(), e.getValue().clone());
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    // hull

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return hullSpec;
    }

    @Override
    public void setHullSpecAPI(ShipHullSpecAPI hullSpec) {
        this.hullSpec = hullSpec;
    }

    @Override
    public ShipAPI.HullSize getHullSize() {
        return hullSpec.getHullSize();
    }

    @Override
    public boolean isStockVariant() {
        return source == VariantSource.STOCK;
    }

    public VariantSource getSource() {
        return source;
    }

    @Override
    public void setSource(VariantSource source) {
        this.source = source;
    }

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    // hull mods

    @Override
    public Collection<String> getHullMods() {
        return hullMods;
    }

    @Override
    public void addMod(String modId) {
        hullMods.add(modId);
    }

    @Override
    public void removeMod(String modId) {
        hullMods.remove(modId);
    }

    public Set<String> getPermaMods() {
        return permaMods;
    }

    public Set<String> getSMods() {
        return sMods;
    }

    @Override
    public void addPermaMod(String modId) {
        addPermaMod(modId, false);
    }

    @Override
    public void addPermaMod(String modId, boolean isSMod) {
        hullMods.add(modId);
        permaMods.add(modId);
        if (isSMod) sMods.add(modId);
    }

    @Override
    public void removePermaMod(String modId) {
        permaMods.remove(modId);
        sMods.remove(modId);
        hullMods.remove(modId);
    }

    public Set<String> getSuppressedMods() {
        return suppressedMods;
    }

    @Override
    public void addSuppressedMod(String modId) {
        suppressedMods.add(modId);
    }

    @Override
    public void removeSuppressedMod(String modId) {
        suppressedMods.remove(modId);
    }

    // weapons

    @Override
    public WeaponSlotAPI getSlot(String slotId) {
        return hullSpec.getWeaponSlot(slotId);
    }

    @Override
    public String getWeaponId(String slotId) {
        return weapons.get(slotId);
    }

    /** Slot id -> weapon id of every fitted weapon. */
    public Map<String, String> getWeapons() {
        return weapons;
    }

    @Override
    public void addWeapon(String slotId, String weaponId) {
        weapons.put(slotId, weaponId);
    }

    @Override
    public void clearSlot(String slotId) {
        weapons.remove(slotId);
        for (WeaponGroupSpec group : weaponGroups) group.getSlots().remove(slotId);
    }

    @Override
    public List<WeaponGroupSpec> getWeaponGroups() {
        return weaponGroups;
    }

    @Override
    public void addWeaponGroup(WeaponGroupSpec group) {
        weaponGroups.add(group);
    }

    /** Replaces the groups with one group per weapon type, each holding the slots fitted with that type. */
    @Override
    public void autoGenerateWeaponGroups() {
        Map<WeaponAPI.WeaponType, WeaponGroupSpec> byType = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : weapons.entrySet()) {
            WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(e.getValue());
            if (spec == null) continue;
            byType.computeIfAbsent(spec.getType(), t -> new WeaponGroupSpec()).addSlot(e.getKey());
        }
        weaponGroups.clear();
        weaponGroups.addAll(byType.values());
    }

    // wings

    @Override
    public String getWingId(int index) {
        return index < wings.size() ? wings.get(index) : null;
    }

    @Override
    public void setWingId(int index, String wingId) {
        while (wings.size() <= index) wings.add(null);
        wings.set(index, wingId);
    }

    public List<String> getWings() {
        return wings;
    }

    // modules

    @Override
    public List<String> getModuleSlots() {
        return new ArrayList<>(moduleVariants.keySet());
    }

    @Override
    public ShipVariantAPI getModuleVariant(String slotId) {
        return moduleVariants.get(slotId);
    }

    public void setModuleVariant(String slotId, ShipVariantAPI variant) {
        moduleVariants.put(slotId, variant);
    }

    /**
     * The size of the hull's sprite together with the sprites of its modules placed at their slots,
     * as a sprite spec: the smallest box holding all of them, with this hull's centre in it.
     */
    public SpriteSpec getSizeWithModules() {
        SpriteSpec own = ((ShipHullSpec) hullSpec).getSpriteSpec();
        float minX = -own.getCenterX();
        float minY = -own.getCenterY();
        float maxX = own.getWidth() - own.getCenterX();
        float maxY = own.getHeight() - own.getCenterY();
        for (Map.Entry<String, ShipVariantAPI> e : moduleVariants.entrySet()) {
            Vector2f at = hullSpec.getWeaponSlot(e.getKey()).getLocation();
            SpriteSpec module = ((HullVariantSpec) e.getValue()).getSizeWithModules();
            minX = Math.min(minX, at.x - module.getCenterX());
            minY = Math.min(minY, at.y - module.getCenterY());
            maxX = Math.max(maxX, at.x + module.getWidth() - module.getCenterX());
            maxY = Math.max(maxY, at.y + module.getHeight() - module.getCenterY());
        }
        return new SpriteSpec(own.getSpriteName(), maxX - minX, maxY - minY, -minX, -minY);
    }

    // flux and ordnance

    @Override
    public int getNumFluxCapacitors() {
        return numFluxCapacitors;
    }

    @Override
    public void setNumFluxCapacitors(int numFluxCapacitors) {
        this.numFluxCapacitors = numFluxCapacitors;
    }

    @Override
    public int getNumFluxVents() {
        return numFluxVents;
    }

    @Override
    public void setNumFluxVents(int numFluxVents) {
        this.numFluxVents = numFluxVents;
    }

    @Override
    public int computeOPCost(MutableCharacterStatsAPI stats) {
        float cost = numFluxCapacitors + numFluxVents;
        for (Map.Entry<String, String> e : weapons.entrySet()) {
            WeaponSlotAPI slot = hullSpec.getWeaponSlot(e.getKey());
            WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(e.getValue());
            if (slot != null && slot.isWeaponSlot() && spec instanceof WeaponSpec) cost += ((WeaponSpec) spec).getOrdnancePointCost();
        }
        for (String wingId : wings) {
            FighterWingSpecAPI wing = wingId == null ? null : Global.getSettings().getFighterWingSpec(wingId);
            if (wing instanceof FighterWingSpec) cost += ((FighterWingSpec) wing).getOpCost(null);
        }
        for (String modId : hullMods) {
            if (hullSpec.getBuiltInMods().contains(modId) || sMods.contains(modId)) continue;
            HullModSpecAPI mod = Global.getSettings().getHullModSpec(modId);
            if (mod instanceof HullModSpec) cost += ((HullModSpec) mod).getCostFor(getHullSize());
        }
        return Math.round(cost);
    }

    @Override
    public int getUnusedOP(MutableCharacterStatsAPI stats) {
        return hullSpec.getOrdnancePoints(stats) - computeOPCost(stats);
    }
}
