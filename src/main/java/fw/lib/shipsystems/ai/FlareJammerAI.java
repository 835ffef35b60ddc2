/*
 * Fires a ship system when the ship sits within a distance band around its nearest enemy, checking
 * once per random 0.15–0.3 second interval. advance first looks for the nearest enemy non-fighter
 * within 1000. If there is none, it falls back to the nearest enemy fighter, unless the ship leads
 * a wing of several members. The band depends on both ships' shield radii.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import fw.lib.util.CombatUtils;
import fw.lib.util.VectorUtils;

import org.lwjgl.util.vector.Vector2f;

public class FlareJammerAI implements ShipSystemAIScript {

    private ShipAPI ship;
    private ShipSystemAPI system;
    private IntervalUtil interval;
    private CombatEngineAPI engine;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        this.system = CombatUtils.findRealSystemInAI(ship, FlareJammerAI.class);
        this.interval = new IntervalUtil(0.15f, 0.3f);
        this.engine = engine;
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system)) {
            return;
        }

        interval.advance(amount);
        if (!interval.intervalElapsed()) {
            return;
        }

        // The fighter fallback runs only when no larger enemy is within 1000.
        ShipAPI primaryTarget = findNearestEnemy(ship, 1000f);
        if (primaryTarget == null) {
            boolean canSearchFighter = true;
            // Only the leader of a wing with more than one member skips the fighter search. Ships
            // outside a wing, or alone in one, still search.
            if (ship.getWing() != null
                    && ship.getWing().getWingMembers().size() > 1
                    && ship.getWing().isLeader(ship)) {
                canSearchFighter = false;
            }
            if (canSearchFighter) {
                primaryTarget = findNearestEnemyFighter(ship, 1000f);
            }
        }

        if (primaryTarget == null) {
            return;
        }

        Vector2f targetLoc = primaryTarget.getLocation();
        // For example, with a target shield radius of 100 the effective radius is 300 and the
        // minimum is 200. With a ship radius of 50 the maximum is 300 + 350 + 100 = 750, so the
        // system fires strictly between 200 and 750.
        float effectiveRadius = primaryTarget.getShieldRadiusEvenIfNoShield() + 200f;
        float dist = VectorUtils.getDistance(targetLoc, ship.getLocation());
        float minDist = effectiveRadius - 100f;
        float maxDist = effectiveRadius + 350f + ship.getShieldRadiusEvenIfNoShield() * 2f;
        if (dist < maxDist && dist > minDist) {
            CombatUtils.useSystem(ship, system);
        }
    }

    /**
     * Fighters, drones, hulks and neutral ships (owner 100) are excluded here, and the distance
     * must be strictly below range.
     */
    private ShipAPI findNearestEnemy(ShipAPI source, float range) {
        ShipAPI nearest = null;
        float minDist = Float.MAX_VALUE;
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() != source.getOwner() && other.getOwner() != 100
                    && !other.isFighter() && !other.isDrone() && !other.isHulk()) {
                float d = VectorUtils.getDistance(source.getLocation(), other.getLocation());
                if (d < range && d < minDist) {
                    minDist = d;
                    nearest = other;
                }
            }
        }
        return nearest;
    }

    /**
     * Candidates must belong to another owner and to an owner other than 100, be fighters, be
     * neither shuttle pods nor hulks, and be targetable.
     */
    private ShipAPI findNearestEnemyFighter(ShipAPI source, float range) {
        ShipAPI nearest = null;
        float minDist = Float.MAX_VALUE;
        final Vector2f searchLoc = source.getLocation();
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() != source.getOwner() && other.getOwner() != 100
                    && other.isFighter() && !other.isShuttlePod() && !other.isHulk()
                    && other.isTargetable()) {
                float d = VectorUtils.getDistance(searchLoc, other.getLocation());
                if (d < range && d < minDist) {
                    minDist = d;
                    nearest = other;
                }
            }
        }
        return nearest;
    }
}
