/*
 * Part of the stand-in for the game: a ship system (or phase cloak, travel drive) on a ship in combat.
 */
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {
    enum SystemState {
        OUT,
        COOLDOWN,
        IDLE,
        IN,
        ACTIVE
    }

    String getId();

    ShipSystemSpecAPI getSpecAPI();

    SystemState getState();

    void forceState(SystemState state, float progress);

    boolean isActive();

    boolean isCoolingDown();

    float getCooldown();

    float getCooldownRemaining();

    float getEffectLevel();

    float getFluxPerUse();

    float getChargeUpDur();

    float getChargeActiveDur();

    int getAmmo();
}
