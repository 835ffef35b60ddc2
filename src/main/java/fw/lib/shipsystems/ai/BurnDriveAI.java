/*
 * Ship system AI for movement boosts. init reads the system's AI hints once to tell an instant
 * jump from a charged or sustained drive, and records a speed for it. advance keeps a stability
 * timer, limits how often it evaluates, estimates how far one use carries the ship and passes that
 * to evaluateBurnDrive. That method runs escape, attack and missile checks in turn, using helpers
 * that scan the engine's ships for live enemies.
 */
package fw.lib.shipsystems.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.CombatUtils;

import org.json.JSONException;
import org.lwjgl.util.vector.Vector2f;

/**
 * 一个智能加速系统使用AI，适用于各类机动加速系统。
 * <p>该AI能够根据系统特性（瞬时机动 vs 蓄能/持续机动）、目标数量、状态以及安全空间来决策是否启动系统。</p>
 * <p>针对不同加速模式进行了优化：</p>
 * <ul>
 * <li><b>瞬时机动 (Instant Boost):</b> 以瞬时位移量作为预测距离。</li>
 * <li><b>蓄能/持续机动 (Charge/Cruise):</b> 评估持续时间内的移动距离，并算入碰撞半径。</li>
 * </ul>
 * <p>在json中添加{"aiType": "fw.lib.shipsystems.ai.BurnDriveAI"}进行使用</p>
 */
public class BurnDriveAI implements ShipSystemAIScript {

    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipwideAIFlags flags;
    private CombatEngineAPI engine;

    /**
     * Evaluation gate with an interval between 0.25 and 0.5 seconds.
     */
    private IntervalUtil interval;
    /**
     * Seconds the ship has turned slower than the threshold in advance; any faster turn resets it
     * to zero.
     */
    private float stableTime = 0f;
    /**
     * Drives the forced re-check; it stops growing once past one second and resets only when that
     * forced check fires.
     */
    private float timeSinceLastCheck = 0f;

    // 预计算的加速属性
    private float boostSpeed;  // 加速后的预期速度
    private boolean isInstantBoost; // 是否瞬时机动

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        // The stored system comes from CombatUtils.findRealSystemInAI, and the spec below is
        // read from that same system.
        this.system = CombatUtils.findRealSystemInAI(ship, BurnDriveAI.class);
        this.flags = flags;
        this.engine = engine;
        this.interval = new IntervalUtil(0.25f, 0.5f);

        ShipSystemSpecAPI spec = this.system.getSpecAPI();
        SystemAIHints aiHints;
        try {
            aiHints = new SystemAIHints(spec);
        } catch (JSONException ex) {
            throw new RuntimeException();
        }

        // 根据参数预计算
        if (aiHints.getAverageSpeedIncrease() > 0 && aiHints.getActiveSpeedIncrease() <= 0 && spec.getActive() <= 1) {
            // 瞬时机动：估算瞬移速度
            this.isInstantBoost = true;
            // In the instant case this hint value is later used directly as the predicted
            // distance.
            this.boostSpeed = aiHints.getAverageSpeedIncrease();
        } else {
            // 蓄能或持续机动：主要看时间内的距离（Speed * Time）
            this.isInstantBoost = false;
            // The ship's modified max speed at init time; later speed changes are not picked up.
            this.boostSpeed = ship.getMutableStats().getMaxSpeed().getModifiedValue();
        }
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        if (!CombatUtils.canShipUseItsSystem(ship, system)) return;
        if (ship.getEngineController().isDisabled()) return;

        // 特殊处理：僚机跟随领队
        if (ship.isFighter() && !ship.isWingLeader()) {
            FighterWingAPI wing = ship.getWing();
            if (wing != null) {
                ShipAPI leader = wing.getLeader();
                // Non-leader fighters copy their leader: they boost while the leader's system is
                // active and otherwise skip their own evaluation entirely.
                if (leader != null && leader.getSystem() != null && leader.getSystem().isActive()) {
                    useSystem();
                    return;
                }
            }
            return;
        }

        // 状态计时
        float turnThreshold = Math.max(5f, ship.getTurnAcceleration() * 0.5f);
        // The threshold is half the turn acceleration but at least 5; with a turn acceleration of
        // 20, a ship turning under 10 per second counts as stable.
        if (Math.abs(ship.getAngularVelocity()) < turnThreshold) {
            stableTime += amount;
        } else {
            stableTime = 0f;
        }

        interval.advance(amount);
        boolean shouldEvaluate = interval.intervalElapsed();
        // 强制更新检查
        if (timeSinceLastCheck > 1f) {
            // After more than a second, a check is forced on the next stable frame even if the
            // interval has not elapsed.
            if (stableTime > 0) {
                shouldEvaluate = true;
                timeSinceLastCheck = 0f;
            }
        } else {
            timeSinceLastCheck += amount;
        }

        if (!shouldEvaluate) return;

        // --- 阶段1：环境评估 ---
        // 预估移动距离：实际移动距离 = (最高速度 * 激活时间) + (最高速度 * 升空时间 * 0.5)
        float maxSpeed = boostSpeed;
        // Charge-up counts at half speed: a 1 s charge-up, 2 s active, speed 300 and collision
        // radius 50 give 150 + 600 + 50 = 800.
        float activeDuration = system.getChargeActiveDur();
        float inDuration = system.getChargeUpDur();
        float chargeTime = inDuration + activeDuration;

        // 计算预测距离
        float predictionDistance = (inDuration * maxSpeed * 0.5f) + (activeDuration * maxSpeed);
        // 防撞校正
        predictionDistance += ship.getCollisionRadius();

        // Instant boosts discard that estimate: the hint speed becomes the distance and the charge
        // time is taken as 1 second.
        if (isInstantBoost) {
            predictionDistance = maxSpeed;
            chargeTime = 1f; // 瞬时机动考量
        }

        ShipAPI enemyTarget = target;
        if (enemyTarget != null && enemyTarget.isHulk()) enemyTarget = null;

        // --- 阶段2：决策逻辑 ---
        boolean shouldUse = evaluateBurnDrive(enemyTarget, missileDangerDir, predictionDistance, chargeTime);

        if (shouldUse) {
            useSystem();
        }
    }

    /**
     * 核心决策公式
     */
    private boolean evaluateBurnDrive(ShipAPI target, Vector2f missileDangerDir, float predDist, float chargeTime) {

        // --- 安全性检查 (Collision Avoidance) ---
        ShipAPI nearestEnemyAhead = findNearestEnemyInArc(ship, ship.getFacing(), 60f, predDist * 1.5f);
        // Blocked when a live enemy ship lies in a 60 degree arc ahead, closer than 1.5 times the
        // predicted distance.
        boolean frontBlocked = (nearestEnemyAhead != null);

        // 2. 包围检测
        int nearbyEnemies = countEnemiesInArc(ship, ship.getFacing(), 120f, predDist * 2f);
        boolean surrounded = (nearbyEnemies >= 3);

        // --- 逃生模式 (Escape Mode) ---
        if (flags.hasFlag(ShipwideAIFlags.AIFlags.RUN_QUICKLY) || ship.isRetreating()) {
            if (!frontBlocked && stableTime > 3.0f && ship.getVelocity().length() >= ship.getMaxSpeed() * 0.95f) {
                return true; // 巡航多秒后开加速增加机动
            }
            // While running quickly or retreating, any clear path ahead is enough to boost.
            if (!frontBlocked) return true;
        }

        // --- 攻击/接近模式 (Attack/Chase Mode) ---
        if (target != null && !target.isHulk() && !target.isStation()) {
            // Inside this block every return false, such as flux above 0.75, ends the evaluation,
            // so the missile check below does not run that frame.
            float dist = Misc.getDistance(ship.getLocation(), target.getLocation());
            float combinedR = ship.getCollisionRadius() + target.getCollisionRadius();

            // 定义有效位移距离：我们希望这一次冲刺能大幅缩小距离，或者完成侧向机动
            // 如果目标距离小于预计位移，说明一次加速就能到，或者需要冲过头（视情况而定）
            // 如果目标距离大于预计位移，说明需要多次加速，或者只是为了缩短距离

            float optimalMin = predDist * 0.25f; // 至少要前进这么远才值得用
            float optimalMax = predDist * 0.7f;  // 到达这里时还是正面接敌比较好

            // a. 距离检查
            boolean inRange = dist > combinedR * 0.75f && dist < predDist + combinedR;

            // b. 朝向检查
            boolean facing = Misc.isInArc(ship.getFacing(), 30f, ship.getLocation(), target.getLocation());

            // c. 风险检查
            if (ship.getFluxLevel() > 0.75f) return false;

            // The low-HP bar is 150 hitpoints per step of the HullSize ordinal; a low-HP ship
            // never takes the aggressive dash below.
            boolean lowHP = ship.getHitpoints() < 150 * ship.getHullSize().ordinal();

            if (target.getFluxTracker().isOverloadedOrVenting()) { // 目标过载或排散中
                float ventOrOverloadTime = 0f;
                if (target.getFluxTracker().isVenting()) ventOrOverloadTime = target.getFluxTracker().getTimeToVent();
                else if (target.getFluxTracker().isOverloaded())
                    ventOrOverloadTime = target.getFluxTracker().getOverloadTimeRemaining();
                // The boost is skipped when the target recovers before the boost is over: with a
                // charge time of 3 and 2 s of overload left, this returns false.
                if (ventOrOverloadTime < chargeTime) return false;
            }

            boolean targetOnFlank = !Misc.isInArc(ship.getFacing(), 160, ship.getLocation(), target.getLocation());
            boolean targetBigger = target.getHullSize().ordinal() > ship.getHullSize().ordinal();

            // Flank dash at bigger targets: with a predicted distance of 800 and a combined radius
            // of 200, inRange means 150 < dist < 1000, and this also needs dist above 600 with the
            // target outside the 160 degree forward arc.
            if (targetBigger && inRange && targetOnFlank && !frontBlocked && dist > predDist * 0.5f + combinedR)
                return true; // 仅大船有效

            // d. 优势判断
            boolean myFluxOk = ship.getFluxLevel() <= 0.35f;
            boolean targetHighFlux = target.getFluxLevel() >= 0.75f;

            boolean iHaveAdvantage = myFluxOk &&
                    (target.getHullSize().ordinal() < ship.getHullSize().ordinal() || target.isNonCombat(true));

            if (!lowHP){
                // Needs flux at or below 0.35, plus either a smaller or non-combat target or an
                // armor rating above 1.2 times the target's.
                if (myFluxOk && (iHaveAdvantage || ship.getArmorGrid().getArmorRating() > target.getArmorGrid().getArmorRating() * 1.2f)) {
                    // 再次确认角度，确保是冲阵而不是大角度绕路
                    boolean targetInFrontArc = Misc.isInArc(ship.getFacing(), 30f, ship.getLocation(), target.getLocation());

                    // Dashes only with the target inside the 30 degree forward arc, in range and
                    // with a clear front; DO_NOT_BACK_OFF is then held for 5 seconds.
                    if (inRange && targetInFrontArc && !frontBlocked) {
                        // 只有 Flux <= 35% 才开爆发，并保持接敌
                        flags.setFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF, 5.0f);

                        return true;
                    }
                }
            }

        }

        // 导弹规避
        if (missileDangerDir != null) {
            boolean hasShield = ship.getShield() != null;
            boolean shieldUsable = hasShield && ship.getShield().isOn() && ship.getFluxLevel() < 0.95f;

            boolean missileInShield = false;
            if (hasShield && shieldUsable) {
                float missileAngle = Misc.getAngleInDegrees(missileDangerDir);
                missileInShield = Misc.isInArc(ship.getShield().getFacing(), ship.getShield().getActiveArc(), missileAngle);
            }

            // The shield cannot cover the missile if there is none, it is off, flux exceeds 0.95
            // or the missile direction lies outside its active arc. The ship then boosts if its
            // front is clear and it counted as stable this frame.
            boolean shieldCantBlock = !hasShield || !ship.getShield().isOn() || ship.getFluxLevel() > 0.95f || !missileInShield;
            if (shieldCantBlock && !frontBlocked && stableTime > 0) return true;
        }

        return false;
    }

    // --- Helpers ---

    private ShipAPI findNearestEnemyInArc(ShipAPI source, float center, float arc, float range) {
        ShipAPI nearest = null;
        float minD = Float.MAX_VALUE;
        for (ShipAPI s : engine.getShips()) {
            // Skips same-owner ships, fighters, drones and hulks, and keeps the closest remaining
            // ship in the arc within range; returns null if none qualifies.
            if (s.getOwner() == source.getOwner()) continue;

            // 排除战机和无人机
            if (s.isFighter() || s.isDrone()) continue;

            if (s.isHulk()) continue;
            if (Misc.isInArc(center, arc, source.getLocation(), s.getLocation())) {
                float d = Misc.getDistance(source.getLocation(), s.getLocation());
                if (d < range && d < minD) {
                    minD = d;
                    nearest = s;
                }
            }
        }
        return nearest;
    }

    /**
     * Uses the same filters as findNearestEnemyInArc, counting every match.
     */
    private int countEnemiesInArc(ShipAPI source, float center, float arc, float range) {
        int c = 0;
        for (ShipAPI s : engine.getShips()) {
            if (s.getOwner() == source.getOwner()) continue;

            // 排除战机和无人机
            if (s.isFighter() || s.isDrone()) continue;

            if (s.isHulk()) continue;
            if (Misc.isInArc(center, arc, source.getLocation(), s.getLocation())) {
                if (Misc.getDistance(source.getLocation(), s.getLocation()) < range) {
                    c++;
                }
            }
        }
        return c;
    }

    private void useSystem() {
        CombatUtils.useSystem(ship, system);
    }
}
