/*
 * Part of the stand-in for the game: one stack of items in a cargo hold.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface CargoStackAPI {
    CargoAPI.CargoItemType getType();

    CommoditySpecAPI getResourceIfResource();

    WeaponSpecAPI getWeaponSpecIfWeapon();

    SpecialItemSpecAPI getSpecialItemSpecIfSpecial();

    FighterWingSpecAPI getFighterWingSpecIfWing();
}
