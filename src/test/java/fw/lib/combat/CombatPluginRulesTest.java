/*
 * Tests the rules the combat plugin jobs rest on, in a battle on the stand-in's combat engine:
 * which dynamic-stat mods StatsApplyListener picks for a hit (slot kind, weapon type, shot or beam,
 * target size, the struck ship's own mods; hits not from a weapon stay neutral); StatsApply
 * rebuilds each ship once, late arrivals included; the disposable manager's queues; a drone that
 * dies with its mothership and hands its flux over; delayed plugins wait out pauses; a fake module
 * linked with an arc is pinned as well; links do not outlive a battle.
 */
package fw.lib.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.DynamicStatsAPI;
import com.fs.starfarer.combat.CombatEngine;

import fw.lib.StandInGame;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tests share no ships or plugins by design: each runs in a battle opened just before it and
 * ended just after it.
 */
class CombatPluginRulesTest {
    /**
     * The battle of the running test; arcLinkedModuleIsPinnedToo replaces it mid-test, so end()
     * closes whichever battle is held last.
     */
    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        // Closes the battle held in engine at this point, which for arcLinkedModuleIsPinnedToo is
        // the second battle it opens.
        engine.endBattle();
    }

    @Test
    void damageModsAreChosenBySlotWeaponAndTarget() {
        ShipAPI attacker = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        ShipAPI target = CombatPluginsTest.deploy(engine, 1, "core_frigate_Standard", 300, 0, 0);
        WeaponAPI turretGun = attacker.getAllWeapons().get(0);
        DynamicStatsAPI ship = attacker.getMutableStats().getDynamic();
        // The expected 160 holds only if the listener picks the turret, ballistic and projectile
        // mods for this gun and passes over the beam and hardpoint mods, whose multipliers of 10
        // would inflate the result.
        ship.getMod("fw_turret_damage_dealt_ballistic").modifyPercent("t", 50f);
        ship.getMod("fw_turret_damage_dealt_projectile").modifyFlat("t", 10f);
        ship.getMod("fw_turret_damage_dealt_beam").modifyMult("t", 10f);
        ship.getMod("fw_hardpoint_damage_dealt_ballistic").modifyMult("t", 10f);
        // Weapon-level mods live in a set of their own, apart from the ship's dynamic stats above.
        DynamicStatsAPI weapon = StatsApplyCombatPlugin.getDynamicStatsForWeapon(attacker, turretGun);
        // The target is a frigate, so only the ×2 frigate mod counts; the ×10 destroyer mod stays
        // idle.
        weapon.getMod("fw_weapon_damage_to_frigate").modifyMult("t", 2f);
        weapon.getMod("fw_weapon_damage_to_destroyer").modifyMult("t", 10f);
        // The returned listener is discarded; the call is made only for its effect on the target.
        StatsApplyCombatPlugin.getListener(target);
        // The struck ship's own mod for taking turret ballistic damage halves what reaches it.
        target.getMutableStats().getDynamic().getMod("fw_turret_damage_taken_ballistic").modifyMult("t", 0.5f);

        // (100 * 150% + 10) * 2 dealt, * 0.5 taken.
        engine.applyDamage(target, target.getLocation(), 100f, DamageType.OTHER, 0f, true, false,
                new EmptyProjectile(attacker, turretGun, null, null), false);
        // Traced: 100 raised by 50% gives 150, plus 10 gives 160, doubled to 320, halved to 160,
        // taken from the frigate's 1500 hitpoints.
        assertEquals(1500f - 160f, target.getHitpoints(), 0.01f);
        // Damage whose source is the ship itself comes from no weapon: no mod applies.
        engine.applyDamage(target, target.getLocation(), 100f, DamageType.OTHER, 0f, true, false, attacker, false);
        // The full 100 lands on what the first hit left, 1340, giving 1240.
        assertEquals(1340f - 100f, target.getHitpoints(), 0.01f);
    }

    @Test
    void statsApplyRebuildsEachShipOnceIncludingLateArrivals() {
        ShipAPI first = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        CombatPluginsTest.frames(engine, 1);
        // The mod goes on after one frame has already run, yet it shows after the next.
        StatsApplyCombatPlugin.getDynamicStatsForWeapon(first, first.getAllWeapons().get(0))
                .getMod("fw_weapon_range").modifyFlat("t", 100f);
        CombatPluginsTest.frames(engine, 1);
        // A base range of 500 plus the flat 100.
        assertEquals(600f, first.getAllWeapons().get(0).getRange());

        // Deployed after frames have already run, 300 units from the first ship.
        ShipAPI late = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 0, 300, 0);
        StatsApplyCombatPlugin.getDynamicStatsForWeapon(late, late.getAllWeapons().get(0))
                .getMod("fw_weapon_range").modifyFlat("t", 100f);
        CombatPluginsTest.frames(engine, 1);
        assertEquals(700f, late.getAllWeapons().get(0).getRange());
        // The first gun stays at 600 although another frame ran, so its ship is not rebuilt a
        // second time.
        assertEquals(600f, first.getAllWeapons().get(0).getRange());
    }

    @Test
    void disposableManagerQueuesAdditionsAndRemovals() {
        // An atomic holder lets the anonymous plugin bump a count the test can read.
        AtomicInteger runs = new AtomicInteger();
        BaseEveryFrameCombatPlugin counting = new BaseEveryFrameCombatPlugin() {
            @Override
            public void advance(float amount, List<com.fs.starfarer.api.input.InputEventAPI> events) {
                runs.incrementAndGet();
            }
        };
        // Its id is the key that getFirstPluginById finds below.
        DisposableCombatPlugin named = new DisposableCombatPlugin("fw_test");
        DisposableCombatPluginManager.add(counting);
        DisposableCombatPluginManager.add(named);
        // The removal is queued in the same span as its addition, before any frame.
        DisposableCombatPluginManager.remove(counting);
        CombatPluginsTest.frames(engine, 2);
        // Added and removed before a frame: it never runs.
        assertEquals(0, runs.get());
        assertFalse(DisposableCombatPluginManager.contains(counting));
        assertSame(named, DisposableCombatPluginManager.getFirstPluginById("fw_test"));
        assertNull(DisposableCombatPluginManager.getFirstPluginById("fw_other"));
        assertEquals(List.of(named), DisposableCombatPluginManager.getPluginsOfClass(DisposableCombatPlugin.class));
        // Counting never joined the list, so no plugin of its class is reported.
        assertTrue(DisposableCombatPluginManager.getPluginsOfClass(BaseEveryFrameCombatPlugin.class).isEmpty());
    }

    @Test
    void droneDiesWithItsMothershipAndHandsItsFluxOver() {
        ShipAPI mother = CombatPluginsTest.deploy(engine, 0, "core_destroyer_Standard", 0, 0, 0);
        ShipAPI drone = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 200, 0, 0);
        DroneLinkRemovePlugin link = new DroneLinkRemovePlugin(drone, mother);
        // Both flags on: the drone's flux moves to the mother and the drone dies with her.
        link.linkFlux = true;
        link.linkDeath = true;
        DisposableCombatPluginManager.add(link);
        // One frame first, so the link is running before any flux exists.
        CombatPluginsTest.frames(engine, 1);
        // 100 hard flux on the drone, to be handed over on the next frame.
        drone.getFluxTracker().increaseFlux(100f, true);
        // The mother's flux before the handover, the baseline for the check below.
        float motherFlux = mother.getCurrFlux();
        CombatPluginsTest.frames(engine, 1);
        assertEquals(0f, drone.getCurrFlux());
        assertTrue(mother.getCurrFlux() > motherFlux);

        // Zero hitpoints kills the mother; two frames let the death and the link's response both
        // take effect.
        mother.setHitpoints(0f);
        CombatPluginsTest.frames(engine, 2);
        assertFalse(drone.isAlive());
        // The dead drone stays in the engine, unlike a drone whose mother is removed outright.
        assertTrue(engine.isInEngine(drone));
        assertFalse(DisposableCombatPluginManager.contains(link));
    }

    @Test
    void delayedPluginWaitsOutPauses() {
        AtomicInteger runs = new AtomicInteger();
        // A 0.05 second delay is three frames at 1/60 second each.
        DisposableCombatPluginManager.add(new DelayedCombatPlugin(0.05f, runs::incrementAndGet));
        engine.setPaused(true);
        // Thirty paused frames make half a second, ten times the delay, and still nothing runs, so
        // paused time is not counted.
        CombatPluginsTest.frames(engine, 30);
        assertEquals(0, runs.get());
        engine.setPaused(false);
        // Five running frames, about 0.083 seconds, pass the 0.05 delay, and the plugin runs once.
        CombatPluginsTest.frames(engine, 5);
        assertEquals(1, runs.get());
    }

    @Test
    void arcLinkedModuleIsPinnedToo() throws Exception {
        ShipAPI parent = CombatPluginsTest.deploy(engine, 0, "core_destroyer_Standard", 100, 0, 0);
        ShipAPI module = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 0, 500, 0);
        // This form takes an arc of 40 degrees instead of a flag.
        FakeModulePlugin.link(module, parent, "WS0001", 40f);
        CombatPluginsTest.frames(engine, 1);
        // In one frame the module jumps from (0, 500) to (140, 0), its place at the slot of the
        // parent at (100, 0) facing 0.
        assertEquals(140f, module.getLocation().x, 0.01f);
        assertEquals(0f, module.getLocation().y, 0.01f);
        // This form keeps no station link on the module, and no link outlives its battle.
        assertNull(module.getParentStation());
        // The new battle goes into engine so end() closes it; the module from the old battle is no
        // longer counted as a fake module.
        engine = StandInGame.inBattle();
        assertFalse(FakeModulePlugin.isFakeModule(module));
    }
}
