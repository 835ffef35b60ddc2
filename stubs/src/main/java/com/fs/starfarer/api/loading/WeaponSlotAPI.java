/*
 * Part of the stand-in for the game: a mounting point on a hull.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.List;

public interface WeaponSlotAPI {
    String getId();

    WeaponAPI.WeaponType getWeaponType();

    WeaponAPI.WeaponSize getSlotSize();

    Vector2f getLocation();

    float getAngle();

    void setAngle(float angle);

    float getArc();

    void setArc(float arc);

    float computeMidArcAngle(ShipAPI ship);

    List<Vector2f> getLaunchPointOffsets();

    boolean isWeaponSlot();

    boolean isBuiltIn();

    boolean isTurret();

    boolean isHardpoint();

    boolean isStationModule();
}
