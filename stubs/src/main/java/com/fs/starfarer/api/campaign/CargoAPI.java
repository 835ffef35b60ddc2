/*
 * Part of the stand-in for the game: the cargo hold of a fleet.
 */
package com.fs.starfarer.api.campaign;

import java.util.List;

/**
 * Declares only a subset of the game's cargo calls, plus the item kinds that addItems, removeItems
 * and CargoStackAPI.getType use.
 */
public interface CargoAPI {
    enum CargoItemType {
        RESOURCES,
        WEAPONS,
        FIGHTER_CHIP,
        SPECIAL,
        NULL
    }

    CreditsAPI getCredits();

    void addCommodity(String commodityId, int quantity);

    void removeCommodity(String commodityId, int quantity);

    void addFuel(int quantity);

    void removeFuel(int quantity);

    void addSupplies(int quantity);

    void removeSupplies(int quantity);

    void addWeapons(String weaponId, int count);

    void removeWeapons(String weaponId, int count);

    void addFighters(String wingId, int count);

    void removeFighters(String wingId, int count);

    void addHullmods(String hullModId, int count);

    void addSpecial(SpecialItemData data, int quantity);

    void addItems(CargoItemType type, Object data, int quantity);

    void removeItems(CargoItemType type, Object data, int quantity);

    List<CargoStackAPI> getStacksCopy();

    void removeStack(CargoStackAPI stack);
}
