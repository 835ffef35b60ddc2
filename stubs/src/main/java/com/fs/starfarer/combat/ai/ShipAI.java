/*
 * Part of the stand-in for the game: what the game's ship AIs have in common: the ship, its AI
 * flags and config, and the AI's parts (threat evaluator, attack and flocking AI), plus the
 * requests made of the AI (a delay before firing, a fresh look at the circumstances, dropping the
 * current maneuver), which each frame's advance takes up.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

public abstract class ShipAI implements ShipAIPlugin {
    private final Ship ship;
    private final ShipwideAIFlags flags;
    private final ShipAIConfig config;
    private final ThreatEvaluator threatEvaluator;
    private final AttackAI attackAI;
    private final FlockingAI flockingAI;
    private float doNotFireDelay;
    private boolean circumstanceEvaluationForced;
    private boolean maneuverCancelled;
    private boolean needsRefit;

    protected ShipAI(Ship ship, ShipwideAIFlags flags, ShipAIConfig config) {
        this.ship = ship;
        this.flags = flags;
        this.config = config;
        this.threatEvaluator = new ThreatEvaluator(ship);
        this.attackAI = new AttackAI(ship);
        this.flockingAI = new FlockingAI(ship);
    }

    public Ship getShip() {
        return ship;
    }

    public ThreatEvaluator getThreatEvaluator() {
        return threatEvaluator;
    }

    public AttackAI getAttackAI() {
        return attackAI;
    }

    public FlockingAI getFlockingAI() {
        return flockingAI;
    }

    @Override
    public ShipwideAIFlags getAIFlags() {
        return flags;
    }

    @Override
    public ShipAIConfig getConfig() {
        return config;
    }

    public float getDoNotFireDelay() {
        return doNotFireDelay;
    }

    @Override
    public void setDoNotFireDelay(float amount) {
        doNotFireDelay = amount;
    }

    public boolean isCircumstanceEvaluationForced() {
        return circumstanceEvaluationForced;
    }

    @Override
    public void forceCircumstanceEvaluation() {
        circumstanceEvaluationForced = true;
    }

    public boolean isManeuverCancelled() {
        return maneuverCancelled;
    }

    @Override
    public void cancelCurrentManeuver() {
        maneuverCancelled = true;
    }

    @Override
    public boolean needsRefit() {
        return needsRefit;
    }

    public void setNeedsRefit(boolean needsRefit) {
        this.needsRefit = needsRefit;
    }

    /** Counts the fire delay down and takes up the requests made since the last frame. */
    @Override
    public void advance(float amount) {
        doNotFireDelay = Math.max(0f, doNotFireDelay - amount);
        circumstanceEvaluationForced = false;
        maneuverCancelled = false;
    }
}
