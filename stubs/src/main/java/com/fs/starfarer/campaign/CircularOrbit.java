/*
 * Part of the stand-in for the game: a plain circular orbit. The entity's place follows its focus at the
 * orbit's radius, and the angle advances by 360 degrees every orbitDays days.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import org.lwjgl.util.vector.Vector2f;

public class CircularOrbit implements OrbitAPI {
    private final SectorEntityToken focus;
    private float angle;
    private final float radius;
    private final float orbitDays;
    private boolean pointingDown;
    private float spinPerDay;

    public CircularOrbit(SectorEntityToken focus, float angle, float radius, float orbitDays) {
        this.focus = focus;
        this.angle = angle;
        this.radius = radius;
        this.orbitDays = orbitDays;
    }

    public SectorEntityToken getFocus() {
        return focus;
    }

    public float getAngle() {
        return angle;
    }

    public float getRadius() {
        return radius;
    }

    public float getOrbitDays() {
        return orbitDays;
    }

    public boolean isPointingDown() {
        return pointingDown;
    }

    public void setPointingDown(boolean pointingDown) {
        this.pointingDown = pointingDown;
    }

    public float getSpinPerDay() {
        return spinPerDay;
    }

    public void setSpinPerDay(float spinPerDay) {
        this.spinPerDay = spinPerDay;
    }

    /** Advances the angle by the days passed (a period of 0 days stands still). */
    public void advance(float days) {
        if (orbitDays != 0) {
            angle = (angle + 360f * days / orbitDays) % 360f;
        }
    }

    /** The point on the orbit at the current angle, around the focus's current place. */
    public Vector2f getPosition() {
        Vector2f center = focus == null ? new Vector2f() : focus.getLocation();
        double rad = Math.toRadians(angle);
        return new Vector2f(center.x + (float) Math.cos(rad) * radius, center.y + (float) Math.sin(rad) * radius);
    }
}
