/*
 * Part of the stand-in for the game: what the game's shots have in common: the weapon that fired
 * it, the ship it came from, where it is, how it moves and where it faces.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

public abstract class Projectile {
    private final WeaponAPI weapon;
    private final Ship source;
    private final Vector2f location = new Vector2f();
    private final Vector2f velocity = new Vector2f();
    private float facing;

    protected Projectile(WeaponAPI weapon, Ship source) {
        this.weapon = weapon;
        this.source = source;
    }

    public WeaponAPI getWeapon() {
        return weapon;
    }

    public Ship getSource() {
        return source;
    }

    public Vector2f getLocation() {
        return location;
    }

    public Vector2f getVelocity() {
        return velocity;
    }

    public float getFacing() {
        return facing;
    }

    public void setFacing(float facing) {
        this.facing = facing;
    }
}
