/*
 * Decides when a ship should fire its flare-launching system, checking at most once per random
 * 0.25–0.5 second interval. advance lets bombers through without a missile warning but otherwise
 * needs one, then may hold back while a raised shield already faces the incoming missile. After
 * that it scans enemy missiles within the system weapon's reach and fires if any lies inside the
 * arc of a SYSTEM-type weapon slot. getWeaponRange, getWeapons and isAngleInArc feed that scan,
 * and findNearestEnemy supplies a fallback threat. init must run before advance, because it sets
 * every field.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import fw.lib.util.CombatUtils;
import fw.lib.util.VectorUtils;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class FlareAI implements ShipSystemAIScript {

    private ShipAPI ship;
    private ShipSystemAPI system;
    private IntervalUtil interval;
    private CombatEngineAPI engine;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        // The system argument is replaced by the one CombatUtils.findRealSystemInAI resolves for
        // this class, and every later check and the final activation use that resolved system.
        this.system = CombatUtils.findRealSystemInAI(ship, FlareAI.class);
        this.engine = engine;
        this.interval = new IntervalUtil(0.25f, 0.5f);
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system)) {
            return;
        }
        interval.advance(amount);
        if (!interval.intervalElapsed()) return;

        ShipSystemSpecAPI systemSpec = system.getSpecAPI();
        // Bomber wing members skip the missile-danger requirement below, so they reach the missile
        // scan even when the AI reports no danger direction.
        boolean isBomber = ship.isFighter() && ship.getWing() != null && ship.getWing().getSpec().isBomber();
        if (missileDangerDir == null && !isBomber) return;
        
        // Any spec id containing "active" widens the range by 500, subtracts each missile's speed
        // from its distance and searches a full circle.
        boolean isActiveType = systemSpec.getId().contains("active");
        boolean noAmmoCost = !systemSpec.usesAmmo();
        // This applies only to ammo-using systems with the shield raised and flux under 90%. If
        // the missile direction falls inside the shield arc, advance returns unless a primary
        // threat exists and also lies inside that arc.
        if (ship.getShield() != null && ship.getShield().isOn() && !noAmmoCost) {
            if (ship.getFluxLevel() < 0.90f && missileDangerDir != null) {
                float shieldFacing = ship.getShield().getFacing();
                float shieldArc = ship.getShield().getActiveArc();
                // atan2 gives degrees in -180..180, while the shield facing may be in 0..360;
                // isAngleInArc handles that wrap.
                float missileAngle = (float) Math.toDegrees(Math.atan2(missileDangerDir.y, missileDangerDir.x));
                boolean inArc = isAngleInArc(shieldFacing, shieldArc, missileAngle);
                if (inArc) {
                    // The given target is preferred, and the fallback is the nearest non-fighter,
                    // non-drone enemy closer than 2000.
                    ShipAPI primaryThreat = target != null ? target
                            : findNearestEnemy(ship, 2000f);
                    boolean hasActiveThreat = true;
                    if (primaryThreat == null || !hasActiveThreat) {
                        return;
                    }
                    float threatAngle = (float) Math.toDegrees(Math.atan2(
                            primaryThreat.getLocation().y - ship.getLocation().y,
                            primaryThreat.getLocation().x - ship.getLocation().x));
                    boolean threatInArc = isAngleInArc(shieldFacing, shieldArc, threatAngle);
                    if (!threatInArc) {
                        return;
                    }
                }
            }
        }
        float searchAngle = 90f;
        int owner = ship.getOwner();
        boolean foundThreat = false;
        // For example, a 600 weapon range and a 100 collision radius give 700, or 1200 for an
        // active type.
        float weaponRange = getWeaponRange() + ship.getCollisionRadius();
        if (isActiveType) {
            weaponRange += 500f;
        }
        for (MissileAPI missile : engine.getMissiles()) {
            if (missile.getOwner() == owner) continue; // not ours
            if (missile.isFlare()) continue; // not another flare
            if (missile.isFizzling()) continue; // missile fizzling
            if (missile.getSpec() != null && !missile.getSpec().isRenderTargetIndicator()) {
                continue; // skip missiles without a target indicator
            }
            float dist = VectorUtils.getDistance(ship.getLocation(), missile.getLocation());
            if (isActiveType) {
                // Velocity length is the missile's speed per second. A missile 1300 away moving at
                // 200 counts as 1100, which is inside the 1200 active range.
                float leadDist = missile.getVelocity().length();
                dist -= leadDist;
            }
            if (dist > weaponRange) continue; // too far away
            float angleToMissile = (float) Math.toDegrees(Math.atan2(
                    missile.getLocation().y - ship.getLocation().y,
                    missile.getLocation().x - ship.getLocation().x));

            // The half-width is 45° for unguided missiles and 90° for guided ones. Active types
            // override both with 360°, whose 180° half-arc accepts every bearing.
            float effectiveAngle = searchAngle;
            if (missile.isGuided()) {
                effectiveAngle = 180f;
            }
            if (isActiveType) {
                effectiveAngle = 360f;
            }
            // One SYSTEM weapon slot whose mid-arc angle covers the missile bearing is enough. A
            // ship without SYSTEM-type weapons never finds a threat.
            for (WeaponAPI weapon : getWeapons()) {
                float slotAngle = weapon.getSlot().computeMidArcAngle(ship);
                if (isAngleInArc(slotAngle, effectiveAngle, angleToMissile)) {
                    foundThreat = true;
                    break;
                }
            }
            if (foundThreat) break;
        }
        if (foundThreat) {
            CombatUtils.useSystem(ship, system);
        }
    }

    /**
     * The range comes from the weapon spec named by the system spec's weapon id, and it is looked
     * up again on every scan.
     */
    private float getWeaponRange() {
        return Global.getSettings()
                .getWeaponSpec(system.getSpecAPI().getWeaponId())
                .getMaxRange();
    }

    /**
     * A fresh list is built on every call, holding only weapons of type SYSTEM.
     */
    private List<WeaponAPI> getWeapons() {
        List<WeaponAPI> weapons = new ArrayList<>();
        for (WeaponAPI w : ship.getAllWeapons()) {
            if (w.getType() == WeaponAPI.WeaponType.SYSTEM) {
                weapons.add(w);
            }
        }
        return weapons;
    }

    // true if angle lies within the arc centred on center, wrapping around 360 degrees
    private boolean isAngleInArc(float center, float arc, float angle) {
        float halfArc = arc / 2f;
        // For example, with center 170 and angle -170, |-340| = 340, which folds to 20, so a 60°
        // arc (half 30) contains it.
        float diff = Math.abs(angle - center) % 360f;
        if (diff > 180f) {
            diff = 360f - diff;
        }
        return diff <= halfArc;
    }

    /**
     * Only non-fighter, non-drone ships of another owner count. The distance must be strictly
     * below range, and on equal distances the first ship found is kept.
     */
    private ShipAPI findNearestEnemy(ShipAPI source, float range) {
        ShipAPI nearest = null;
        float minDist = Float.MAX_VALUE;
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() != source.getOwner()
                    && !other.isFighter() && !other.isDrone()) {
                float d = VectorUtils.getDistance(source.getLocation(), other.getLocation());
                if (d < range && d < minDist) {
                    minDist = d;
                    nearest = other;
                }
            }
        }
        return nearest;
    }
}
