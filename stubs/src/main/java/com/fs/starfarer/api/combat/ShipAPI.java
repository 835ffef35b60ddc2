/*
 * Part of the stand-in for the game: a ship (or fighter, drone, module) in combat.
 */
package com.fs.starfarer.api.combat;

import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import org.lwjgl.util.vector.Vector2f;

public interface ShipAPI extends CombatEntityAPI {
    enum HullSize {
        DEFAULT,
        FIGHTER,
        FRIGATE,
        DESTROYER,
        CRUISER,
        CAPITAL_SHIP
    }

    String getId();

    String getName();

    void setName(String name);

    void setOwner(int owner);

    void setFacing(float facing);

    float getAngularVelocity();

    void setAngularVelocity(float angularVelocity);

    void setCollisionRadius(float radius);

    float getHitpoints();

    void setHitpoints(float hitpoints);

    float getMaxHitpoints();

    void setMaxHitpoints(float maxHitpoints);

    Map<String, Object> getCustomData();

    void setCustomData(String key, Object data);

    HullSize getHullSize();

    void setHullSize(HullSize hullSize);

    ShipHullSpecAPI getHullSpec();

    ShipVariantAPI getVariant();

    MutableShipStatsAPI getMutableStats();

    FleetMemberAPI getFleetMember();

    PersonAPI getCaptain();

    void setCaptain(PersonAPI captain);

    List<WeaponAPI> getAllWeapons();

    ShipSystemAPI getSystem();

    ShipSystemAPI getPhaseCloak();

    ShipSystemAPI getTravelDrive();

    void useSystem();

    ShieldAPI getShield();

    Vector2f getShieldCenterEvenIfNoShield();

    float getShieldRadiusEvenIfNoShield();

    FluxTrackerAPI getFluxTracker();

    float getCurrFlux();

    float getMaxFlux();

    float getFluxLevel();

    ArmorGridAPI getArmorGrid();

    void syncWithArmorGridState();

    void clearDamageDecals();

    BoundsAPI getExactBounds();

    ShipEngineControllerAPI getEngineController();

    float getMaxSpeed();

    float getTurnAcceleration();

    ShipwideAIFlags getAIFlags();

    ShipAIPlugin getShipAI();

    void setShipAI(ShipAIPlugin ai);

    void resetDefaultAI();

    ShipAPI getShipTarget();

    void setShipTarget(ShipAPI target);

    Vector2f getMouseTarget();

    void giveCommand(ShipCommand command, Object param, int groupNumber);

    void blockCommandForOneFrame(ShipCommand command);

    boolean isHoldFire();

    void setHoldFire(boolean holdFire);

    boolean isHoldFireOneFrame();

    void setHoldFireOneFrame(boolean holdFireOneFrame);

    boolean isPullBackFighters();

    void setPullBackFighters(boolean pullBackFighters);

    FighterWingAPI getWing();

    boolean isWingLeader();

    ShipAPI getParentStation();

    void setParentStation(ShipAPI parentStation);

    WeaponSlotAPI getStationSlot();

    void setStationSlot(WeaponSlotAPI stationSlot);

    void ensureClonedStationSlotSpec();

    List<ShipAPI> getChildModulesCopy();

    Vector2f getModuleOffset();

    SpriteAPI getSpriteAPI();

    void setSprite(SpriteAPI sprite);

    float getAlphaMult();

    void setAlphaMult(float alphaMult);

    void setExtraAlphaMult(float extraAlphaMult);

    float getExtraAlphaMult2();

    void setExtraAlphaMult2(float extraAlphaMult2);

    void setLayer(CombatEngineLayers layer);

    boolean isAlive();

    boolean isHulk();

    boolean isFighter();

    boolean isDrone();

    void setDrone(boolean drone);

    boolean isShuttlePod();

    boolean isStation();

    boolean isStationModule();

    boolean isTargetable();

    boolean isRetreating();

    boolean isNonCombat(boolean considerOrders);

    boolean areSignificantEnemiesInRange();

    void addListener(Object listener);

    <T> List<T> getListeners(Class<T> listenerClass);
}
