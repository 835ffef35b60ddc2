/*
 * Part of the stand-in for the game: a built-in ship system AI, made by a system spec for one ship
 * with the spec's AI type and the parts of the ship's AI (flags, threat evaluator, attack,
 * flocking and maneuver AI). It drives the ship's phase cloak when its type is PHASE_CLOAK and the
 * ship's system otherwise: each advance keeps what it was given and activates the system when
 * there is a target and the system can be activated. Type NONE never activates anything.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ai.AttackAI;
import com.fs.starfarer.combat.ai.FlockingAI;
import com.fs.starfarer.combat.ai.ShipAI;
import com.fs.starfarer.combat.ai.ThreatEvaluator;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemAIType;

import org.lwjgl.util.vector.Vector2f;

public class ShipSystemAI {
    private final ShipSystemAIType type;
    private final Ship ship;
    private final ShipwideAIFlags flags;
    private final ThreatEvaluator threatEvaluator;
    private final AttackAI attackAI;
    private final FlockingAI flockingAI;
    private final ShipAI maneuverAI;
    private float elapsed;
    private Vector2f missileDangerDir;
    private Vector2f collisionDangerDir;
    private Ship target;

    public ShipSystemAI(ShipSystemAIType type, Ship ship, ShipwideAIFlags flags, ThreatEvaluator threatEvaluator,
            AttackAI attackAI, FlockingAI flockingAI, ShipAI maneuverAI) {
        this.type = type;
        this.ship = ship;
        this.flags = flags;
        this.threatEvaluator = threatEvaluator;
        this.attackAI = attackAI;
        this.flockingAI = flockingAI;
        this.maneuverAI = maneuverAI;
    }

    public ShipSystemAIType getType() {
        return type;
    }

    public Ship getShip() {
        return ship;
    }

    public ShipwideAIFlags getFlags() {
        return flags;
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

    public ShipAI getManeuverAI() {
        return maneuverAI;
    }

    /** The system this AI drives: the phase cloak for PHASE_CLOAK, else the ship's system. */
    public ShipSystem getDrivenSystem() {
        return type == ShipSystemAIType.PHASE_CLOAK ? ship.getPhaseCloak() : ship.getSystem();
    }

    public float getElapsed() {
        return elapsed;
    }

    public Vector2f getMissileDangerDir() {
        return missileDangerDir;
    }

    public Vector2f getCollisionDangerDir() {
        return collisionDangerDir;
    }

    public Ship getTarget() {
        return target;
    }

    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, Ship target) {
        this.elapsed += amount;
        this.missileDangerDir = missileDangerDir;
        this.collisionDangerDir = collisionDangerDir;
        this.target = target;
        ShipSystem system = getDrivenSystem();
        if (type != ShipSystemAIType.NONE && target != null && system != null && system.canBeActivated()) {
            system.activate();
        }
    }
}
