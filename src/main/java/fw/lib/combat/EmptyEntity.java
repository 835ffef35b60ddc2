/*
 * Implements CombatEntityAPI with a location that can be read and replaced, and nothing else.
 * Every other getter returns a fixed value: zero velocity, facing, mass and radius, collision
 * class NONE, owner 100, a hull level and hitpoints of 1, and null bounds, shield, AI and custom
 * data. Every setter other than setLocation does nothing, so the fixed values never change.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;

import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class EmptyEntity implements CombatEntityAPI {
    private Vector2f location = new Vector2f(0, 0);

    public EmptyEntity() {}

    /**
     * Keeps the caller's vector itself rather than a copy, so later changes to that vector move
     * this entity, and getLocation hands back the same object.
     */
    public EmptyEntity(Vector2f location) {
        this.location = location;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    public void setLocation(Vector2f location) {
        this.location = location;
    }

    @Override
    public Vector2f getVelocity() {
        // Builds a new zero vector on each call, so anything written to the result is lost and
        // velocity stays zero.
        return new Vector2f(0, 0);
    }

    @Override
    public float getFacing() {
        return 0;
    }

    public void setFacing(float angle) {

    }

    public float getAngularVelocity() {
        return 0;
    }

    public void setAngularVelocity(float angular) {

    }

    @Override
    public int getOwner() {
        // Always 100, because setOwner stores nothing.
        return 100;
    }

    public void setOwner(int owner) {

    }

    @Override
    public float getCollisionRadius() {
        return 0;
    }

    @Override
    public CollisionClass getCollisionClass() {
        return CollisionClass.NONE;
    }

    @Override
    public void setCollisionClass(CollisionClass collision) {

    }

    @Override
    public float getMass() {
        return 0;
    }

    public void setMass(float mass) {

    }

    public BoundsAPI getExactBounds() {
        return null;
    }

    public ShieldAPI getShield() {
        return null;
    }

    public float getHullLevel() {
        return 1;
    }

    public float getHitpoints() {
        return 1;
    }

    public float getMaxHitpoints() {
        return 1;
    }

    public void setCollisionRadius(float radius) {

    }

    public Object getAI() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }

    public void setCustomData(String key, Object data) {

    }

    public void removeCustomData(String key) {

    }

    public Map<String, Object> getCustomData() {
        // Null rather than an empty map, so callers must check before reading or iterating.
        return null;
    }

    public void setHitpoints(float hitpoints) {

    }

    public boolean isPointInBounds(Vector2f point) {
        return false;
    }

    public boolean wasRemoved() {
        return false;
    }
}
