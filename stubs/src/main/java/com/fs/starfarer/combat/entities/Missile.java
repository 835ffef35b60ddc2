/*
 * Part of the stand-in for the game: a missile. Its spec's .proj file says whether it is a flare
 * ("flare") and guided ("guided"); once it has flown its range it fizzles, and it leaves the
 * battle FIZZLE_TIME seconds later.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.loading.specs.MissileSpec;

public class Missile extends Projectile implements MissileAPI {
    public static final float FIZZLE_TIME = 1f;

    private final MissileSpec spec;
    private float fizzlingFor;

    public Missile(WeaponAPI weapon, ShipAPI source, MissileSpec spec) {
        super(weapon, source, spec == null ? null : spec.getId());
        this.spec = spec;
    }

    @Override
    public MissileSpec getSpec() {
        return spec;
    }

    @Override
    public boolean isFlare() {
        return spec != null && spec.getJson().optBoolean("flare", false);
    }

    @Override
    public boolean isGuided() {
        return spec != null && spec.getJson().optBoolean("guided", false);
    }

    @Override
    public boolean isFizzling() {
        return getFlown() > getMaxRange();
    }

    @Override
    public void advance(float amount) {
        super.advance(amount);
        if (isFizzling()) fizzlingFor += amount;
    }

    @Override
    public boolean isSpent() {
        return fizzlingFor > FIZZLE_TIME;
    }
}
