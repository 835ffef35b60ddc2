/*
 * Part of the stand-in for the game: what the game's shots have in common: the weapon that fired
 * it, the ship it came from, its spec id, its side, where it is, how it moves and where it faces,
 * the damage it deals on a hit, how far it has flown and how far it may fly (its weapon's range).
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

public abstract class Projectile implements DamagingProjectileAPI {
    private final WeaponAPI weapon;
    private final ShipAPI source;
    private final String specId;
    private final Vector2f location = new Vector2f();
    private final Vector2f velocity = new Vector2f();
    private float facing;
    private int owner;
    private CollisionClass collisionClass = CollisionClass.NONE;
    private float damageAmount;
    private DamageType damageType = DamageType.OTHER;
    private float empAmount;
    private float flown;
    private float elapsed;

    protected Projectile(WeaponAPI weapon, ShipAPI source, String specId) {
        this.weapon = weapon;
        this.source = source;
        this.specId = specId;
        if (source != null) owner = source.getOwner();
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public ShipAPI getSource() {
        return source;
    }

    public String getProjectileSpecId() {
        return specId;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getFacing() {
        return facing;
    }

    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    /** A shot is a point: it hits what its location is inside of. */
    @Override
    public float getCollisionRadius() {
        return 0f;
    }

    @Override
    public CollisionClass getCollisionClass() {
        return collisionClass;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }

    @Override
    public float getMass() {
        return 0f;
    }

    public float getDamageAmount() {
        return damageAmount;
    }

    public void setDamageAmount(float damageAmount) {
        this.damageAmount = damageAmount;
    }

    public DamageType getDamageType() {
        return damageType;
    }

    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public float getEmpAmount() {
        return empAmount;
    }

    public void setEmpAmount(float empAmount) {
        this.empAmount = empAmount;
    }

    /** How far the shot may fly: its weapon's range (no weapon: no limit). */
    public float getMaxRange() {
        return weapon == null ? Float.MAX_VALUE : weapon.getRange();
    }

    /** Moves the shot by its velocity and counts the distance and time flown. */
    public void advance(float amount) {
        location.x += velocity.x * amount;
        location.y += velocity.y * amount;
        flown += velocity.length() * amount;
        elapsed += amount;
    }

    public float getFlown() {
        return flown;
    }

    public float getElapsed() {
        return elapsed;
    }

    /** A shot that has flown its range is spent and leaves the battle. */
    public boolean isSpent() {
        return flown > getMaxRange();
    }
}
