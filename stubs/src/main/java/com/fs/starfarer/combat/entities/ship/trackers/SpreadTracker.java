/*
 * Part of the stand-in for the game: a weapon's shot spread: the current spread, its bounds, how
 * much each shot adds and how fast it decays.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

public class SpreadTracker {
    private float currSpread;
    private float minSpread;
    private float maxSpread;
    private float spreadBuildup;
    private float spreadDecay;

    /** Starts at the least spread. */
    public SpreadTracker(float minSpread, float maxSpread, float spreadBuildup, float spreadDecay) {
        this.minSpread = minSpread;
        this.maxSpread = maxSpread;
        this.spreadBuildup = spreadBuildup;
        this.spreadDecay = spreadDecay;
        this.currSpread = minSpread;
    }

    public float getCurrSpread() {
        return currSpread;
    }

    public void setCurrSpread(float currSpread) {
        this.currSpread = currSpread;
    }

    public float getMinSpread() {
        return minSpread;
    }

    public void setMinSpread(float minSpread) {
        this.minSpread = minSpread;
    }

    public float getMaxSpread() {
        return maxSpread;
    }

    public void setMaxSpread(float maxSpread) {
        this.maxSpread = maxSpread;
    }

    public float getSpreadBuildup() {
        return spreadBuildup;
    }

    public void setSpreadBuildup(float spreadBuildup) {
        this.spreadBuildup = spreadBuildup;
    }

    public float getSpreadDecay() {
        return spreadDecay;
    }

    public void setSpreadDecay(float spreadDecay) {
        this.spreadDecay = spreadDecay;
    }
}
