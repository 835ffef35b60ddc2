/*
 * Part of the stand-in for the game: a ship's shield. Its facing and arc are held by an angle
 * tracker; it keeps its type, radius, centre and whether it is up.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.combat.entities.ship.trackers.AngleTracker;
import com.fs.starfarer.combat.entities.ship.trackers.Pivot;

import org.lwjgl.util.vector.Vector2f;

public class Shield implements ShieldAPI, Pivot {
    private final ShieldType type;
    private final AngleTracker angleTracker;
    private float radius;
    private final Vector2f location = new Vector2f();
    private boolean on;

    public Shield(ShieldType type, float facing, float arc, float turnRate, float radius) {
        this.type = type;
        this.angleTracker = new AngleTracker(facing, arc, turnRate, this);
        this.radius = radius;
    }

    @Override
    public ShieldType getType() {
        return type;
    }

    public AngleTracker getAngleTracker() {
        return angleTracker;
    }

    /** The shield's centre, which its ship keeps up to date. */
    @Override
    public Vector2f getLocation() {
        return location;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public boolean isOn() {
        return on;
    }

    @Override
    public boolean isOff() {
        return !on;
    }

    @Override
    public void toggleOn() {
        on = true;
    }

    @Override
    public void toggleOff() {
        on = false;
    }

    @Override
    public float getFacing() {
        return angleTracker.getAngle();
    }

    @Override
    public void forceFacing(float facing) {
        angleTracker.setAngle(facing);
    }

    public float getArc() {
        return angleTracker.getArc();
    }

    /** The arc the shield covers now: all of it while up, none while down. */
    @Override
    public float getActiveArc() {
        return on ? angleTracker.getArc() : 0f;
    }
}
