/*
 * Part of the stand-in for the game: what every weapon spec holds (from its row of
 * weapon_data.csv and its .wpn file): id, name, type, size, AI hints, tags, ordnance cost, range,
 * turning, ammo, spread, sprites, the projectile spec it fires and its on-fire effect.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a weapon's data as plain fields, which subclasses fill through the setters after passing
 * the fixed id to the protected constructor; no setter checks its value or derives another. The AI
 * hints and tags start empty, and their getters hand out the live sets, so changes made through
 * them alter the spec itself. clone gives the copy its own hint and tag sets, while the projectile
 * spec, the on-fire effect and the strings stay shared with the original.
 */
public abstract class WeaponSpec implements WeaponSpecAPI, Cloneable {
    private final String weaponId;
    private String weaponName;
    private WeaponAPI.WeaponType type;
    private WeaponAPI.WeaponSize size;
    private EnumSet<WeaponAPI.AIHints> aiHints = EnumSet.noneOf(WeaponAPI.AIHints.class);
    private Set<String> tags = new LinkedHashSet<>();
    private float ordnancePointCost;
    private float turnRate;
    private float maxRange;
    private int maxAmmo;
    private float ammoPerSecond;
    private float reloadSize;
    private float minSpread;
    private float maxSpread;
    private float spreadBuildup;
    private float spreadDecayRate;
    private String turretSpriteName;
    private String hardpointSpriteName;
    private Object projectileSpec;
    private OnFireEffectPlugin onFireEffect;

    protected WeaponSpec(String weaponId) {
        this.weaponId = weaponId;
    }

    @Override
    public String getWeaponId() {
        return weaponId;
    }

    public String getWeaponName() {
        return weaponName;
    }

    public void setWeaponName(String weaponName) {
        this.weaponName = weaponName;
    }

    @Override
    public WeaponAPI.WeaponType getType() {
        return type;
    }

    public void setType(WeaponAPI.WeaponType type) {
        this.type = type;
    }

    @Override
    public WeaponAPI.WeaponSize getSize() {
        return size;
    }

    public void setSize(WeaponAPI.WeaponSize size) {
        this.size = size;
    }

    @Override
    public EnumSet<WeaponAPI.AIHints> getAIHints() {
        return aiHints;
    }

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public float getOrdnancePointCost() {
        return ordnancePointCost;
    }

    public void setOrdnancePointCost(float ordnancePointCost) {
        this.ordnancePointCost = ordnancePointCost;
    }

    @Override
    public float getTurnRate() {
        return turnRate;
    }

    @Override
    public void setTurnRate(float turnRate) {
        this.turnRate = turnRate;
    }

    @Override
    public float getMaxRange() {
        return maxRange;
    }

    @Override
    public void setMaxRange(float maxRange) {
        this.maxRange = maxRange;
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
        return ammoPerSecond;
    }

    @Override
    public void setAmmoPerSecond(float ammoPerSecond) {
        this.ammoPerSecond = ammoPerSecond;
    }

    @Override
    public float getReloadSize() {
        return reloadSize;
    }

    @Override
    public void setReloadSize(float reloadSize) {
        this.reloadSize = reloadSize;
    }

    @Override
    public float getMinSpread() {
        return minSpread;
    }

    @Override
    public void setMinSpread(float minSpread) {
        this.minSpread = minSpread;
    }

    @Override
    public float getMaxSpread() {
        return maxSpread;
    }

    @Override
    public void setMaxSpread(float maxSpread) {
        this.maxSpread = maxSpread;
    }

    @Override
    public float getSpreadBuildup() {
        return spreadBuildup;
    }

    @Override
    public void setSpreadBuildup(float spreadBuildup) {
        this.spreadBuildup = spreadBuildup;
    }

    @Override
    public float getSpreadDecayRate() {
        return spreadDecayRate;
    }

    @Override
    public void setSpreadDecayRate(float spreadDecayRate) {
        this.spreadDecayRate = spreadDecayRate;
    }

    public String getTurretSpriteName() {
        return turretSpriteName;
    }

    public void setTurretSpriteName(String turretSpriteName) {
        this.turretSpriteName = turretSpriteName;
    }

    public String getHardpointSpriteName() {
        return hardpointSpriteName;
    }

    public void setHardpointSpriteName(String hardpointSpriteName) {
        this.hardpointSpriteName = hardpointSpriteName;
    }

    /** A ProjectileSpec or MissileSpec for a weapon that fires them; null for a beam. */
    @Override
    public Object getProjectileSpec() {
        return projectileSpec;
    }

    public void setProjectileSpec(Object projectileSpec) {
        this.projectileSpec = projectileSpec;
    }

    /** The instance of the class the .wpn file names as "onFireEffect", or null. */
    public OnFireEffectPlugin getOnFireEffect() {
        return onFireEffect;
    }

    public void setOnFireEffect(OnFireEffectPlugin onFireEffect) {
        this.onFireEffect = onFireEffect;
    }

    /** A copy that can be changed without changing this spec (its hints and tags are copied). */
    @Override
    public WeaponSpec clone() {
        try {
            WeaponSpec copy = (WeaponSpec) super.clone();
            copy.aiHints = EnumSet.copyOf(aiHints);
            copy.tags = new LinkedHashSet<>(tags);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
