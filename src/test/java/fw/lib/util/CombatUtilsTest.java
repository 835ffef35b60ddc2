/*
 * Tests CombatUtils as another mod's combat code calls it in a stand-in battle (JOBS H3): a ship
 * spawned for a source ship and rewired through the native bridge (shield tracker, system, spread,
 * trackers, objectives); the spawn rules (tags, muted deployment, FX ships by hull size, wings);
 * mirrored slots and armor; the newest-message removal; the searches by owner, kind and distance;
 * forces; and the flux rule for using a system.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.ProjectileWeapon;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.Shield;
import com.fs.starfarer.combat.ui.MessageWidget;

import fw.lib.StandInGame;
import fw.lib.combat.DisposableCombatPluginManager;
import fw.lib.combat.EmptyAI;
import fw.lib.combat.ShipEntryProtectionPlugin;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class CombatUtilsTest {
    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        // Each test gets a fresh battle from inBattle, and end() closes it afterwards.
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        engine.endBattle();
    }

    private static ShipAPI spawn(int owner, String variantId, float x, float y) {
        return CombatUtils.spawnShip(owner, variantId, new Vector2f(x, y), 0f, null, 0f, null, null);
    }

    private static WeaponAPI weapon(ShipAPI ship, String weaponId) {
        // Picks the first weapon with the given spec id. orElseThrow raises NoSuchElementException
        // when the ship has no such weapon.
        return ship.getAllWeapons().stream().filter(w -> w.getSpec().getWeaponId().equals(weaponId)).findFirst().orElseThrow();
    }

    @Test
    void anotherModSpawnsAShipAndRewiresItThroughTheBridge() {
        ShipAPI source = spawn(0, "core_frigate_Standard", 0, 0);
        // The source's BoSpawnedFrom value is passed on to the ship spawned from it.
        source.setCustomData("BoSpawnedFrom", "player2");
        // Owner 1, at (400, 100), facing 90, with velocity (5, 0); each of these is checked below.
        ShipAPI ship = CombatUtils.spawnShipWithEntryProtection(1, "core_destroyer_Standard", new Vector2f(400, 100), 90f,
                new Vector2f(5, 0), 3f, null, source);
        assertTrue(engine.isInEngine(ship));
        assertEquals(1, ship.getOwner());
        assertEquals(new Vector2f(400, 100), ship.getLocation());
        assertEquals(new Vector2f(5, 0), ship.getVelocity());
        assertEquals("player2", ship.getCustomData().get("BoSpawnedFrom"));
        // Entry protection spawns the ship with the FIGHTER collision class until nothing overlaps
        // it.
        assertEquals(CollisionClass.FIGHTER, ship.getCollisionClass());

        Shield shield = (Shield) ship.getShield();
        // Facing, arc and radius are written into the Shield through CombatUtils, then read
        // straight back from the Shield.
        CombatUtils.setShieldAngle(shield, 33f);
        CombatUtils.setShieldArc(shield, 99f);
        CombatUtils.setShieldRadius(shield, 77f);
        assertEquals(33f, shield.getFacing());
        assertEquals(99f, shield.getArc());
        assertEquals(77f, shield.getRadius());

        // The system is swapped for a newly built shield system with id fw_open_shield. The flux
        // tracker's dissipation rate then reads 250.
        CombatUtils.setShipSystem(ship, CombatUtils.createShieldSystem(ship));
        assertEquals("fw_open_shield", ship.getSystem().getId());
        assertEquals(250f, CombatUtils.getShipDissipationRate(ship.getFluxTracker()));

        BattleObjectiveAPI objective = CombatUtils.spawnBattleObject("nav_buoy", new Vector2f(100, 100));
        // Capture owner and progress are written through CombatUtils and checked on the
        // BattleObjective itself.
        CombatUtils.setObjectiveCapOwner(objective, 1);
        CombatUtils.setObjectiveCapProgress(objective, 0.5f);
        assertEquals(1, ((BattleObjective) objective).getCaptureOwner());
        assertEquals(0.5f, ((BattleObjective) objective).getCaptureProgress());
        assertTrue(engine.getObjects().contains(objective));
        // Removing every battle object takes the objective out of the engine but leaves the ship
        // in it.
        CombatUtils.removeAllBattleObjects();
        assertFalse(engine.getObjects().contains(objective));
        assertTrue(engine.isInEngine(ship));
    }

    @Test
    void spawnsTagByTheirSourceAndKeepTheMessageSetting() {
        MessageWidget messages = engine.getCombatUI().getMessageWidget();
        ShipAPI alone = spawn(0, "core_frigate_Standard", 0, 0);
        // A ship spawned with no source is tagged BoFollowHost = true.
        assertEquals(true, alone.getCustomData().get("BoFollowHost"));
        // A source without the tag passes nothing on; a spawn shows no deployment message.
        ShipAPI follower = CombatUtils.spawnShip(0, "core_frigate_Standard", new Vector2f(), 0f, null, 0f, null, alone);
        assertFalse(follower.getCustomData().containsKey("BoSpawnedFrom"));
        assertFalse(follower.getCustomData().containsKey("BoFollowHost"));
        assertTrue(messages.getMessages().isEmpty());
        // After spawning, owner 0's suppression flag is back to false and no message was added.
        // Owner 1's flag was true before its spawn and is still true after it, so each spawn keeps
        // whatever setting it found.
        assertFalse(engine.getFleetManager(0).isSuppressDeploymentMessages());
        engine.getFleetManager(1).setSuppressDeploymentMessages(true);
        spawn(1, "core_frigate_Standard", 0, 0);
        assertTrue(engine.getFleetManager(1).isSuppressDeploymentMessages());

        PersonAPI captain = Global.getSettings().createPerson();
        // An FX frigate keeps the captain it was given and lands on the frigates layer.
        ShipAPI fx = CombatUtils.spawnFXShip(1, "core_frigate_Standard", new Vector2f(50, 60), 45f, null, 0f, captain, null);
        assertTrue(engine.isInEngine(fx));
        assertSame(captain, fx.getCaptain());
        assertEquals(CombatEngineLayers.FRIGATES_LAYER, ((Ship) fx).getLayer());
        // An FX ship built from a fighter hull gets the FIGHTER collision class and the fighters
        // layer.
        ShipAPI fighter = CombatUtils.spawnFXShip(1, "core_wing", new Vector2f(), 0f, null, 0f, null, null);
        assertEquals(CollisionClass.FIGHTER, fighter.getCollisionClass());
        assertEquals(CombatEngineLayers.FIGHTERS_LAYER, ((Ship) fighter).getLayer());

        FighterWingAPI wing = CombatUtils.spawnWing(0, "core_wing_wing", new Vector2f(), 0f, follower);
        assertSame(follower, wing.getSourceShip());
        // Fighters for a ship are its wing's members. A ship with no wing gives an empty list.
        assertEquals(wing.getWingMembers(), CombatUtils.getFightersFor(follower));
        assertTrue(CombatUtils.getFightersFor(alone).isEmpty());
    }

    @Test
    void mirrorsClonedSlotsAndArmorOfOneShipOnly() {
        ShipAPI ship = spawn(0, "core_destroyer_Standard", 0, 0);
        WeaponAPI gun = weapon(ship, "core_gun");
        WeaponSlotAPI hullSlot = ship.getHullSpec().getWeaponSlot(gun.getSlot().getId());
        Vector2f before = new Vector2f(hullSlot.getLocation());
        float angle = hullSlot.getAngle();

        // The ship's slots must be cloned first, so mirroring changes only this ship's slots and
        // not the hull spec's.
        CombatUtils.clonedWeaponSlots(ship, true);
        assertNotSame(hullSlot, gun.getSlot());
        CombatUtils.reverseShipWeaponSlotsHorizontally(ship, true);
        // Mirroring negates the slot's y and its angle, and turns the weapon to the new angle as
        // well. The hull spec's slot keeps its original position and angle.
        assertEquals(new Vector2f(before.x, -before.y), gun.getSlot().getLocation());
        assertEquals(-angle, gun.getSlot().getAngle());
        assertEquals(-angle, gun.getCurrAngle());
        assertEquals(before, hullSlot.getLocation());
        assertEquals(angle, hullSlot.getAngle());

        float[][] grid = ship.getArmorGrid().getGrid();
        // Cell (0, 1) is set to 7 and then mirrored along the first index. With five columns, 0
        // maps to 4, so the 7 moves to grid.length-1. Column 0 then takes the untouched full armor
        // from that far column.
        ship.getArmorGrid().setArmorValue(0, 1, 7f);
        CombatUtils.reverseShipArmorGridsHorizontally(ship, false);
        assertEquals(7f, ship.getArmorGrid().getArmorValue(grid.length - 1, 1));
        assertEquals(ship.getArmorGrid().getMaxArmorInCell(), ship.getArmorGrid().getArmorValue(0, 1));
    }

    @Test
    void rebuildsTrackersAndSpreadOfTheWeapon() {
        ShipAPI ship = spawn(0, "core_frigate_Standard", 0, 0);
        ProjectileWeapon gun = (ProjectileWeapon) weapon(ship, "core_gun");
        gun.getFireTracker().setCooldownRemaining(0.3f);
        // Rebuilding the fire tracker keeps the 0.3 s cooldown still left and sets a refire delay
        // of 0.5.
        CombatUtils.resetProjectileWeaponFireTracker(gun);
        assertEquals(0.3f, gun.getFireTracker().getCooldownRemaining());
        assertEquals(0.5f, gun.getFireTracker().getRefireDelay());

        CombatUtils.setWeaponMaxSpread(gun, 20f);
        CombatUtils.setWeaponCurrSpread(gun, 7f);
        assertEquals(20f, CombatUtils.getWeaponMaxSpread(gun));
        // For one frame the current spread drops from 7 to 0, while the max spread stays at 20.
        CombatUtils.disableWeaponShotSpreadOneFrame(gun);
        assertEquals(0f, CombatUtils.getWeaponCurrSpread(gun));
        assertEquals(20f, CombatUtils.getWeaponMaxSpread(gun));
        // A weapon whose spec has no spread keeps what it has.
        WeaponAPI missile = weapon(ship, "core_missile");
        CombatUtils.setWeaponCurrSpread(missile, 3f);
        CombatUtils.disableWeaponShotSpreadOneFrame(missile);
        assertEquals(3f, CombatUtils.getWeaponCurrSpread(missile));
    }

    @Test
    void removesTheNewestMessageOnlyWhenItMatches() {
        MessageWidget messages = engine.getCombatUI().getMessageWidget();
        messages.addMessage("Older note");
        messages.addMessage("Enemy ", "flagship", " sighted");
        // The newest message is "Enemy flagship sighted", which does not contain "Older", so both
        // messages remain.
        CombatUtils.removeNewestUIMessage("Older");
        assertEquals(2, messages.getMessages().size());
        // "flagship" is found in one part of the newest message, so that message is removed.
        CombatUtils.removeNewestUIMessage("flagship");
        assertEquals(1, messages.getMessages().size());
        // A null text removes the newest message whatever it says. Calling it again on an empty
        // list must pass without error.
        CombatUtils.removeNewestUIMessage(null);
        assertTrue(messages.getMessages().isEmpty());
        CombatUtils.removeNewestUIMessage(null);
    }

    @Test
    void findsShipsByOwnerKindAndDistance() {
        ShipAPI own = spawn(0, "core_frigate_Standard", 0, 0);
        ShipAPI ally = spawn(0, "core_frigate_Standard", 300, 0);
        ShipAPI enemy = spawn(1, "core_destroyer_Standard", 500, 0);
        ShipAPI far = spawn(1, "core_frigate_Standard", 5000, 0);
        // The enemy's wing spawns at (100, 0), within reach of every search around the origin.
        FighterWingAPI wing = CombatUtils.spawnWing(1, "core_wing_wing", new Vector2f(100, 0), 0f, enemy);
        ShipAPI fighter = wing.getWingMembers().get(0);

        // With true, only owner-0 ships within 600 count, and the querying ship itself is left
        // out, which leaves the ally at 300. With false, the search takes the enemy at 500 and the
        // fighter, but not the ship at 5000.
        assertEquals(List.of(ally), CombatUtils.getShips(own, 600, true));
        assertTrue(CombatUtils.getShips(own, 600, false).containsAll(List.of(enemy, fighter)));
        assertFalse(CombatUtils.getShips(own, 600, false).contains(far));
        assertEquals(wing.getWingMembers(), CombatUtils.getFighters(own, 600));
        // From (90, 0), the nearest owner-1 ship among non-fighters is the destroyer at 500. When
        // fighters are allowed, the wing member 10 units away wins.
        assertSame(enemy, CombatUtils.findNearestShip(new Vector2f(90, 0), 1, false, true));
        assertSame(fighter, CombatUtils.findNearestShip(new Vector2f(90, 0), 1, true, true));
        assertSame(enemy, CombatUtils.getShipById(enemy.getId()));
        assertNull(CombatUtils.getShipById("nobody"));
        assertEquals(List.of(enemy), CombatUtils.getShipsBySpecId("core_destroyer"));
        assertEquals(1, CombatUtils.getEnemyOwner(0));
        assertEquals(0, CombatUtils.getEnemyOwner(1));
        // Owners 0 and 1 swap. Any other owner, such as 100, comes back unchanged.
        assertEquals(100, CombatUtils.getEnemyOwner(100));
    }

    @Test
    void findsTheShotsAndMissilesAroundAnEntity() {
        ShipAPI ship = spawn(0, "core_frigate_Standard", 0, 0);
        CombatEntityAPI shot = engine.fireWeapon(weapon(ship, "core_gun"));
        CombatEntityAPI missile = engine.fireWeapon(weapon(ship, "core_missile"));
        // Both fired entities are listed in firing order, while getMissiles keeps only the
        // missile.
        assertEquals(List.of(shot, missile), CombatUtils.getProjectiles(ship, 500f));
        assertEquals(List.of(missile), CombatUtils.getMissiles(ship, 500f));
    }

    @Test
    void theMapReachesHalfItsWidthAndHeightEachWay() {
        // A 20000 by 10000 map reaches 10000 on x and 5000 on y each way from the centre. So x =
        // 6000 is inside, while x = -11000 and y = -6000 are outside.
        engine.setMapSize(20000f, 10000f);
        ShipAPI ship = spawn(0, "core_frigate_Standard", 6000, 0);
        assertTrue(CombatUtils.isInCombatMap(ship));
        ship.getLocation().set(-11000, 0);
        assertFalse(CombatUtils.isInCombatMap(ship));
        ship.getLocation().set(0, -6000);
        assertFalse(CombatUtils.isInCombatMap(ship));
    }

    @Test
    void forcesAreCappedAndFallOffWithDistance() {
        ShipAPI ship = spawn(0, "core_frigate_Standard", 0, 0);
        ShipAPI near = spawn(1, "core_frigate_Standard", 250, 0);
        ShipAPI far = spawn(1, "core_frigate_Standard", 1200, 0);
        ship.getVelocity().set(0, 0);
        CombatUtils.addForce(ship, 90f, ship.getMass() * 5000f);
        // Force mass × 5000 at 90 degrees would add 5000 to y, but the velocity ends at 2500.
        assertEquals(2500f, ship.getVelocity().y, 0.01f);

        near.getVelocity().set(0, 0);
        far.getVelocity().set(0, 0);
        // The pull toward the origin has range 1000 and strength mass × 400, falling off with
        // distance. At 250 units that gives 400 × (1 - 250/1000) = 300 toward the origin. At 1200
        // units, past the range, it gives nothing.
        CombatUtils.pull(new Vector2f(), near, 1000f, near.getMass() * 400f, false);
        CombatUtils.pull(new Vector2f(), far, 1000f, far.getMass() * 400f, false);
        assertEquals(-300f, near.getVelocity().x, 0.01f);
        assertEquals(0f, far.getVelocity().length(), 0.01f);
    }

    @Test
    void aSystemNeedsMoreFluxRoomThanItsUse() {
        ShipAPI ship = spawn(0, "core_destroyer_Standard", 0, 0);
        float perUse = ship.getSystem().getFluxPerUse();
        // Room equal to one use is enough to use the system. One unit less than that refuses it.
        ship.getFluxTracker().setCurrFlux(ship.getMaxFlux() - perUse);
        assertTrue(CombatUtils.canShipUseItsSystem(ship));
        ship.getFluxTracker().setCurrFlux(ship.getMaxFlux() - perUse + 1f);
        assertFalse(CombatUtils.canShipUseItsSystem(ship));
    }

    @Test
    void aSystemAIIsMadeOnlyForAShipWhoseAIHasTheGameParts() {
        ShipAPI ship = spawn(0, "core_destroyer_Standard", 0, 0);
        // The ship's own AI yields a system AI. The EmptyAI set below yields null.
        assertNotNull(CombatUtils.createShipSystemAI(ship, ship.getSystem().getSpecAPI()));
        // An AI without the game's threat, attack and flocking parts: the missing methods give null.
        ship.setShipAI(new EmptyAI());
        assertNull(CombatUtils.createShipSystemAI(ship, ship.getSystem().getSpecAPI()));
    }

    @Test
    void entryProtectionLastsUntilNoShipOverlaps() {
        ShipAPI blocker = spawn(0, "core_destroyer_Standard", 0, 0);
        // Spawned at (10, 0) on top of the destroyer at the origin, the ship keeps the FIGHTER
        // collision class while they overlap.
        ShipAPI ship = CombatUtils.spawnShipWithEntryProtection(1, "core_frigate_Standard", new Vector2f(10, 0), 0f,
                new Vector2f(), 0f, null, null);
        engine.advance(1f / 60f);
        assertEquals(CollisionClass.FIGHTER, ship.getCollisionClass());
        blocker.getLocation().set(5000, 0);
        // Once the blocker is 5000 units away, two frames bring back the SHIP collision class. By
        // then the protection plugin has removed itself.
        engine.advance(1f / 60f);
        engine.advance(1f / 60f);
        assertEquals(CollisionClass.SHIP, ship.getCollisionClass());
        assertTrue(DisposableCombatPluginManager.getPluginsOfClass(ShipEntryProtectionPlugin.class).isEmpty());
    }
}
