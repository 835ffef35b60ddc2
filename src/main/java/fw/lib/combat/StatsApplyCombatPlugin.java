/*
 * Once per ship in combat, rebuilds each weapon's slot arc and spec values from dynamic stat mods,
 * then writes the results back onto the weapon. The mods come from two places: the ship's own
 * mutable stats, and a per-weapon stats object kept by a StatsApplyListener attached to the ship.
 * advance finds or creates that listener through getListener and uses its statsApplied flag to
 * gate the rebuild, so each ship is processed a single time. applyStatsWhenAdded works through a
 * fixed order for each weapon: read base values, apply slot-type mods, then per-weapon mods, then
 * weapon-type mods. It then writes the results into cloned slots and specs and resets the related
 * trackers through CombatUtils. applyStatsEveryFrame separately scales collision and shield radius
 * from the hull spec.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;
import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.DynamicStatsAPI;

import fw.lib.util.CombatUtils;

import java.util.List;

public class StatsApplyCombatPlugin extends BaseEveryFrameCombatPlugin {
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // All ships are scanned every frame, so a ship that joins mid-battle is handled on the
        // first frame it appears. Its newly created listener starts unflagged.
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            StatsApplyListener listener = getListener(ship);
            if (!listener.statsApplied) {
                // Passes fromOrigin false, so base values come from the weapon's current spec
                // rather than its original spec.
                applyStatsWhenAdded(ship, true, true, false);
                // The flag is set only after the rebuild returns, and it lives on the listener
                // attached to the ship. As long as that listener stays attached, later frames skip
                // this ship.
                listener.statsApplied = true;
            }
        }
    }

    public static StatsApplyListener getListener(ShipAPI ship) {
        // Only the first StatsApplyListener is used. Because one is created and attached when none
        // exists, every later call returns that same instance, which is what keeps the flag and
        // per-weapon stats stable.
        List<StatsApplyListener> listeners = ship.getListeners(StatsApplyListener.class);
        StatsApplyListener listener;
        if (listeners.isEmpty()) {
            listener = new StatsApplyListener(ship);
            ship.addListener(listener);
        } else {
            listener = listeners.get(0);
        }
        return listener;
    }

    public static DynamicStatsAPI getDynamicStatsForWeapon(ShipAPI ship, WeaponAPI weapon) {
        return getListener(ship).getDynamicStatsForWeapon(weapon);
    }

    /**
     * modifySlot gates the arc write and modifyWeapon gates all spec and ammo writes. fromOrigin
     * chooses between the original spec and the current spec as the source of base values. Each
     * mod is applied to the previous step's output, so mods chain rather than add up from one
     * base. For example, if a turret mod turns an arc of 90 into 120, the weapon arc mod then
     * starts from 120.
     */
    public static void applyStatsWhenAdded(ShipAPI ship, boolean modifySlot, boolean modifyWeapon,
                                           boolean fromOrigin) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        DynamicStatsAPI dynamic = stats.getDynamic();

        StatBonus turretArcMod = dynamic.getMod("fw_turret_arc");
        StatBonus hardpointArcMod = dynamic.getMod("fw_hardpoint_arc");
        StatBonus turretTurnRateMod = dynamic.getMod("fw_turret_turn");
        StatBonus hardpointTurnRateMod = dynamic.getMod("fw_hardpoint_turn");

        for (WeaponAPI weapon : ship.getAllWeapons()) {
            WeaponSpecAPI originalSpec = fromOrigin ? weapon.getOriginalSpec() : weapon.getSpec();

            WeaponSpecAPI spec = null;

            WeaponSlotAPI slot = weapon.getSlot();
            // The base arc is read from the hull spec's slot with the same id, not from the
            // weapon's possibly cloned slot. A weapon whose slot id is missing from the hull spec
            // is skipped entirely, including its spec changes.
            WeaponSlotAPI baseSlot = ship.getHullSpec().getWeaponSlot(slot.getId());
            if (baseSlot == null) continue;

            float originalArc = baseSlot.getArc();
            float originalTurnRate = originalSpec.getTurnRate();
            float originalRange = originalSpec.getMaxRange();
            float originalMaxAmmo = originalSpec.getMaxAmmo();
            // Two max-ammo values are tracked: the spec's and the live weapon's. Both pass through
            // the same fw_weapon_max_ammo mod.
            float originalMaxAmmoForWeapon = weapon.getMaxAmmo();
            float originalAmmoRefit = originalSpec.getAmmoPerSecond();
            float originalReloadSize = originalSpec.getReloadSize();
            float originalMinSpread = originalSpec.getMinSpread();
            float originalMaxSpread = originalSpec.getMaxSpread();
            float originalSpreadBuildup = originalSpec.getSpreadBuildup();
            float originalSpreadDecay = originalSpec.getSpreadDecayRate();

            float newArc = originalArc;
            float turnRate = originalTurnRate;
            float range = originalRange;
            float maxAmmo = originalMaxAmmo;
            float maxAmmoForWeapon = originalMaxAmmoForWeapon;
            float ammoRefit = originalAmmoRefit;
            float reloadSize = originalReloadSize;
            float minSpread = originalMinSpread;
            float maxSpread = originalMaxSpread;
            float spreadBuildup = originalSpreadBuildup;
            float spreadDecay = originalSpreadDecay;

            // The turret and hardpoint checks are independent. A slot that is neither gets no
            // slot-type arc or turn mod.
            if (slot.isTurret()) {
                newArc = turretArcMod.computeEffective(newArc);
                turnRate = turretTurnRateMod.computeEffective(turnRate);
            }
            if (slot.isHardpoint()) {
                newArc = hardpointArcMod.computeEffective(newArc);
                turnRate = hardpointTurnRateMod.computeEffective(turnRate);
            }

            // This may attach a listener if the ship has none yet, since it goes through
            // getListener.
            DynamicStatsAPI weaponStats = getDynamicStatsForWeapon(ship, weapon);

            newArc = weaponStats.getMod("fw_weapon_arc").computeEffective(newArc);
            turnRate = weaponStats.getMod("fw_weapon_turn").computeEffective(turnRate);
            range = weaponStats.getMod("fw_weapon_range").computeEffective(range);
            maxAmmo = weaponStats.getMod("fw_weapon_max_ammo").computeEffective(maxAmmo);
            maxAmmoForWeapon = weaponStats.getMod("fw_weapon_max_ammo").computeEffective(maxAmmoForWeapon);
            ammoRefit = weaponStats.getMod("fw_weapon_ammo_reload").computeEffective(ammoRefit);
            reloadSize = weaponStats.getMod("fw_weapon_reload_size").computeEffective(reloadSize);
            minSpread = weaponStats.getMod("fw_weapon_min_spread").computeEffective(minSpread);
            maxSpread = weaponStats.getMod("fw_weapon_max_spread").computeEffective(maxSpread);
            spreadBuildup = weaponStats.getMod("fw_weapon_spread_buildup").computeEffective(spreadBuildup);
            spreadDecay = weaponStats.getMod("fw_weapon_spread_decay").computeEffective(spreadDecay);

            // The slot is cloned only when the arc actually changed, so weapons with unchanged
            // arcs keep their existing slot. The slot is re-read after cloning so that setArc acts
            // on the slot the weapon holds after that call, and the angle tracker is reset once
            // the new arc is in place.
            if (modifySlot && newArc != originalArc) {
                CombatUtils.clonedWeaponSlot(weapon);
                slot = weapon.getSlot();
                slot.setArc(newArc);
                CombatUtils.resetWeaponSlotAngleTracker(weapon);
            }

            if (modifyWeapon) {
                // The spec is cloned first, so that the setters below change only this weapon's
                // spec object, which is re-read from the weapon.
                weapon.ensureClonedSpec();
                spec = weapon.getSpec();
                spec.setTurnRate(turnRate);
                spec.setMaxRange(range);
                // Ammo counts are rounded to whole numbers; for example, 7.5 becomes 8 and 7.4
                // becomes 7. Current ammo is then set to the new weapon maximum, so the weapon
                // starts full.
                int maxAmmoCount = Math.round(maxAmmo);
                spec.setMaxAmmo(maxAmmoCount);
                int maxAmmoCountForWeapon = Math.round(maxAmmoForWeapon);
                weapon.setMaxAmmo(maxAmmoCountForWeapon);
                weapon.setAmmo(maxAmmoCountForWeapon);
                spec.setAmmoPerSecond(ammoRefit);
                spec.setReloadSize(reloadSize);
                spec.setMinSpread(minSpread);
                spec.setMaxSpread(maxSpread);
                spec.setSpreadBuildup(spreadBuildup);
                spec.setSpreadDecayRate(spreadDecay);

                // This branch runs only when both the current spec and the base spec are
                // projectile specs. Every value is read from the base spec, so the mods act on
                // base numbers rather than on values already written.
                if (spec instanceof ProjectileWeaponSpecAPI projSpec
                        && originalSpec instanceof ProjectileWeaponSpecAPI originalProjSpec) {
                    float refireDelay = originalProjSpec.getRefireDelay();
                    float burstDelay = originalProjSpec.getBurstDelay();
                    float burstSize = originalProjSpec.getBurstSize();
                    float chargeTime = originalProjSpec.getChargeTime();
                    float energyPerShot = originalProjSpec.getEnergyPerShot();
                    float visualRecoil = originalProjSpec.getVisualRecoil();

                    refireDelay = weaponStats.getMod("fw_weapon_refire_delay").computeEffective(refireDelay);
                    burstDelay = weaponStats.getMod("fw_weapon_burst_delay").computeEffective(burstDelay);
                    burstSize = weaponStats.getMod("fw_weapon_burst_size").computeEffective(burstSize);
                    chargeTime = weaponStats.getMod("fw_weapon_charge_time").computeEffective(chargeTime);
                    energyPerShot = weaponStats.getMod("fw_weapon_energy_cost").computeEffective(energyPerShot);
                    // Energy cost goes through the general cost mod first and then the
                    // projectile-only mod. For example, 10 made 12 by the first mod is the input
                    // to the second.
                    energyPerShot = weaponStats.getMod("fw_weapon_energy_cost_projectile").computeEffective(energyPerShot);
                    visualRecoil = weaponStats.getMod("fw_weapon_visual_recoil").computeEffective(visualRecoil);

                    // Ship-wide mods by weapon type come last, after the per-weapon mods. Any type
                    // other than ballistic, energy or missile gets none.
                    switch (weapon.getType()) {
                        case BALLISTIC -> {
                            refireDelay = dynamic.getMod("fw_refire_delay_ballistic").computeEffective(refireDelay);
                            burstSize = dynamic.getMod("fw_burst_size_ballistic").computeEffective(burstSize);
                            burstDelay = dynamic.getMod("fw_burst_delay_ballistic").computeEffective(burstDelay);
                        }
                        case ENERGY -> {
                            refireDelay = dynamic.getMod("fw_refire_delay_energy").computeEffective(refireDelay);
                            burstSize= dynamic.getMod("fw_burst_size_energy").computeEffective(burstSize);
                            burstDelay = dynamic.getMod("fw_burst_delay_energy").computeEffective(burstDelay);
                        }
                        case MISSILE -> {
                            refireDelay = dynamic.getMod("fw_refire_delay_missile").computeEffective(refireDelay);
                            burstSize = dynamic.getMod("fw_burst_size_missile").computeEffective(burstSize);
                            burstDelay = dynamic.getMod("fw_burst_delay_missile").computeEffective(burstDelay);
                        }
                        default -> {
                        }
                    }

                    projSpec.setRefireDelay(refireDelay);
                    projSpec.setBurstDelay(burstDelay);
                    // Burst size is stored as an integer, so the modded value is rounded; for
                    // example, 2.6 becomes 3.
                    projSpec.setBurstSize(Math.round(burstSize));
                    projSpec.setChargeTime(chargeTime);
                    projSpec.setEnergyPerShot(energyPerShot);
                    projSpec.setVisualRecoil(visualRecoil);

                    // The fire tracker is reset after all projectile timing values are written, so
                    // it works from the new refire, burst and charge values.
                    CombatUtils.resetProjectileWeaponFireTracker(weapon);
                }

                // Like the projectile branch, this runs only when both the current spec and the
                // base spec are beam specs. Energy per second is chained through the general cost
                // mod and then the beam-only mod.
                if (spec instanceof BeamWeaponSpecAPI beamSpec
                        && originalSpec instanceof BeamWeaponSpecAPI originalBeamSpec) {
                    float energyPerSecond = originalBeamSpec.getEnergyPerSecond();
                    float burstDuration = originalBeamSpec.getBurstDuration();
                    float burstCooldown = originalBeamSpec.getBurstCooldown();

                    energyPerSecond = weaponStats.getMod("fw_weapon_energy_cost").computeEffective(energyPerSecond);
                    energyPerSecond = weaponStats.getMod("fw_weapon_energy_cost_beam").computeEffective(energyPerSecond);
                    burstDuration = weaponStats.getMod("fw_weapon_burst_duration").computeEffective(burstDuration);
                    burstCooldown = weaponStats.getMod("fw_weapon_burst_cooldown").computeEffective(burstCooldown);

                    // Beam burst duration and cooldown get ship-wide mods after the per-weapon
                    // ones. No weapon-type switch is used here.
                    burstDuration = dynamic.getMod("fw_burst_duration_beam").computeEffective(burstDuration);
                    burstCooldown = dynamic.getMod("fw_burst_cooldown_beam").computeEffective(burstCooldown);

                    beamSpec.setEnergyPerSecond(energyPerSecond);
                    beamSpec.setBurstDuration(burstDuration);
                    beamSpec.setBurstCooldown(burstCooldown);

                    CombatUtils.resetBeamWeaponFireTracker(weapon);
                }
            }
        }
    }

    /**
     * Both radii are recomputed from hull spec values on every call, so repeated calls replace the
     * previous result instead of compounding it. The shield radius is computed even when the ship
     * has no shield, but it is applied only if a shield exists.
     */
    @Deprecated
    public static void applyStatsEveryFrame(ShipAPI ship) {
        ShipHullSpecAPI hullSpec = ship.getHullSpec();
        float collisionRadius = ship.getMutableStats().getDynamic().getMod("fw_collision_radius").computeEffective(hullSpec.getCollisionRadius());
        float shieldRadius = ship.getMutableStats().getDynamic().getMod("fw_shield_radius").computeEffective(hullSpec.getShieldSpec().getRadius());
        ship.setCollisionRadius(collisionRadius);
        if (ship.getShield() != null) ship.getShield().setRadius(shieldRadius);
    }
}
