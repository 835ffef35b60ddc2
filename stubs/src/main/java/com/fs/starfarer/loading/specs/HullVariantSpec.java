/*
 * Part of the stand-in for the game: the game's own ship variant class.
 */
package com.fs.starfarer.loading.specs;

public class HullVariantSpec {
    private boolean mayAutoAssignWeapons;

    public void setMayAutoAssignWeapons(boolean mayAutoAssignWeapons) {
        this.mayAutoAssignWeapons = mayAutoAssignWeapons;
    }
}
