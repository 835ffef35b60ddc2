/*
 * Adjusts combat damage in both directions for one ship and speeds up its peak-time countdown.
 * Damage dealt is scaled by dynamic stat mods that are chosen by the firing weapon's slot kind
 * (turret or hardpoint), its weapon type, whether it is a beam or a projectile, and the target's
 * kind and hull size. Damage taken is scaled by the struck ship's own mods, chosen by the
 * attacker's slot kind and weapon type. While significant enemies are in range, the advance loop
 * adds an extra peak-time amount each time the timer runs out. Per-weapon stats are kept in a map
 * keyed by slot id and created on first request.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.util.DynamicStatsAPI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.util.DynamicStats;

import fw.lib.util.FWTimer;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class StatsApplyListener implements AdvanceableListener, DamageDealtModifier, DamageTakenModifier {

    /**
     * Modifier ids written onto each hit's damage modifier. The dealt and taken paths use
     * different ids so their values sit side by side on the same damage.
     */
    public static final String ID_DEALT = "fw_stats_dealt";
    public static final String ID_TAKEN = "fw_stats_taken";

    /**
     * The ship whose listener this is. It is used for the alive check and the peak-time logic. The
     * damage methods instead read stats from a local ship resolved from each hit.
     */
    public final ShipAPI ship;
    public boolean statsApplied = false;

    /**
     * Stats per weapon slot id, filled lazily by getDynamicStatsForWeapon. Its mods are read in
     * modifyDamageDealt, so other code fills them through the getters for this listener.
     */
    public final Map<String, DynamicStatsAPI> weaponStatMap = new HashMap<>();

    /**
     * Cycle timer for the extra peak loss, built with 1f. It only moves forward while
     * handlePeakDurationLoss passes the enemy check.
     */
    public FWTimer peakTimer = new FWTimer(1f);


    public StatsApplyListener(ShipAPI shipAPI) {
        this.ship = shipAPI;
        MutableShipStatsAPI stats = this.ship.getMutableStats();

        // Sets the extra-loss stat's base to 0, so any extra peak loss comes only from modifiers
        // other code places on this stat.
        stats.getDynamic().getStat("fw_extra_peak_time_rate").setBaseValue(0f);

        // Starts the timer at once, so the first cycle can finish on the first advance that finds
        // enemies in range.
        peakTimer.start();
    }

    @Override
    public void advance(float amount) {
        // A dead ship gets no further peak-time adjustment.
        if (!ship.isAlive()) return;

        handlePeakDurationLoss(amount);
    }

    public void handlePeakDurationLoss(float amount) {
        // With no significant enemies in range the timer is not updated. Its progress pauses
        // rather than resets, and no extra time is added.
        if (!ship.areSignificantEnemiesInRange()) return;

        FWTimer timer = peakTimer;

        timer.update(amount);

        // Once a cycle ends, the current modified value of the extra-loss stat is added one time,
        // and then the timer starts again. For example, a value of 0.5 adds 0.5 to the deployed
        // time per cycle. A value of 0 changes nothing.
        if (timer.isStopped()) {
            // Read fresh on every cycle, so changes to the stat's modifiers take effect at the
            // next cycle boundary.
            float extraLoss = ship.getMutableStats().getDynamic().getStat("fw_extra_peak_time_rate").getModifiedValue();

            updatePeakDurationLossRate(ship, extraLoss);

            timer.start();
        }
    }

    /**
     * Pushes the ship's deployed time, as counted for CR reduction, forward by the given amount. A
     * negative amount moves it back. The cast means the ship must be the engine's Ship class, or a
     * ClassCastException is thrown.
     */
    public static void updatePeakDurationLossRate(ShipAPI shipAPI, float flat) {
        Ship ship = (Ship) shipAPI;

        // The new value is based on the CR-reduction deployed time and is written back through
        // setTimeDeployed. For example, 120 plus 0.5 is stored as 120.5.
        float time = ship.getTimeDeployedForCRReduction() + flat;

        ship.setTimeDeployed(time);
    }

    /**
     * Returns the stats for a slot id, creating and storing an empty DynamicStats the first time
     * an id is seen. Later calls with the same id return that same instance. Weapons that share a
     * slot id therefore share stats.
     */
    public DynamicStatsAPI getDynamicStatsForWeapon(String id) {
        DynamicStatsAPI stats = weaponStatMap.get(id);

        if (stats == null) {
            stats = new DynamicStats();
            weaponStatMap.put(id, stats);
        }

        return stats;
    }

    /**
     * Convenience overload keyed by the weapon's slot id. The weapon must have a slot, since
     * getSlot() is dereferenced directly.
     */
    public DynamicStatsAPI getDynamicStatsForWeapon(WeaponAPI weaponAPI) {
        return getDynamicStatsForWeapon(weaponAPI.getSlot().getId());
    }

    @Override
    public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        float flat = 0f;
        float mult = 1f;
        float percent = 0f;

        // This local shadows the field. The stats read below come from the projectile's or beam's
        // source ship, not necessarily the ship this listener was built for.
        ShipAPI ship = null;
        WeaponAPI weapon = null;

        // Missiles are damaging projectiles, so they take this branch too. Any other kind of param
        // leaves ship and weapon null, and the hit only gets neutral values.
        if (param instanceof DamagingProjectileAPI) {
            DamagingProjectileAPI proj = (DamagingProjectileAPI) param;

            ship = proj.getSource();
            weapon = proj.getWeapon();
        } else if (param instanceof BeamAPI) {
            BeamAPI beam = (BeamAPI) param;

            ship = beam.getSource();
            weapon = beam.getWeapon();
        }

        // Both a source ship and a weapon are required. Damage without a weapon falls straight
        // through to the neutral result.
        if (ship != null && weapon != null) {
            WeaponSlotAPI slot = weapon.getSlot();

            // Slot Stats
            if (slot != null) {
                // The turret and hardpoint checks are independent ifs, so a slot reporting both
                // would collect both sets of mods.
                if (slot.isTurret()) {
                    // Weapon types without a case here add nothing. The beam-or-projectile mod
                    // below still applies in every case.
                    switch (weapon.getType()) {
                        case BALLISTIC -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_ballistic").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_ballistic").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_ballistic").getPercentMod();
                        }
                        case ENERGY -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_energy").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_energy").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_energy").getPercentMod();
                        }
                        case MISSILE -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_missile").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_missile").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_missile").getPercentMod();
                        }
                    }

                    // Every turret weapon also gets exactly one of the beam or projectile mods, on
                    // top of its type mod. For example, with turret_energy at 10 percent and
                    // turret_beam at 15 percent, the percent so far is 25.
                    if (weapon.isBeam()) {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_beam").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_beam").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_beam").getPercentMod();
                    } else {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_projectile").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_projectile").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_dealt_projectile").getPercentMod();
                    }
                }

                // Same scheme as the turret block, using the hardpoint mod names.
                if (slot.isHardpoint()) {
                    switch (weapon.getType()) {
                        case BALLISTIC -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_ballistic").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_ballistic").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_ballistic").getPercentMod();
                        }
                        case ENERGY -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_energy").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_energy").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_energy").getPercentMod();
                        }
                        case MISSILE -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_missile").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_missile").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_missile").getPercentMod();
                        }
                    }

                    if (weapon.isBeam()) {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_beam").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_beam").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_beam").getPercentMod();
                    } else {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_projectile").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_projectile").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_dealt_projectile").getPercentMod();
                    }
                }
            }

            // The per-weapon mods come from this listener's map, keyed by the weapon's slot id; a
            // weapon without a slot has no entry there and gets empty, neutral stats.
            DynamicStatsAPI weaponStats = slot == null ? new DynamicStats() : getDynamicStatsForWeapon(weapon);

            // General Stats
            flat += weaponStats.getMod("fw_weapon_damage").getFlatBonus();
            mult *= weaponStats.getMod("fw_weapon_damage").getMult();
            percent += weaponStats.getMod("fw_weapon_damage").getPercentMod();

            // to Ships
            if (target instanceof ShipAPI targetShip) {
                flat += weaponStats.getMod("fw_weapon_damage_to_hull").getFlatBonus();
                mult *= weaponStats.getMod("fw_weapon_damage_to_hull").getMult();
                percent += weaponStats.getMod("fw_weapon_damage_to_hull").getPercentMod();

                if (shieldHit) {
                    flat += weaponStats.getMod("fw_weapon_damage_to_shield").getFlatBonus();
                    mult *= weaponStats.getMod("fw_weapon_damage_to_shield").getMult();
                    percent += weaponStats.getMod("fw_weapon_damage_to_shield").getPercentMod();
                } else {
                    flat += weaponStats.getMod("fw_weapon_damage_non_shield").getFlatBonus();
                    mult *= weaponStats.getMod("fw_weapon_damage_non_shield").getMult();
                    percent += weaponStats.getMod("fw_weapon_damage_non_shield").getPercentMod();
                }

                // Hull sizes not listed here, such as DEFAULT, add no size mod.
                switch (targetShip.getHullSize()) {
                    case FIGHTER -> {
                        flat += weaponStats.getMod("fw_weapon_damage_to_fighter").getFlatBonus();
                        mult *= weaponStats.getMod("fw_weapon_damage_to_fighter").getMult();
                        percent += weaponStats.getMod("fw_weapon_damage_to_fighter").getPercentMod();
                    }
                    case FRIGATE -> {
                        flat += weaponStats.getMod("fw_weapon_damage_to_frigate").getFlatBonus();
                        mult *= weaponStats.getMod("fw_weapon_damage_to_frigate").getMult();
                        percent += weaponStats.getMod("fw_weapon_damage_to_frigate").getPercentMod();
                    }
                    case DESTROYER -> {
                        flat += weaponStats.getMod("fw_weapon_damage_to_destroyer").getFlatBonus();
                        mult *= weaponStats.getMod("fw_weapon_damage_to_destroyer").getMult();
                        percent += weaponStats.getMod("fw_weapon_damage_to_destroyer").getPercentMod();
                    }
                    case CRUISER -> {
                        flat += weaponStats.getMod("fw_weapon_damage_to_cruiser").getFlatBonus();
                        mult *= weaponStats.getMod("fw_weapon_damage_to_cruiser").getMult();
                        percent += weaponStats.getMod("fw_weapon_damage_to_cruiser").getPercentMod();
                    }
                    case CAPITAL_SHIP -> {
                        flat += weaponStats.getMod("fw_weapon_damage_to_capital").getFlatBonus();
                        mult *= weaponStats.getMod("fw_weapon_damage_to_capital").getMult();
                        percent += weaponStats.getMod("fw_weapon_damage_to_capital").getPercentMod();
                    }
                }
            } else if (target instanceof MissileAPI) {
                flat += weaponStats.getMod("fw_weapon_damage_to_missile").getFlatBonus();
                mult *= weaponStats.getMod("fw_weapon_damage_to_missile").getMult();
                percent += weaponStats.getMod("fw_weapon_damage_to_missile").getPercentMod();
            }
        }

        // The three values are always written, even when neutral. Because the same id is used each
        // time, each call sets the value stored under ID_DEALT on this damage's modifier instead
        // of stacking on it.
        MutableStat modifier = damage.getModifier();

        modifier.modifyFlat(ID_DEALT, flat);
        modifier.modifyMult(ID_DEALT, mult);
        modifier.modifyPercent(ID_DEALT, percent);

        // Returns null after putting its changes directly on the damage modifier.
        return null;
    }

    @Override
    public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        float flat = 0f;
        float mult = 1f;
        float percent = 0f;

        ShipAPI ship = null;
        WeaponAPI weapon = null;

        // Unlike the dealt path, the source ship is ignored here. Only the attacking weapon is
        // taken from the param.
        if (param instanceof DamagingProjectileAPI) {
            DamagingProjectileAPI proj = (DamagingProjectileAPI) param;

            weapon = proj.getWeapon();
        } else if (param instanceof BeamAPI) {
            BeamAPI beam = (BeamAPI) param;

            weapon = beam.getWeapon();
        }

        // The ship whose stats are read is the target. Hits on non-ship entities therefore end
        // with neutral values.
        if (target instanceof ShipAPI) {
            ship = (ShipAPI) target;
        }

        // If the hit came from a weapon without a slot, this block adds nothing, and the neutral
        // values are written.
        if (ship != null && weapon != null) {
            WeaponSlotAPI slot = weapon.getSlot();

            // Slot Stats
            if (slot != null) {
                // A turret ballistic projectile, for example, sums turret_taken_ballistic and
                // turret_taken_projectile from the struck ship.
                if (slot.isTurret()) {
                    switch (weapon.getType()) {
                        case BALLISTIC -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_ballistic").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_ballistic").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_ballistic").getPercentMod();
                        }
                        case ENERGY -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_energy").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_energy").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_energy").getPercentMod();
                        }
                        case MISSILE -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_missile").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_missile").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_missile").getPercentMod();
                        }
                    }

                    if (weapon.isBeam()) {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_beam").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_beam").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_beam").getPercentMod();
                    } else {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_projectile").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_projectile").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_projectile").getPercentMod();
                    }
                }

                // Like the turret block, using the hardpoint "taken" mod names. Both blocks run if
                // the slot reports both kinds.
                if (slot.isHardpoint()) {
                    switch (weapon.getType()) {
                        case BALLISTIC -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_ballistic").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_ballistic").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_ballistic").getPercentMod();
                        }
                        case ENERGY -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_energy").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_energy").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_energy").getPercentMod();
                        }
                        case MISSILE -> {
                            flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_missile").getFlatBonus();
                            mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_missile").getMult();
                            percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_missile").getPercentMod();
                        }
                    }

                    if (weapon.isBeam()) {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_beam").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_beam").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_beam").getPercentMod();
                    } else {
                        flat += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_projectile").getFlatBonus();
                        mult *= ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_projectile").getMult();
                        percent += ship.getMutableStats().getDynamic().getMod("fw_hardpoint_damage_taken_projectile").getPercentMod();
                    }
                }
            }
        }

        // The values are written under ID_TAKEN, so they sit beside, and do not replace, whatever
        // the dealt path wrote under ID_DEALT on the same damage.
        MutableStat modifier = damage.getModifier();

        modifier.modifyFlat(ID_TAKEN, flat);
        modifier.modifyMult(ID_TAKEN, mult);
        modifier.modifyPercent(ID_TAKEN, percent);

        // Returns null after putting its changes directly on the damage modifier.
        return null;
    }
}
