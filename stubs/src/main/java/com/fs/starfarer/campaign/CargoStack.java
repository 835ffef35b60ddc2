/*
 * Part of the stand-in for the game: one stack of items in a cargo hold: its type, what it holds
 * (a commodity, weapon or wing id, or a special item's data) and how many.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.loading.SpecStore;

public class CargoStack implements CargoStackAPI {
    private final CargoAPI.CargoItemType type;
    private final Object data;
    private float size;

    public CargoStack(CargoAPI.CargoItemType type, Object data, float size) {
        this.type = type;
        this.data = data;
        this.size = size;
    }

    @Override
    public CargoAPI.CargoItemType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public CommoditySpecAPI getResourceIfResource() {
        return type == CargoAPI.CargoItemType.RESOURCES ? Global.getSettings().getCommoditySpec((String) data) : null;
    }

    @Override
    public WeaponSpecAPI getWeaponSpecIfWeapon() {
        return type == CargoAPI.CargoItemType.WEAPONS ? Global.getSettings().getWeaponSpec((String) data) : null;
    }

    @Override
    public SpecialItemSpecAPI getSpecialItemSpecIfSpecial() {
        return type == CargoAPI.CargoItemType.SPECIAL
                ? SpecStore.getSpec(SpecialItemSpecAPI.class, ((SpecialItemData) data).getId()) : null;
    }

    @Override
    public FighterWingSpecAPI getFighterWingSpecIfWing() {
        return type == CargoAPI.CargoItemType.FIGHTER_CHIP ? Global.getSettings().getFighterWingSpec((String) data) : null;
    }
}
