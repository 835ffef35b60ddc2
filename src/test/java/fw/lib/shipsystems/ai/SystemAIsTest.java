/*
 * Tests the mod's ship system AIs (JOBS F2) in a battle on the stand-in game: each ship system file
 * of the mod names its AI, ships whose hull carries such a system are deployed, the combat engine
 * advances, and each AI uses its system when its condition holds and not otherwise. Also the
 * darkened gaze system running the mod's fixed stats script.
 */
package fw.lib.shipsystems.ai;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.FluxTracker;
import com.fs.starfarer.combat.systems.ShipSystem;
import com.fs.starfarer.combat.systems.ShipSystemAI;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

import fw.lib.StandInGame;
import fw.lib.fix.shipsystems.DarkenedGazeFix;
import fw.lib.util.CombatUtils;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class SystemAIsTest {
    /**
     * Each advance moves the battle 0.1 seconds, so frames(50) is five seconds of combat.
     */
    private static final float FRAME = 0.1f;

    private CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        StandInGame.applicationLoaded();
        // Each test starts a new battle, and endBattle below closes it, so ships spawned in one
        // test never meet another test's ships.
        engine = CombatEngine.startBattle(new BattleCreationContext());
    }

    @AfterEach
    void endBattle() {
        engine.endBattle();
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) engine.advance(FRAME);
    }

    /** A ship of a copy of the variant whose hull (a copy too) carries that system. */
    private static ShipAPI spawnWithSystem(String variantId, String systemId, int owner, float x, float y) {
        // The system id is set on the hull that goes into the returned ship, then the variant is
        // pointed at that hull before spawning.
        ShipVariantAPI variant = Global.getSettings().getVariant(variantId).clone();
        ShipHullSpec hull = ((ShipHullSpec) variant.getHullSpec()).clone();
        hull.setShipSystemId(systemId);
        variant.setHullSpecAPI(hull);
        return spawn(owner, variant, x, y);
    }

    private static ShipAPI spawn(int owner, ShipVariantAPI variant, float x, float y) {
        return CombatUtils.spawnShip(owner, variant, new Vector2f(x, y), 0f, null, 0f, null, null);
    }

    private static ShipAPI spawn(int owner, String variantId, float x, float y) {
        return spawn(owner, Global.getSettings().getVariant(variantId).clone(), x, y);
    }

    /** Whether the system has been used: on, or cooling down after being on. */
    private static boolean used(ShipAPI ship) {
        // Cooling down counts as used too, so a system that switched on and back off between two
        // checks is not missed.
        return ship.getSystem().isActive() || ship.getSystem().isCoolingDown();
    }

    @Test
    void eachSystemFileNamesTheAIItsShipsGet() {
        // Keys are system ids and values are the AI classes their ships should get. A destroyed
        // system gets EmptyAI, and the dummy system gets VanillaSystemAI.
        Map<String, Class<?>> ais = Map.of("fw_always_fire", AlwaysFireAI.class, "fw_ammo_reload", AmmoReloadAI.class,
                "fw_missile_reload", MissileReloadAI.class, "fw_burn_drive", BurnDriveAI.class, "fw_flare", FlareAI.class,
                "fw_flare_jammer", FlareJammerAI.class, "fw_open_shield", OpenShieldAI.class,
                "fw_destroyed_system", EmptyAI.class, "fw_dummy", VanillaSystemAI.class);
        for (Map.Entry<String, Class<?>> e : ais.entrySet()) {
            // Every ship is spawned at the origin for owner 0, since only the AI's class is
            // checked here.
            Ship ship = (Ship) spawnWithSystem("core_frigate_Standard", e.getKey(), 0, 0, 0);
            // The system id is passed as the failure message, so a failing assert names the system
            // at fault.
            assertInstanceOf(e.getValue(), ship.getSystemAI(ship.getSystem()), e.getKey());
        }
    }

    @Test
    void alwaysFireUsesTheSystemWheneverItCan() {
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", "fw_always_fire", 0, 0, 0);
        // The system is active after the first 0.1 s frame and still active after 5 more seconds.
        frames(1);
        assertTrue(ship.getSystem().isActive());
        frames(50);
        assertTrue(ship.getSystem().isActive());

        ShipAPI overloaded = spawnWithSystem("core_frigate_Standard", "fw_always_fire", 0, 0, 500);
        ((FluxTracker) overloaded.getFluxTracker()).setOverloadTimeRemaining(10f);
        // Five frames are 0.5 s, well inside the 10 s overload set above, so the system is never
        // switched on.
        frames(5);
        assertFalse(used(overloaded));
    }

    /** The core frigate with a weapon in its missile slot that has ammo but never reloads. */
    private ShipAPI spawnWithEmptyMissile(String systemId) {
        ShipVariantAPI variant = Global.getSettings().getVariant("core_frigate_Standard").clone();
        ShipHullSpec hull = ((ShipHullSpec) variant.getHullSpec()).clone();
        hull.setShipSystemId(systemId);
        variant.setHullSpecAPI(hull);
        // Slot WS0002 gets fw_empty_missile, which starts with ammo and never reloads.
        variant.addWeapon("WS0002", "fw_empty_missile");
        return spawn(0, variant, 0, 0);
    }

    private static WeaponAPI weapon(ShipAPI ship, WeaponAPI.WeaponType type) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            // Returns the first weapon of that type, or null if the ship has none.
            if (weapon.getType() == type) return weapon;
        }
        return null;
    }

    @Test
    void ammoReloadWaitsUntilSmallWeaponsRunLow() {
        ShipAPI ship = spawnWithEmptyMissile("fw_ammo_reload");
        WeaponAPI gun = weapon(ship, WeaponAPI.WeaponType.BALLISTIC);
        gun.setMaxAmmo(10);
        gun.setAmmo(7);
        frames(3);
        // With the missile still full (1 of 1) and the gun at 7 of 10, the average is 0.85, which
        // is too high to reload.
        assertFalse(used(ship));
        // The missile's 0 of 1 and the gun's 7 of 10 average 0.35.
        weapon(ship, WeaponAPI.WeaponType.MISSILE).setAmmo(0);
        frames(1);
        assertTrue(used(ship));
    }

    @Test
    void ammoReloadIgnoresAShipWithNoCountedWeapons() {
        // The core frigate's missile launcher reloads by itself, and its gun uses no ammo.
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", "fw_ammo_reload", 0, 0, 0);
        // Emptying this missile changes nothing, because neither of the frigate's own weapons
        // enters the count.
        weapon(ship, WeaponAPI.WeaponType.MISSILE).setAmmo(0);
        frames(3);
        assertFalse(used(ship));
    }

    @Test
    void missileReloadCountsOnlyMissiles() {
        ShipAPI ship = spawnWithEmptyMissile("fw_missile_reload");
        WeaponAPI gun = weapon(ship, WeaponAPI.WeaponType.BALLISTIC);
        gun.setMaxAmmo(10);
        gun.setAmmo(0);
        frames(3);
        // The gun at 0 of 10 alone does not trigger the system, because only missiles are counted.
        assertFalse(used(ship));
        weapon(ship, WeaponAPI.WeaponType.MISSILE).setAmmo(0);
        frames(1);
        assertTrue(used(ship));
    }

    @Test
    void burnDriveRunsAwayWhenTheWayAheadIsClear() {
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", "fw_burn_drive", 0, 0, 0);
        ((Ship) ship).setRetreating(true);
        // With nothing in its way, a retreating ship burns within 0.6 s.
        frames(6);
        assertTrue(used(ship));
    }

    @Test
    void burnDriveStaysWhenAnEnemyBlocksTheWay() {
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", "fw_burn_drive", 0, 0, 0);
        // The enemy stands 300 units along x from the ship, and for 3 s the system is never used.
        spawn(1, "core_frigate_Standard", 300, 0);
        ((Ship) ship).setRetreating(true);
        frames(30);
        assertFalse(used(ship));
    }

    @Test
    void flareAnswersAnIncomingMissile() {
        ShipAPI station = spawn(0, "fw_station_Standard", 0, 0);
        ShipAPI enemy = spawn(1, "core_frigate_Standard", 500, 0);
        frames(6);
        // Six frames with no incoming missile leave both flare charges of the station's system.
        assertEquals(2, station.getSystem().getAmmo());

        WeaponAPI launcher = weapon(enemy, WeaponAPI.WeaponType.MISSILE);
        // The enemy sits at x = 500, so angle 180 points the launcher at the station at the
        // origin. One flare then answers the missile, and the charge count drops to 1.
        launcher.setCurrAngle(180f);
        engine.fireWeapon(launcher);
        frames(6);
        assertEquals(1, station.getSystem().getAmmo());
    }

    @Test
    void flareJammerFiresOnlyWithinItsBand() {
        ShipAPI near = spawnWithSystem("core_frigate_Standard", "fw_flare_jammer", 0, 0, 0);
        ShipAPI far = spawnWithSystem("core_frigate_Standard", "fw_flare_jammer", 0, 0, 3000);
        // The near ship's enemy is 400 units away, and the far ship's enemy is 900 away along the
        // same line y = 3000. The cross distances are about 3026 and 3132, so each ship's closest
        // enemy is its own. The result shows the band takes 400 but not 900.
        spawn(1, "core_frigate_Standard", 400, 0);
        spawn(1, "core_frigate_Standard", 900, 3000);
        frames(4);
        assertTrue(used(near));
        assertFalse(used(far));
    }

    @Test
    void flareJammerPassesOverAWreck() {
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", "fw_flare_jammer", 0, 0, 0);
        // Same distance of 400 as the near case above, but the target has zero hitpoints, so it is
        // passed over.
        spawn(1, "core_frigate_Standard", 400, 0).setHitpoints(0f);
        frames(4);
        assertFalse(used(ship));
    }

    @Test
    void openShieldRaisesTheShieldTowardATarget() {
        ShipAPI ship = spawnWithSystem("core_destroyer_Standard", "fw_open_shield", 0, 0, 0);
        // The hull mod shield_always_on is removed so the shield can start off and only come up
        // for a target.
        ship.getVariant().removeMod("shield_always_on");
        // The enemy is straight up at (0, 800), so the raised shield should face 90 degrees.
        ShipAPI enemy = spawn(1, "core_frigate_Standard", 0, 800);
        frames(1);
        assertTrue(ship.getShield().isOff());
        ship.setShipTarget(enemy);
        frames(1);
        assertTrue(ship.getShield().isOn());
        assertEquals(90f, ship.getShield().getFacing(), 1e-3);
    }

    @Test
    void vanillaSystemAIDrivesTheSystemWithTheGamesAI() {
        ShipAPI ship = spawnWithSystem("core_frigate_Standard", VanillaSystemAI.DUMMY_ID, 0, 0, 0);
        // The casts reach the VanillaSystemAI instance the ship holds, to read its mainSystemAI
        // field.
        VanillaSystemAI ai = (VanillaSystemAI) ((Ship) ship).getSystemAI((ShipSystem) ship.getSystem());
        frames(2);
        assertInstanceOf(ShipSystemAI.class, ai.mainSystemAI);
        // The game's AI is in place after two frames, but with no target it leaves the system
        // unused.
        assertFalse(used(ship));
        ship.setShipTarget(spawn(1, "core_frigate_Standard", 500, 0));
        frames(1);
        assertTrue(used(ship));
    }

    @Test
    void darkenedGazeSlowsTheTargetAndRunsWithoutOne() {
        // The darkened_gaze spec loaded by the settings must name DarkenedGazeFix as its stats
        // script.
        assertEquals(DarkenedGazeFix.class.getName(),
                ((ShipSystemSpec) Global.getSettings().getShipSystemSpec("darkened_gaze")).getScriptClassName());
        ShipAPI ship = spawn(0, "core_destroyer_Standard", 0, 0);
        // The second ship is 2000 units away and gets no target, so its system runs with none.
        ShipAPI lone = spawn(0, "core_destroyer_Standard", 0, 2000);
        ShipAPI enemy = spawn(1, "core_frigate_Standard", 500, 0);
        ship.setShipTarget(enemy);
        ship.useSystem();
        lone.useSystem();
        // Twenty frames are 2 s. Running both systems, the targeted one and the targetless one,
        // must throw nothing.
        assertDoesNotThrow(() -> frames(20));
        // The slowdown shows as the enemy's current max speed falling below the base value of its
        // stats.
        assertTrue(enemy.getMaxSpeed() < enemy.getMutableStats().getMaxSpeed().getBaseValue());
        assertTrue(lone.getSystem().isActive());
    }
}
