/*
 * Part of the stand-in for the game: the damage of one hit while the damage listeners look at it:
 * its base amount and type, and the modifier they put on it. The damage dealt is the base amount
 * with the modifier applied.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;

public class Damage implements DamageAPI {
    private final DamageType type;
    private final boolean dps;
    private final MutableStat modifier = new MutableStat();

    public Damage(float baseDamage, DamageType type, boolean dps) {
        modifier.setBaseValue(baseDamage);
        this.type = type;
        this.dps = dps;
    }

    public DamageType getType() {
        return type;
    }

    @Override
    public boolean isDps() {
        return dps;
    }

    @Override
    public float getBaseDamage() {
        return modifier.getBaseValue();
    }

    @Override
    public float getDamage() {
        return modifier.getModifiedValue();
    }

    @Override
    public MutableStat getModifier() {
        return modifier;
    }
}
