/*
 * Part of the stand-in for the game: a hull's armour rating and hitpoints.
 */
package com.fs.starfarer.loading.specs;

public class ArmorSpec {
    private float armor;
    private float hitpoints;

    public ArmorSpec(float armor, float hitpoints) {
        this.armor = armor;
        this.hitpoints = hitpoints;
    }

    public float getArmor() {
        return armor;
    }

    public float getHitpoints() {
        return hitpoints;
    }

    public ArmorSpec copy() {
        return new ArmorSpec(armor, hitpoints);
    }
}
