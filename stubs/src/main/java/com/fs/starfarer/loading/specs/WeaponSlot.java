/*
 * Part of the stand-in for the game: a mounting point on a hull: id, weapon type and size it
 * takes, how it mounts (turret, hardpoint, hidden), where it sits (its location node), its facing
 * and arc, and for launch bays the offsets fighters launch from.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class WeaponSlot implements WeaponSlotAPI, Cloneable {
    private String id;
    private WeaponAPI.WeaponType weaponType;
    private WeaponAPI.WeaponSize slotSize;
    private WeaponSlotType slotType;
    /** Where the slot is drawn in the refit screen, in the hull's coordinates. */
    private Vector2f displayPosition;
    private LocationNode node;
    private float angle;
    private float arc;
    private List<Vector2f> launchPointOffsets = new ArrayList<>();

    public WeaponSlot(String id, WeaponAPI.WeaponType weaponType, WeaponAPI.WeaponSize slotSize, WeaponSlotType slotType,
            Vector2f displayPosition, LocationNode node, float angle, float arc) {
        this.id = id;
        this.weaponType = weaponType;
        this.slotSize = slotSize;
        this.slotType = slotType;
        this.displayPosition = displayPosition;
        this.node = node;
        this.angle = angle;
        this.arc = arc;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public WeaponAPI.WeaponType getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(WeaponAPI.WeaponType weaponType) {
        this.weaponType = weaponType;
    }

    @Override
    public WeaponAPI.WeaponSize getSlotSize() {
        return slotSize;
    }

    public void setSlotSize(WeaponAPI.WeaponSize slotSize) {
        this.slotSize = slotSize;
    }

    public WeaponSlotType getSlotType() {
        return slotType;
    }

    public void setSlotType(WeaponSlotType slotType) {
        this.slotType = slotType;
    }

    public Vector2f getDisplayPosition() {
        return displayPosition;
    }

    public LocationNode getNode() {
        return node;
    }

    public void setNode(LocationNode node) {
        this.node = node;
    }

    @Override
    public Vector2f getLocation() {
        return node.getLocation();
    }

    @Override
    public float getAngle() {
        return angle;
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public float getArc() {
        return arc;
    }

    @Override
    public void setArc(float arc) {
        this.arc = arc;
    }

    /** The middle of the slot's arc in the world: the ship's facing plus the slot's facing. */
    @Override
    public float computeMidArcAngle(ShipAPI ship) {
        return ship.getFacing() + angle;
    }

    @Override
    public List<Vector2f> getLaunchPointOffsets() {
        return launchPointOffsets;
    }

    public void setLaunchPointOffsets(List<Vector2f> launchPointOffsets) {
        this.launchPointOffsets = launchPointOffsets;
    }

    /** A slot that takes a weapon the player fits: not built-in, decorative, system, bay or module. */
    @Override
    public boolean isWeaponSlot() {
        return weaponType != WeaponAPI.WeaponType.BUILT_IN
                && weaponType != WeaponAPI.WeaponType.DECORATIVE
                && weaponType != WeaponAPI.WeaponType.SYSTEM
                && weaponType != WeaponAPI.WeaponType.LAUNCH_BAY
                && weaponType != WeaponAPI.WeaponType.STATION_MODULE;
    }

    @Override
    public boolean isBuiltIn() {
        return weaponType == WeaponAPI.WeaponType.BUILT_IN;
    }

    @Override
    public boolean isTurret() {
        return slotType == WeaponSlotType.TURRET;
    }

    @Override
    public boolean isHardpoint() {
        return slotType == WeaponSlotType.HARDPOINT;
    }

    @Override
    public boolean isStationModule() {
        return weaponType == WeaponAPI.WeaponType.STATION_MODULE;
    }

    /** A copy that can be changed on its own; it shares the location node until one is set. */
    @Override
    public WeaponSlot clone() {
        try {
            WeaponSlot copy = (WeaponSlot) super.clone();
            copy.launchPointOffsets = new ArrayList<>(launchPointOffsets);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
