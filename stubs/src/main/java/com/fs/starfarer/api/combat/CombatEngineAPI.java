/*
 * Part of the stand-in for the game: the running battle and everything in it.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.mission.FleetSide;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public interface CombatEngineAPI {
    List<ShipAPI> getShips();

    List<MissileAPI> getMissiles();

    List<DamagingProjectileAPI> getProjectiles();

    List<CombatEntityAPI> getAsteroids();

    ShipAPI getPlayerShip();

    BattleCreationContext getContext();

    CombatFleetManagerAPI getFleetManager(int owner);

    CombatFleetManagerAPI getFleetManager(FleetSide side);

    CombatUIAPI getCombatUI();

    ViewportAPI getViewport();

    Map<String, Object> getCustomData();

    MutableStat getTimeMult();

    float getTotalElapsedTime(boolean includePaused);

    boolean isPaused();

    float getMapWidth();

    float getMapHeight();

    boolean isInEngine(CombatEntityAPI entity);

    void addEntity(CombatEntityAPI entity);

    void removeEntity(CombatEntityAPI entity);

    void addPlugin(EveryFrameCombatPlugin plugin);

    void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);

    ShipAPI createFXDrone(ShipVariantAPI variant);

    void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType,
                     float empAmount, boolean bypassShields, boolean dealsSoftFlux, Object source,
                     boolean playSound);

    void spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTarget,
                     DamageType damageType, float damAmount, float empDamAmount, float maxRange,
                     String impactSoundId, float thickness, Color fringe, Color core);

    void addFloatingDamageText(Vector2f point, float damage, Color color, CombatEntityAPI attachedTo,
                               CombatEntityAPI damageSource);

    void addSmoothParticle(Vector2f location, Vector2f velocity, float size, float brightness, float duration,
                           Color color);

    void addSmokeParticle(Vector2f location, Vector2f velocity, float size, float opacity, float duration,
                          Color color);

    void addHitParticle(Vector2f location, Vector2f velocity, float size, float brightness, float duration,
                        Color color);
}
