/*
 * Part of the stand-in for the game: anything that exists in combat (ship, projectile, asteroid).
 */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();

    Vector2f getVelocity();

    float getFacing();

    int getOwner();

    float getCollisionRadius();

    CollisionClass getCollisionClass();

    void setCollisionClass(CollisionClass collisionClass);

    float getMass();
}
