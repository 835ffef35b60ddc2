/*
 * Part of the stand-in for the game: what the game's weapons on a ship have in common: the spec
 * (a copy of its own once cloned), the slot it is mounted in, the ship, the trackers of its angle,
 * shot spread and barrel recoil, its sprites (the spec's hardpoint sprite in a hardpoint slot, else
 * its turret sprite), where it is and where it aims, its ammo and whether it is held from firing.
 * Each frame advance() ends a hold for one frame and regains ammo at the spec's ammo per second, in
 * clips of the spec's reload size (one round when it has none).
 */
package com.fs.starfarer.combat.entities;

import com.fs.graphics.Sprite;
import com.fs.graphics.SpriteWrapper;
import com.fs.graphics.TextureFactory;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.combat.entities.ship.trackers.AngleTracker;
import com.fs.starfarer.combat.entities.ship.trackers.MultiBarrelRecoilTracker;
import com.fs.starfarer.combat.entities.ship.trackers.Pivot;
import com.fs.starfarer.combat.entities.ship.trackers.SpreadTracker;
import com.fs.starfarer.loading.specs.WeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;

import org.lwjgl.util.vector.Vector2f;

public abstract class Weapon implements WeaponAPI, Pivot {
    private final WeaponSpec originalSpec;
    private WeaponSpec spec;
    private WeaponSlot slot;
    private final Ship ship;
    private AngleTracker angleTracker;
    private SpreadTracker spreadTracker;
    private MultiBarrelRecoilTracker barrelRecoilTracker;
    private Sprite sprite;
    private Sprite underSprite;
    private Sprite glowSprite;
    private final Vector2f location = new Vector2f();
    private float currAngle;
    private int ammo;
    private int maxAmmo;
    private boolean forceDisabled;
    private boolean forceNoFireOneFrame;
    private float reloadProgress;

    /** The angle tracker turns within the slot's arc; a weapon in no slot turns freely. */
    protected Weapon(WeaponSpec spec, WeaponSlot slot, Ship ship) {
        this.originalSpec = spec;
        this.spec = spec;
        this.slot = slot;
        this.ship = ship;
        float slotAngle = slot == null ? 0f : slot.getAngle();
        float slotArc = slot == null ? 360f : slot.getArc();
        this.angleTracker = new AngleTracker(slotAngle, slotArc, spec.getTurnRate(), this);
        this.spreadTracker = new SpreadTracker(spec.getMinSpread(), spec.getMaxSpread(), spec.getSpreadBuildup(), spec.getSpreadDecayRate());
        this.barrelRecoilTracker = new MultiBarrelRecoilTracker(null);
        this.currAngle = slotAngle;
        this.maxAmmo = spec.getMaxAmmo();
        this.ammo = maxAmmo;
        SpriteAPI sprite = TextureFactory.getSprite(slot != null && slot.isHardpoint() ? spec.getHardpointSpriteName() : spec.getTurretSpriteName());
        this.sprite = sprite == null ? null : ((SpriteWrapper) sprite).getSprite();
    }

    public Ship getShip() {
        return ship;
    }

    @Override
    public WeaponSpec getSpec() {
        return spec;
    }

    @Override
    public WeaponSpec getOriginalSpec() {
        return originalSpec;
    }

    /** Gives the weapon a copy of the spec of its own, once, so changes to it touch no other weapon. */
    @Override
    public void ensureClonedSpec() {
        if (spec == originalSpec) {
            spec = originalSpec.clone();
        }
    }

    @Override
    public String getDisplayName() {
        return spec.getWeaponName();
    }

    @Override
    public WeaponType getType() {
        return spec.getType();
    }

    @Override
    public WeaponSize getSize() {
        return spec.getSize();
    }

    @Override
    public WeaponSlotAPI getSlot() {
        return slot;
    }

    public void setSlot(WeaponSlot slot) {
        this.slot = slot;
    }

    public AngleTracker getAngleTracker() {
        return angleTracker;
    }

    public void setAngleTracker(AngleTracker angleTracker) {
        this.angleTracker = angleTracker;
    }

    public SpreadTracker getSpreadTracker() {
        return spreadTracker;
    }

    public MultiBarrelRecoilTracker getBarrelRecoilTracker() {
        return barrelRecoilTracker;
    }

    @Override
    public boolean isBeam() {
        return spec instanceof BeamWeaponSpecAPI;
    }

    /** Where the weapon is in combat; its ship keeps it up to date. */
    @Override
    public Vector2f getLocation() {
        return location;
    }

    /** The stand-in's weapons fire from their mount point. */
    @Override
    public Vector2f getFirePoint(int index) {
        return new Vector2f(location);
    }

    @Override
    public float getRange() {
        return spec.getMaxRange();
    }

    @Override
    public float getTurnRate() {
        return angleTracker.getTurnRate();
    }

    @Override
    public float getCurrAngle() {
        return currAngle;
    }

    @Override
    public void setCurrAngle(float angle) {
        currAngle = angle;
    }

    @Override
    public boolean usesAmmo() {
        return maxAmmo > 0;
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    @Override
    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    @Override
    public int getMaxAmmo() {
        return maxAmmo;
    }

    @Override
    public void setMaxAmmo(int maxAmmo) {
        this.maxAmmo = maxAmmo;
    }

    @Override
    public float getAmmoPerSecond() {
        return spec.getAmmoPerSecond();
    }

    @Override
    public boolean isForceDisabled() {
        return forceDisabled;
    }

    @Override
    public void setForceDisabled(boolean forceDisabled) {
        this.forceDisabled = forceDisabled;
    }

    public boolean isForceNoFireOneFrame() {
        return forceNoFireOneFrame;
    }

    @Override
    public void setForceNoFireOneFrame(boolean forceNoFireOneFrame) {
        this.forceNoFireOneFrame = forceNoFireOneFrame;
    }

    public Sprite getTurretSprite() {
        return sprite;
    }

    public void setTurretSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public Sprite getUnderSprite() {
        return underSprite;
    }

    public void setUnderSprite(Sprite underSprite) {
        this.underSprite = underSprite;
    }

    public Sprite getGlowSprite() {
        return glowSprite;
    }

    public void setGlowSprite(Sprite glowSprite) {
        this.glowSprite = glowSprite;
    }

    @Override
    public SpriteAPI getSprite() {
        return wrap(sprite);
    }

    @Override
    public SpriteAPI getUnderSpriteAPI() {
        return wrap(underSprite);
    }

    @Override
    public SpriteAPI getGlowSpriteAPI() {
        return wrap(glowSprite);
    }

    @Override
    public SpriteAPI getBarrelSpriteAPI() {
        return wrap(barrelRecoilTracker.getBarrelSprite());
    }

    private static SpriteAPI wrap(Sprite sprite) {
        return sprite == null ? null : new SpriteWrapper(sprite);
    }

    public void advance(float amount) {
        forceNoFireOneFrame = false;
        if (!usesAmmo() || ammo >= maxAmmo || spec.getAmmoPerSecond() <= 0f) {
            reloadProgress = 0f;
            return;
        }
        float clip = spec.getReloadSize() > 0f ? spec.getReloadSize() : 1f;
        reloadProgress += spec.getAmmoPerSecond() * amount;
        while (reloadProgress >= clip && ammo < maxAmmo) {
            reloadProgress -= clip;
            ammo = Math.min(maxAmmo, ammo + (int) clip);
        }
    }
}
