/*
 * Tests the entity builders other mods call in a battle (JOBS F5) and the RemoveSelf weapon
 * effect (F6) on the stand-in's combat engine: EmptyHull makes an invincible, AI-less fighter that
 * no fleet counts; EmptyWeapon and EmptyWeapon2 make floating turrets that fire when told and
 * leave when destroyed; a shot of a weapon whose onFireEffect is RemoveSelfOnFireEffectPlugin never
 * stays in the battle; EmptyEntity and EmptyProjectile stand in for arc ends and damage sources.
 */
package fw.lib.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;

import fw.lib.StandInGame;
import fw.lib.util.CombatUtils;
import fw.lib.util.LoadingUtils;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * Each test builds its entities in a fresh battle that is ended afterwards.
 */
class EntityBuildersTest {
    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        engine.endBattle();
    }

    @Test
    void emptyHullIsAnInvincibleStupidFighterOfNoFleet() {
        // Owner 1, placed at (50, 60).
        ShipAPI fx = EmptyHull.create(1, new Vector2f(50, 60));
        assertTrue(engine.isInEngine(fx));
        assertEquals(50f, fx.getLocation().x);
        assertEquals(ShipAPI.HullSize.FIGHTER, fx.getHullSize());
        assertEquals(CollisionClass.NONE, fx.getCollisionClass());
        // Though the fighter is in the engine, owner 1's fleet manager lists nothing as deployed.
        assertTrue(((CombatFleetManager) engine.getFleetManager(1)).getDeployed().isEmpty());
        // The AI actually driving the fighter is an EmptyAI.
        assertInstanceOf(EmptyAI.class, CombatUtils.getReallyShipAI(fx));
        assertTrue(fx.isHoldFire());
        float hitpoints = fx.getHitpoints();
        // 1000 high-explosive damage with no source leaves the hitpoints untouched.
        engine.applyDamage(fx, fx.getLocation(), 1000f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, null, false);
        assertEquals(hitpoints, fx.getHitpoints());
    }

    @Test
    void emptyWeaponIsATurretThatFiresWhenToldAndLeavesWhenDestroyed() {
        // Owner 0 at (100, 0) with 500 hitpoints and no mothership; the ship takes its name from
        // the weapon.
        EmptyWeapon turret = new EmptyWeapon(0, "core_gun", new Vector2f(100, 0), 0f, false, 500f, null);
        ShipAPI ship = turret.getShip();
        assertTrue(engine.isInEngine(ship));
        assertEquals("Core Gun", ship.getName());
        assertEquals(500f, ship.getHitpoints());
        assertEquals(CollisionClass.FIGHTER, ship.getCollisionClass());
        assertTrue(ship.isDrone());
        // The shot leaves at the angle set here, 30, checked below.
        turret.getWeapon().setCurrAngle(30f);
        turret.fire();
        // One frame is enough for the fired shell to appear.
        engine.advance(1f / 60f);
        assertEquals(1, engine.getProjectiles().size());
        assertSame(turret.getWeapon(), engine.getProjectiles().get(0).getWeapon());
        assertEquals(30f, engine.getProjectiles().get(0).getFacing(), 0.01f);
        // The ship leaves at once, with no frame in between.
        turret.destroy();
        assertFalse(engine.isInEngine(ship));
    }

    @Test
    void emptyWeapon2IsAGhostTurretOfAPreparedVariant() {
        ShipAPI source = CombatPluginsTest.deploy(engine, 1, "core_frigate_Standard", 0, 0, 0);
        // The gun sits in slot EMPTY, and a weapon group lists that slot, so the turret can fire
        // it.
        ShipVariantAPI variant = LoadingUtils.emptyVariant("fw_empty_hull");
        variant.addWeapon("EMPTY", "core_gun");
        WeaponGroupSpec group = new WeaponGroupSpec();
        group.addSlot("EMPTY");
        variant.addWeaponGroup(group);
        // An angle of 45 here gives the shot's facing of 45 below.
        EmptyWeapon2 turret = new EmptyWeapon2(1, variant, new Vector2f(-100, 0), 45f, true, 100f, source);
        ShipAPI ship = turret.getShip();
        assertEquals(CollisionClass.NONE, ship.getCollisionClass());
        // The builder adds the vastbulk hull mod and the DRONE_MOTHERSHIP flag to the ship.
        assertTrue(ship.getVariant().getHullMods().contains("vastbulk"));
        assertTrue(ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP));
        turret.fire();
        engine.advance(1f / 60f);
        assertEquals(1, engine.getProjectiles().size());
        assertEquals(45f, engine.getProjectiles().get(0).getFacing(), 0.01f);
        turret.destroy();
        assertFalse(engine.isInEngine(ship));
    }

    @Test
    void shotsOfTheRemoveSelfWeaponNeverStayInTheBattle() {
        EmptyWeapon removing = new EmptyWeapon(0, "fw_empty_weapon", new Vector2f(), 0f, true, 100f, null);
        EmptyWeapon plain = new EmptyWeapon(0, "core_gun", new Vector2f(), 0f, true, 100f, null);
        removing.fire();
        plain.fire();
        // Both turrets fire in the same frame, yet only the plain gun's shell is left, so the
        // other shot is gone within its own frame.
        engine.advance(1f / 60f);
        assertEquals(1, engine.getProjectiles().size());
        assertSame(plain.getWeapon(), engine.getProjectiles().get(0).getWeapon());
    }

    @Test
    void empArcsRunBetweenEmptyEntitiesAndEmptyProjectilesDealDamageForTheirWeapon() {
        ShipAPI source = CombatPluginsTest.deploy(engine, 0, "core_frigate_Standard", 0, 0, 0);
        // The arc's far end is a bare point at (300, 0); an EmptyEntity is placed there as its
        // target.
        CombatUtils.spawnEmpArc(source, new Vector2f(0, 0), new Vector2f(300, 0), DamageType.OTHER, 10f, 20f,
                1000f, null, 5f, Color.BLUE, Color.WHITE);
        assertEquals(1, engine.getEmpArcs().size());
        assertInstanceOf(EmptyEntity.class, engine.getEmpArcs().get(0).target);
        assertEquals(300f, engine.getEmpArcs().get(0).target.getLocation().x);

        // A mod deals damage in the name of a weapon through an EmptyProjectile: the weapon's
        // damage mods apply to it as to the weapon's own shots.
        ShipAPI target = CombatPluginsTest.deploy(engine, 1, "core_frigate_Standard", 300, 0, 0);
        // A ×3 damage mod on the gun, so the 50 dealt below becomes 150.
        StatsApplyCombatPlugin.getDynamicStatsForWeapon(source, source.getAllWeapons().get(0))
                .getMod("fw_weapon_damage").modifyMult("test", 3f);
        // A projectile that names the gun as its weapon, though the gun never fired it.
        EmptyProjectile projectile = new EmptyProjectile(source, source.getAllWeapons().get(0), "core_gun_shot", null);
        engine.applyDamage(target, target.getLocation(), 50f, DamageType.OTHER, 0f, true, false, projectile, false);
        // 50 × 3 = 150 taken from the frigate's 1500 hitpoints.
        assertEquals(1500f - 150f, target.getHitpoints());
    }
}
