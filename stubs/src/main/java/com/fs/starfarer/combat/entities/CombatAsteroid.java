/*
 * Part of the stand-in for the game: an asteroid drifting in a battle: where it is, how it moves
 * and turns, its size (radius) and mass. It belongs to no side.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import org.lwjgl.util.vector.Vector2f;

public class CombatAsteroid implements CombatEntityAPI {
    /** The owner of what belongs to neither side. */
    public static final int NO_OWNER = 100;

    private final Vector2f location;
    private final Vector2f velocity;
    private final float radius;
    private final float mass;
    private float facing;
    private float angularVelocity;
    private CollisionClass collisionClass = CollisionClass.SHIP;

    public CombatAsteroid(Vector2f location, Vector2f velocity, float radius, float mass) {
        this.location = new Vector2f(location);
        this.velocity = new Vector2f(velocity);
        this.radius = radius;
        this.mass = mass;
    }

    /** Moves and turns the asteroid by its velocities. */
    public void advance(float amount) {
        location.x += velocity.x * amount;
        location.y += velocity.y * amount;
        facing += angularVelocity * amount;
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

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    @Override
    public int getOwner() {
        return NO_OWNER;
    }

    @Override
    public float getCollisionRadius() {
        return radius;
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
        return mass;
    }
}
