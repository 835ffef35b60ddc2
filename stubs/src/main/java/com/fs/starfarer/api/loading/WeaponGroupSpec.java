/*
 * Part of the stand-in for the game: a weapon group of a variant, listing the slots it fires.
 */
package com.fs.starfarer.api.loading;

import java.util.ArrayList;
import java.util.List;

public class WeaponGroupSpec {
    private final List<String> slots = new ArrayList<>();

    public void addSlot(String slotId) {
        slots.add(slotId);
    }

    public List<String> getSlots() {
        return slots;
    }
}
