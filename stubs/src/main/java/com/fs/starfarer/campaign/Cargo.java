/*
 * Part of the stand-in for the game: a cargo hold (a fleet's, or a submarket's). It keeps its
 * credits and its stacks: commodities (fuel, supplies and crew among them), weapons, fighter wings
 * and special items (hull mod items are the special item HULL_MOD_ITEM with the hull mod id as
 * data). Adding to a stack of the same item grows it; removing shrinks it and drops it when empty.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CreditsAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Cargo implements CargoAPI {
    public static final String FUEL = "fuel";
    public static final String SUPPLIES = "supplies";
    public static final String CREW = "crew";
    /** The special item id of a hull mod item; its data is the hull mod id. */
    public static final String HULL_MOD_ITEM = "hullmod";

    private final Credits credits = new Credits();
    private final List<CargoStack> stacks = new ArrayList<>();

    /** The credits held with the cargo. */
    public static class Credits implements CreditsAPI {
        private float credits;

        @Override
        public void add(float amount) {
            credits += amount;
        }

        public float get() {
            return credits;
        }
    }

    @Override
    public Credits getCredits() {
        return credits;
    }

    @Override
    public void addCommodity(String commodityId, int quantity) {
        addItems(CargoItemType.RESOURCES, commodityId, quantity);
    }

    @Override
    public void removeCommodity(String commodityId, int quantity) {
        removeItems(CargoItemType.RESOURCES, commodityId, quantity);
    }

    public float getCommodityQuantity(String commodityId) {
        return getQuantity(CargoItemType.RESOURCES, commodityId);
    }

    @Override
    public void addFuel(int quantity) {
        addCommodity(FUEL, quantity);
    }

    @Override
    public void removeFuel(int quantity) {
        removeCommodity(FUEL, quantity);
    }

    public float getFuel() {
        return getCommodityQuantity(FUEL);
    }

    @Override
    public void addSupplies(int quantity) {
        addCommodity(SUPPLIES, quantity);
    }

    @Override
    public void removeSupplies(int quantity) {
        removeCommodity(SUPPLIES, quantity);
    }

    public float getSupplies() {
        return getCommodityQuantity(SUPPLIES);
    }

    public void addCrew(int quantity) {
        addCommodity(CREW, quantity);
    }

    public void removeCrew(int quantity) {
        removeCommodity(CREW, quantity);
    }

    public float getCrew() {
        return getCommodityQuantity(CREW);
    }

    @Override
    public void addWeapons(String weaponId, int count) {
        addItems(CargoItemType.WEAPONS, weaponId, count);
    }

    @Override
    public void removeWeapons(String weaponId, int count) {
        removeItems(CargoItemType.WEAPONS, weaponId, count);
    }

    @Override
    public void addFighters(String wingId, int count) {
        addItems(CargoItemType.FIGHTER_CHIP, wingId, count);
    }

    @Override
    public void removeFighters(String wingId, int count) {
        removeItems(CargoItemType.FIGHTER_CHIP, wingId, count);
    }

    @Override
    public void addHullmods(String hullModId, int count) {
        addSpecial(new SpecialItemData(HULL_MOD_ITEM, hullModId), count);
    }

    @Override
    public void addSpecial(SpecialItemData data, int quantity) {
        addItems(CargoItemType.SPECIAL, data, quantity);
    }

    @Override
    public void addItems(CargoItemType type, Object data, int quantity) {
        CargoStack stack = findStack(type, data);
        if (stack == null) {
            stacks.add(new CargoStack(type, data, quantity));
        } else {
            stack.setSize(stack.getSize() + quantity);
        }
    }

    @Override
    public void removeItems(CargoItemType type, Object data, int quantity) {
        CargoStack stack = findStack(type, data);
        if (stack == null) {
            return;
        }
        stack.setSize(stack.getSize() - quantity);
        if (stack.getSize() <= 0) {
            stacks.remove(stack);
        }
    }

    /** How many of that item the cargo holds. */
    public float getQuantity(CargoItemType type, Object data) {
        CargoStack stack = findStack(type, data);
        return stack == null ? 0f : stack.getSize();
    }

    private CargoStack findStack(CargoItemType type, Object data) {
        for (CargoStack stack : stacks) {
            if (stack.getType() == type && Objects.equals(stack.getData(), data)) {
                return stack;
            }
        }
        return null;
    }

    @Override
    public List<CargoStackAPI> getStacksCopy() {
        return new ArrayList<>(stacks);
    }

    @Override
    public void removeStack(CargoStackAPI stack) {
        stacks.remove(stack);
    }
}
