/*
 * Part of the stand-in for the game: the loaded spec of a ship hull.
 */
package com.fs.starfarer.api.combat;

import java.util.List;
import java.util.Set;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

public interface ShipHullSpecAPI {
    enum ShipTypeHints {
        CARRIER,
        COMBAT,
        CIVILIAN,
        FREIGHTER,
        TANKER,
        LINER,
        TRANSPORT,
        PHASE,
        MODULE,
        STATION,
        SHIP_WITH_MODULES,
        UNDER_PARENT,
        UNBOARDABLE,
        NO_AUTO_ESCORT,
        HIDE_IN_CODEX
    }

    interface ShieldSpecAPI {
        float getRadius();
    }

    interface EngineSpecAPI {
        void setMaxSpeed(float maxSpeed);

        void setAcceleration(float acceleration);

        void setDeceleration(float deceleration);

        void setMaxTurnRate(float maxTurnRate);

        void setTurnAcceleration(float turnAcceleration);
    }

    String getHullId();

    String getDParentHullId();

    String getRestoredToHullId();

    ShipHullSpecAPI getBaseHull();

    boolean isBaseHull();

    boolean isDHull();

    boolean isDefaultDHull();

    boolean isPhase();

    ShipAPI.HullSize getHullSize();

    Set<ShipTypeHints> getHints();

    Set<String> getTags();

    boolean hasTag(String tag);

    void addTag(String tag);

    List<String> getBuiltInMods();

    void addBuiltInMod(String modId);

    String getSpriteName();

    float getCollisionRadius();

    float getHitpoints();

    float getMinCrew();

    float getMaxCrew();

    float getNoCRLossTime();

    int getFleetPoints();

    int getFighterBays();

    int getOrdnancePoints(MutableCharacterStatsAPI stats);

    List<WeaponSlotAPI> getAllWeaponSlotsCopy();

    WeaponSlotAPI getWeaponSlot(String slotId);

    ShieldSpecAPI getShieldSpec();

    EngineSpecAPI getEngineSpec();

    String getShipSystemId();

    void setShipSystemId(String shipSystemId);

    String getShipDefenseId();

    void setShipDefenseId(String shipDefenseId);

    void setTravelDriveId(String travelDriveId);

    void setCompatibleWithBase(boolean compatibleWithBase);
}
