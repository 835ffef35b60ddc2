/*
 * Part of the stand-in for the game: a weapon mounted on a ship in combat.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {
    enum WeaponType {
        BALLISTIC,
        ENERGY,
        MISSILE,
        UNIVERSAL,
        HYBRID,
        SYNERGY,
        COMPOSITE,
        BUILT_IN,
        DECORATIVE,
        SYSTEM,
        LAUNCH_BAY,
        STATION_MODULE
    }

    enum WeaponSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * The game's enum lists many more hints than this single value.
     */
    enum AIHints {
        SYSTEM
    }

    String getDisplayName();

    WeaponType getType();

    WeaponSize getSize();

    WeaponSlotAPI getSlot();

    WeaponSpecAPI getSpec();

    WeaponSpecAPI getOriginalSpec();

    void ensureClonedSpec();

    boolean isBeam();

    Vector2f getLocation();

    float getRange();

    float getTurnRate();

    float getCurrAngle();

    void setCurrAngle(float angle);

    Vector2f getFirePoint(int index);

    boolean usesAmmo();

    int getAmmo();

    void setAmmo(int ammo);

    int getMaxAmmo();

    void setMaxAmmo(int maxAmmo);

    float getAmmoPerSecond();

    boolean isForceDisabled();

    void setForceDisabled(boolean forceDisabled);

    void setForceNoFireOneFrame(boolean forceNoFireOneFrame);

    SpriteAPI getSprite();

    SpriteAPI getGlowSpriteAPI();

    SpriteAPI getBarrelSpriteAPI();

    SpriteAPI getUnderSpriteAPI();
}
