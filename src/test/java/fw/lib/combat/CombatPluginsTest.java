/*
 * Tests the every-frame combat plugins present in every battle (JOBS F3) and the plugins other
 * mods hand to the disposable manager (F4) as the stand-in's combat engine runs them: the plugins
 * named in data/config/combat_plugins.csv are there when a battle starts; StatsApply rebuilds a
 * weapon from dynamic-stat mods and scales its damage through its listener, and passes on the
 * damage of a weapon in no slot; FakeModulePlugin pins a linked ship to its parent's slot, its
 * facing within half its arc of the slot's; the disposable manager runs and drops a delayed
 * plugin, a drone link and a turret; timers tick, a disposable one maxCount times; a phase hull
 * gets its colourful phase renderer, which draws the trail at the ship.
 */
package fw.lib.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.Sprite;
import com.fs.graphics.SpriteWrapper;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.FakeWeapon;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Weapon;

import fw.lib.StandInGame;
import fw.lib.campaign.academy.MissionCombatPluginSetScript;
import fw.lib.util.FWTimer;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

class CombatPluginsTest {
    static final float FRAME = 1f / 60f;

    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        engine.endBattle();
    }

    static ShipAPI deploy(CombatEngine engine, int owner, String variantId, float x, float y, float facing) {
        FleetMember member = new FleetMember(owner, variantId, FleetMemberType.SHIP);
        return engine.getFleetManager(owner).spawnFleetMember(member, new Vector2f(x, y), facing, 0f);
    }

    static void frames(CombatEngine engine, int count) {
        for (int i = 0; i < count; i++) engine.advance(FRAME);
    }

    @Test
    void everyBattleStartsWithTheModsCombatPlugins() {
        List<Class<?>> classes = new ArrayList<>();
        engine.getPlugins().forEach(p -> classes.add(p.getClass()));
        assertEquals(List.of(StatsApplyCombatPlugin.class, ColorfulPhaseCombatPlugin.class, FakeModulePlugin.class,
                DisposableCombatPluginManager.class, BaseTimerPlugin.class, FWParticleCombatPlugin.class,
                MissionCombatPluginSetScript.class), classes);
    }

    @Test
    void statsApplyRebuildsTheWeaponAndScalesItsDamage() {
        ShipAPI attacker = deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        ShipAPI target = deploy(engine, 1, "core_frigate_Standard", 300, 0, 180);
        WeaponAPI gun = attacker.getAllWeapons().get(0);
        // Another mod's hull mod puts dynamic-stat mods on the ship and on this weapon.
        attacker.getMutableStats().getDynamic().getMod("fw_turret_arc").modifyFlat("test", 60f);
        attacker.getMutableStats().getDynamic().getMod("fw_refire_delay_ballistic").modifyMult("test", 0.5f);
        StatsApplyCombatPlugin.getDynamicStatsForWeapon(attacker, gun).getMod("fw_weapon_range").modifyFlat("test", 100f);
        StatsApplyCombatPlugin.getDynamicStatsForWeapon(attacker, gun).getMod("fw_weapon_damage").modifyMult("test", 2f);

        frames(engine, 1);
        assertEquals(700f, gun.getRange());
        assertEquals(240f, gun.getSlot().getArc());
        assertEquals(180f, attacker.getHullSpec().getWeaponSlot("WS0001").getArc());
        assertEquals(0.25f, ((ProjectileWeaponSpecAPI) gun.getSpec()).getRefireDelay());
        assertEquals(0.5f, ((ProjectileWeaponSpecAPI) gun.getOriginalSpec()).getRefireDelay());

        // One 50-damage shell from the gun hits the target for twice its damage.
        gun.setCurrAngle(0f);
        attacker.giveCommand(ShipCommand.FIRE, target.getLocation(), 0);
        frames(engine, 30);
        assertEquals(1500f - 100f, target.getHitpoints());
    }

    @Test
    void statsApplyPassesOnDamageFromAWeaponInNoSlot() {
        ShipAPI attacker = deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        ShipAPI target = deploy(engine, 1, "core_frigate_Standard", 300, 0, 180);
        frames(engine, 1);
        // A weapon made up for an effect, mounted in no slot, fires one 50-damage shell.
        Weapon loose = new FakeWeapon(((Weapon) attacker.getAllWeapons().get(0)).getSpec(), null, (Ship) attacker);
        engine.fireWeapon(loose);
        frames(engine, 30);
        assertEquals(1500f - 50f, target.getHitpoints());
    }

    @Test
    void fakeModuleFollowsItsParentsSlot() {
        ShipAPI parent = deploy(engine, 0, "core_destroyer_Standard", 100, 50, 90);
        ShipAPI module = deploy(engine, 0, "core_frigate_Standard", -500, -500, 0);
        FakeModulePlugin.link(module, parent, "WS0001", true);
        Vector2f slot = parent.getVariant().getSlot("WS0001").getLocation();
        frames(engine, 10);
        // The slot, turned by the parent's facing of 90, from where the parent now is.
        assertEquals(parent.getLocation().x - slot.y, module.getLocation().x, 0.01f);
        assertEquals(parent.getLocation().y + slot.x, module.getLocation().y, 0.01f);
        assertEquals(parent, module.getParentStation());
        assertEquals(module, FakeModulePlugin.getFakeModule(parent, "WS0001"));

        FakeModulePlugin.unlink(module);
        assertNull(module.getParentStation());
        assertFalse(FakeModulePlugin.isFakeModule(module));
    }

    @Test
    void fakeModuleFacingKeepsWithinHalfItsArcOfTheSlot() {
        ShipAPI parent = deploy(engine, 0, "core_destroyer_Standard", 0, 0, 17);
        ShipAPI module = deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        // WS0002 points 30 degrees off the parent, so the slot faces 47.
        FakeModulePlugin.link(module, parent, "WS0002", true);
        frames(engine, 2);
        assertEquals(47f, module.getFacing(), 0.01f);
        module.setFacing(0f);
        FakeModulePlugin.link(module, parent, "WS0002", 90f);
        frames(engine, 2);
        assertEquals(2f, module.getFacing(), 0.01f);
    }

    @Test
    void disposableManagerRunsAndDropsItsPlugins() {
        AtomicInteger runs = new AtomicInteger();
        DelayedCombatPlugin delayed = new DelayedCombatPlugin(0.1f, runs::incrementAndGet);
        DisposableCombatPluginManager.add(delayed);
        frames(engine, 2);
        assertTrue(DisposableCombatPluginManager.contains(delayed));
        frames(engine, 30);
        assertEquals(1, runs.get());
        assertFalse(DisposableCombatPluginManager.contains(delayed));

        ShipAPI mother = deploy(engine, 0, "core_destroyer_Standard", 0, 0, 0);
        ShipAPI drone = deploy(engine, 1, "core_frigate_Standard", 200, 0, 0);
        DroneLinkRemovePlugin link = new DroneLinkRemovePlugin(drone, mother);
        DisposableCombatPluginManager.add(link);
        frames(engine, 2);
        assertEquals(0, drone.getOwner());
        // Held while the mother holds fire, the drone fires again once she stops.
        mother.setHoldFire(true);
        frames(engine, 1);
        mother.setHoldFire(false);
        drone.giveCommand(ShipCommand.FIRE, mother.getLocation(), 0);
        frames(engine, 1);
        assertFalse(engine.getProjectiles().isEmpty());
        engine.removeEntity(mother);
        frames(engine, 2);
        assertFalse(engine.isInEngine(drone));
        assertFalse(DisposableCombatPluginManager.contains(link));
    }

    @Test
    void fireTurretFiresUntilItsTimeRunsOut() {
        ShipAPI mother = deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        WeaponAPI motherGun = mother.getAllWeapons().get(0);
        EmptyWeapon turret = new EmptyWeapon(0, "core_gun", new Vector2f(), 0f, true, 100f, mother);
        FireTurretCombatPlugin plugin = new FireTurretCombatPlugin(turret, 0.3f, mother, motherGun, 0, 90f);
        DisposableCombatPluginManager.add(plugin);
        frames(engine, 3);
        // The turret sits on the mother's gun and its shell flies 90 degrees off the gun's angle.
        assertEquals(motherGun.getFirePoint(0).x, turret.getLocation().x);
        assertEquals(motherGun.getFirePoint(0).y, turret.getLocation().y);
        assertEquals(1, engine.getProjectiles().size());
        assertEquals(90f, engine.getProjectiles().get(0).getFacing(), 0.01f);
        frames(engine, 30);
        assertFalse(engine.isInEngine(turret.getShip()));
        assertFalse(DisposableCombatPluginManager.contains(plugin));
    }

    @Test
    void timersTickRestartAndDisposableOnesLeave() {
        FWTimer repeating = new FWTimer(0.1f);
        FWTimer once = new FWTimer(0.1f);
        once.disposable = true;
        repeating.start();
        once.start();
        BaseTimerPlugin.add("repeating", repeating);
        BaseTimerPlugin.add("once", once);
        frames(engine, 3);
        assertTrue(repeating.getLastTime() < 0.1f);
        frames(engine, 10);
        assertTrue(BaseTimerPlugin.contains("repeating"));
        assertTrue(repeating.isActive());
        assertFalse(BaseTimerPlugin.contains("once"));
    }

    @Test
    void disposableTimerRunsMaxCountTimesThenLeaves() {
        FWTimer thrice = new FWTimer(0.05f);
        thrice.disposable = true;
        thrice.maxCount = 3;
        thrice.start();
        BaseTimerPlugin.add("thrice", thrice);
        frames(engine, 60);
        assertFalse(BaseTimerPlugin.contains("thrice"));
        assertEquals(3, thrice.getCount());
    }

    @Test
    void phaseHullGetsItsColourfulPhaseRenderer() {
        ShipAPI phase = deploy(engine, 1, "core_phase_Standard", 0, 0, 0);
        deploy(engine, 0, "core_frigate_Standard", 400, 0, 0);
        frames(engine, 2);
        assertEquals(1, engine.getLayeredRenderingPlugins().stream()
                .filter(p -> p instanceof ColorfulPhaseRenderingPlugin).count());
        assertNotNull(ColorfulPhaseRenderingPlugin.getPhaseData(phase).renderingPlugin);
    }

    @Test
    void phaseTrailIsDrawnAtTheShip() {
        ShipAPI phase = deploy(engine, 1, "core_phase_Standard", 1000, 500, 0);
        // Keeps where each copy lands in the world: the point through the current modelview.
        Sprite glow = new Sprite() {
            @Override
            public void renderAtCenter(float x, float y) {
                FloatBuffer m = BufferUtils.createFloatBuffer(16);
                GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, m);
                super.renderAtCenter(x + m.get(12), y + m.get(13));
            }
        };
        frames(engine, 1);
        ColorfulPhaseRenderingPlugin.getPhaseData(phase).glow1Sprite = new SpriteWrapper(glow);
        phase.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
        frames(engine, 5);
        engine.render();
        assertEquals(phase.getLocation().x, glow.getLastRenderX(), 40f);
        assertEquals(phase.getLocation().y, glow.getLastRenderY(), 40f);
    }
}
