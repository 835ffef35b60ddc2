/*
 * Part of the stand-in for the game: what the game's shield AIs have in common. Each frame the
 * shield is raised while danger comes (a missile or a collision) or there is a target, or always
 * when the AI is told to keep it up, and lowered otherwise; the kind of shield decides where it
 * faces.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public abstract class ShieldAI {
    private final Ship ship;
    private final ShipwideAIFlags flags;
    private final boolean keepUp;

    protected ShieldAI(Ship ship, ShipwideAIFlags flags, boolean keepUp) {
        this.ship = ship;
        this.flags = flags;
        this.keepUp = keepUp;
    }

    public Ship getShip() {
        return ship;
    }

    public ShipwideAIFlags getFlags() {
        return flags;
    }

    public boolean isKeepUp() {
        return keepUp;
    }

    public void advance(float amount, ThreatEvaluator threats, Vector2f missileDangerDir, Vector2f collisionDangerDir, Ship target) {
        ShieldAPI shield = ((ShipAPI) ship).getShield();
        if (shield == null) {
            return;
        }
        Vector2f dangerDir = missileDangerDir != null ? missileDangerDir : collisionDangerDir;
        boolean wanted = keepUp || dangerDir != null || target != null;
        if (wanted && shield.isOff()) {
            shield.toggleOn();
        } else if (!wanted && shield.isOn()) {
            shield.toggleOff();
        }
        if (wanted) {
            face(shield, dangerDir, target);
        }
    }

    /** Turns the raised shield toward the danger, or toward the target when no danger comes. */
    protected abstract void face(ShieldAPI shield, Vector2f dangerDir, Ship target);

    /** The angle in degrees of the direction. */
    protected static float angleOf(Vector2f dir) {
        return (float) Math.toDegrees(Math.atan2(dir.y, dir.x));
    }
}
