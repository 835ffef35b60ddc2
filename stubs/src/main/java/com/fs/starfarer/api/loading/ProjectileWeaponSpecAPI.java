/*
 * Part of the stand-in for the game: the data of a weapon that fires projectiles.
 */
package com.fs.starfarer.api.loading;

public interface ProjectileWeaponSpecAPI extends WeaponSpecAPI {
    float getRefireDelay();

    void setRefireDelay(float refireDelay);

    float getBurstDelay();

    void setBurstDelay(float burstDelay);

    int getBurstSize();

    void setBurstSize(int burstSize);

    float getChargeTime();

    void setChargeTime(float chargeTime);

    float getEnergyPerShot();

    void setEnergyPerShot(float energyPerShot);

    float getVisualRecoil();

    void setVisualRecoil(float visualRecoil);

    float getEnergyPerSecond();

    boolean isInterruptibleBurst();

    boolean isAutoCharge();
}
