/*
 * Part of the stand-in for the game: a ship system (or phase cloak, travel drive) on one ship in
 * combat, made by its spec. It keeps its spec, its ship, the instance of the spec's stats script,
 * its state and the time spent in it, and its charges. activate() starts it; advance(amount)
 * moves it through charge up, active, charge down and cooldown back to idle, with the durations
 * of its spec, and regains charges at the spec's regen rate. A stats script is applied to the
 * ship's stats each frame the system is on (under the spec's id) and unapplied when it goes off.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

public class ShipSystem implements ShipSystemAPI {
    private ShipSystemSpec spec;
    private final Ship ship;
    private final Object statsScript;
    private SystemState state = SystemState.IDLE;
    private float stateTime;
    private int ammo;
    private float ammoRegenProgress;

    public ShipSystem(ShipSystemSpec spec, Ship ship) {
        this.spec = spec;
        this.ship = ship;
        this.ammo = spec.getMaxUses();
        String script = spec.getScriptClassName();
        try {
            statsScript = script == null || script.isEmpty()
                    ? null
                    : Global.getSettings().getScriptClassLoader().loadClass(script).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Ship system " + spec.getId() + ": script " + script + " can't be created", ex);
        }
    }

    public Ship getShip() {
        return ship;
    }

    /** The instance of the class the spec names as its stats script, or null. */
    public Object getStatsScript() {
        return statsScript;
    }

    @Override
    public String getId() {
        return spec.getId();
    }

    @Override
    public ShipSystemSpecAPI getSpecAPI() {
        return spec;
    }

    @Override
    public SystemState getState() {
        return state;
    }

    /** Puts the system in that state, the given fraction (0 to 1) of the way through it. */
    @Override
    public void forceState(SystemState state, float progress) {
        this.state = state;
        this.stateTime = progress * getDuration(state);
    }

    @Override
    public boolean isActive() {
        return state == SystemState.IN || state == SystemState.ACTIVE || state == SystemState.OUT;
    }

    @Override
    public boolean isCoolingDown() {
        return state == SystemState.COOLDOWN;
    }

    @Override
    public float getCooldown() {
        return spec.getCooldown();
    }

    @Override
    public float getCooldownRemaining() {
        return state == SystemState.COOLDOWN ? Math.max(0, spec.getCooldown() - stateTime) : 0;
    }

    /** 0 to 1 while charging up, 1 while active, 1 to 0 while charging down, else 0. */
    @Override
    public float getEffectLevel() {
        switch (state) {
            case IN:
                return spec.getChargeUp() > 0 ? Math.min(1, stateTime / spec.getChargeUp()) : 1;
            case ACTIVE:
                return 1;
            case OUT:
                return spec.getChargeDown() > 0 ? Math.max(0, 1 - stateTime / spec.getChargeDown()) : 0;
            default:
                return 0;
        }
    }

    @Override
    public float getFluxPerUse() {
        return spec.getFluxPerUse();
    }

    @Override
    public float getChargeUpDur() {
        return spec.getChargeUp();
    }

    @Override
    public float getChargeActiveDur() {
        return spec.getActive();
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    /** Idle and, for a system with charges, at least one charge left. */
    public boolean canBeActivated() {
        return state == SystemState.IDLE && (!spec.usesAmmo() || ammo > 0);
    }

    /** Starts charging up when the system can be activated; uses one charge. */
    public void activate() {
        if (!canBeActivated()) return;
        if (spec.usesAmmo()) ammo--;
        state = SystemState.IN;
        stateTime = 0;
    }

    /** Ends the active part early: the system goes on to charging down. */
    public void deactivate() {
        if (state == SystemState.IN || state == SystemState.ACTIVE) {
            state = SystemState.OUT;
            stateTime = 0;
        }
    }

    public void advance(float amount) {
        if (spec.usesAmmo() && ammo < spec.getMaxUses()) {
            ammoRegenProgress += spec.getRegen() * amount;
            while (ammoRegenProgress >= 1 && ammo < spec.getMaxUses()) {
                ammo++;
                ammoRegenProgress -= 1;
            }
        }
        boolean wasActive = isActive();
        if (state != SystemState.IDLE) {
            stateTime += amount;
            while (state != SystemState.IDLE && stateTime >= getDuration(state)) {
                stateTime -= getDuration(state);
                state = next(state);
            }
            if (state == SystemState.IDLE) stateTime = 0;
        }
        if (statsScript instanceof ShipSystemStatsScript script) {
            if (isActive()) {
                script.apply(ship.getMutableStats(), getId(), ShipSystemStatsScript.State.valueOf(state.name()), getEffectLevel());
            } else if (wasActive) {
                script.unapply(ship.getMutableStats(), getId());
            }
        }
    }

    private float getDuration(SystemState state) {
        switch (state) {
            case IN:
                return spec.getChargeUp();
            case ACTIVE:
                return spec.getActive();
            case OUT:
                return spec.getChargeDown();
            case COOLDOWN:
                return spec.getCooldown();
            default:
                return 0;
        }
    }

    private static SystemState next(SystemState state) {
        switch (state) {
            case IN:
                return SystemState.ACTIVE;
            case ACTIVE:
                return SystemState.OUT;
            case OUT:
                return SystemState.COOLDOWN;
            default:
                return SystemState.IDLE;
        }
    }
}
