/*
 * Part of the stand-in for the game: the angle a weapon or a shield points at, relative to its
 * ship, with the arc it covers and how fast it turns.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

public class AngleTracker {
    private float angle;
    private float arc;
    private float turnRate;
    private final Pivot pivot;

    public AngleTracker(float angle, float arc, float turnRate, Pivot pivot) {
        this.angle = angle;
        this.arc = arc;
        this.turnRate = turnRate;
        this.pivot = pivot;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getArc() {
        return arc;
    }

    public void setArc(float arc) {
        this.arc = arc;
    }

    public float getTurnRate() {
        return turnRate;
    }

    public void setTurnRate(float turnRate) {
        this.turnRate = turnRate;
    }

    public Pivot getPivot() {
        return pivot;
    }
}
