/*
 * Part of the stand-in for the game: a ship variant (hull plus loadout).
 */
package com.fs.starfarer.api.combat;

import java.util.Collection;
import java.util.List;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

public interface ShipVariantAPI {
    ShipVariantAPI clone();

    ShipHullSpecAPI getHullSpec();

    void setHullSpecAPI(ShipHullSpecAPI hullSpec);

    ShipAPI.HullSize getHullSize();

    boolean isStockVariant();

    void setSource(VariantSource source);

    void addTag(String tag);

    Collection<String> getHullMods();

    void addMod(String modId);

    void removeMod(String modId);

    void addPermaMod(String modId);

    void addPermaMod(String modId, boolean isSMod);

    void removePermaMod(String modId);

    void addSuppressedMod(String modId);

    void removeSuppressedMod(String modId);

    WeaponSlotAPI getSlot(String slotId);

    String getWeaponId(String slotId);

    void addWeapon(String slotId, String weaponId);

    void clearSlot(String slotId);

    List<WeaponGroupSpec> getWeaponGroups();

    void addWeaponGroup(WeaponGroupSpec group);

    void autoGenerateWeaponGroups();

    String getWingId(int index);

    void setWingId(int index, String wingId);

    List<String> getModuleSlots();

    ShipVariantAPI getModuleVariant(String slotId);

    int getNumFluxCapacitors();

    void setNumFluxCapacitors(int numFluxCapacitors);

    int getNumFluxVents();

    void setNumFluxVents(int numFluxVents);

    int computeOPCost(MutableCharacterStatsAPI stats);

    int getUnusedOP(MutableCharacterStatsAPI stats);
}
