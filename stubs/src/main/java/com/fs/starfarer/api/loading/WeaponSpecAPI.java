/*
 * Part of the stand-in for the game: the data a weapon is built from.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.EnumSet;

public interface WeaponSpecAPI {
    String getWeaponId();

    WeaponAPI.WeaponType getType();

    WeaponAPI.WeaponSize getSize();

    EnumSet<WeaponAPI.AIHints> getAIHints();

    boolean hasTag(String tag);

    Object getProjectileSpec();

    float getTurnRate();

    void setTurnRate(float turnRate);

    float getMaxRange();

    void setMaxRange(float maxRange);

    int getMaxAmmo();

    void setMaxAmmo(int maxAmmo);

    float getAmmoPerSecond();

    void setAmmoPerSecond(float ammoPerSecond);

    float getReloadSize();

    void setReloadSize(float reloadSize);

    float getMinSpread();

    void setMinSpread(float minSpread);

    float getMaxSpread();

    void setMaxSpread(float maxSpread);

    float getSpreadBuildup();

    void setSpreadBuildup(float spreadBuildup);

    float getSpreadDecayRate();

    void setSpreadDecayRate(float spreadDecayRate);
}
