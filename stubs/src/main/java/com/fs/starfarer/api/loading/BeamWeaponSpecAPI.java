/*
 * Part of the stand-in for the game: the data of a beam weapon.
 */
package com.fs.starfarer.api.loading;

public interface BeamWeaponSpecAPI extends WeaponSpecAPI {
    boolean isBurstBeam();

    float getChargeupTime();

    float getChargedownTime();

    float getBurstDuration();

    void setBurstDuration(float burstDuration);

    float getBurstCooldown();

    void setBurstCooldown(float burstCooldown);

    float getEnergyPerSecond();

    void setEnergyPerSecond(float energyPerSecond);
}
