/*
 * Part of the stand-in for the game: an explosion that deals damage around a point: the ship it
 * came from, its centre, its radius and its damage.
 */
package com.fs.starfarer.combat.entities;

import org.lwjgl.util.vector.Vector2f;

public class DamagingExplosion {
    private final Ship source;
    private final Vector2f location;
    private final float radius;
    private final float damage;

    public DamagingExplosion(Ship source, Vector2f location, float radius, float damage) {
        this.source = source;
        this.location = location;
        this.radius = radius;
        this.damage = damage;
    }

    public Ship getSource() {
        return source;
    }

    public Vector2f getLocation() {
        return location;
    }

    public float getRadius() {
        return radius;
    }

    public float getDamage() {
        return damage;
    }
}
