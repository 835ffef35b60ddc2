/*
 * Part of the stand-in for the game: one choice in the weapon picker, a weapon and how many of it
 * are at hand.
 */
package com.fs.starfarer.coreui.refit;

public class WeaponPickData {
    private final String weaponId;
    private final int count;

    public WeaponPickData(String weaponId, int count) {
        this.weaponId = weaponId;
        this.count = count;
    }

    public String getWeaponId() {
        return weaponId;
    }

    public int getCount() {
        return count;
    }
}
