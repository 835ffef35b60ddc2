/*
 * Tests the mod's hull mods (JOBS F1) in a battle on the stand-in game: ships are deployed from
 * variants carrying the hull mods the mod's hull_mods.csv names, the combat engine advances, and
 * each hull mod changes what it names: recovery bonus, entry protection's collision switch, self
 * destruction, a module's shield, engines, target and phase cloak following its parent, a chain's
 * swing, direct fighter control, skill removal, the shield-always-on fix and CR loss over OP.
 */
package fw.lib.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.ship.FluxTracker;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.rpg.Person;
import com.fs.starfarer.util.ValueShifter;

import fw.lib.FWIDS;
import fw.lib.StandInGame;
import fw.lib.combat.EmptyAI;
import fw.lib.fix.hullmods.ShieldAlwaysOnFix;
import fw.lib.util.CombatUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * Each test starts a new game and a battle, deploys ships from variants, then steps the engine by
 * fixed frames and checks what the hull mods changed; ships spawned through spawnPlayerShip also
 * join the player's fleet, so teardown removes them again.
 */
class HullModsTest {
    /**
     * Fixed step in seconds for every engine.advance call, so frame counts map to game time:
     * frames(60) advances six seconds.
     */
    private static final float FRAME = 0.1f;

    private CombatEngine engine;
    /**
     * Members this test added to the player's fleet, kept so endBattle can take each one out after
     * the battle is over.
     */
    private final List<FleetMemberAPI> playerShips = new ArrayList<>();

    @BeforeEach
    void battle() throws Exception {
        // The new game has to come first, because spawnPlayerShip reaches the player's fleet
        // through Global.getSector().
        StandInGame.inNewGame();
        engine = CombatEngine.startBattle(new BattleCreationContext());
    }

    @AfterEach
    void endBattle() {
        // The battle ends before the fleet members are removed, so none of them is still deployed
        // when it leaves the fleet.
        engine.endBattle();
        for (FleetMemberAPI member : playerShips) Global.getSector().getPlayerFleet().getFleetData().removeFleetMember(member);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) engine.advance(FRAME);
    }

    /** A copy of the variant with the hull mods added. */
    private static ShipVariantAPI variant(String variantId, String... mods) {
        ShipVariantAPI variant = Global.getSettings().getVariant(variantId).clone();
        // Mods added here are regular mods; tests that need a permanent one call addPermaMod on
        // the returned variant instead.
        for (String mod : mods) variant.addMod(mod);
        return variant;
    }

    private static ShipAPI spawn(int owner, ShipVariantAPI variant, float x, float y) {
        // Spawns at facing 0 with every remaining argument null or zero; the skill test calls
        // CombatUtils.spawnShip itself to pass a captain in the seventh argument.
        return CombatUtils.spawnShip(owner, variant, new Vector2f(x, y), 0f, null, 0f, null, null);
    }

    /** A ship of a member of the player's fleet, deployed the way the game deploys it. */
    private ShipAPI spawnPlayerShip(ShipVariantAPI variant) {
        // Owner 0 and the cast to HullVariantSpec mean the variant must be one the settings
        // produced, such as a clone from variant().
        FleetMember member = new FleetMember(0, (HullVariantSpec) variant, FleetMemberType.SHIP);
        // Joining the fleet before deployment is what makes the ship a player's ship to the hull
        // mods, as the boss-recovery and OP tests rely on.
        Global.getSector().getPlayerFleet().getFleetData().addFleetMember(member);
        playerShips.add(member);
        return engine.getFleetManager(0).spawnFleetMember(member, new Vector2f(), 0f, 0f);
    }

    private static ShipAPI module(ShipAPI parent, String slotId) {
        // Linear scan of the parent's child modules by station slot id; it returns null when no
        // slot matches, so a mistyped id fails later as a NullPointerException in the caller.
        for (ShipAPI module : parent.getChildModulesCopy()) {
            if (module.getStationSlot().getId().equals(slotId)) return module;
        }
        return null;
    }

    @Test
    void canRecoverGivesTheRecoveryBonus() {
        ShipAPI ship = spawn(1, variant("core_frigate_Standard", FWIDS.HULLMOD_CAN_RECOVER), 0, 0);
        // The bonus is checked on both recovery stats, the individual one and the general one,
        // each at a flat 1000.
        assertEquals(1000f, ship.getMutableStats().getDynamic().getMod("individual_ship_recovery_mod").getFlatBonus());
        assertEquals(1000f, ship.getMutableStats().getDynamic().getMod("ship_recovery_mod").getFlatBonus());
    }

    @Test
    void canRecoverBossLeavesAPlayerShipButStaysOnOthers() {
        ShipVariantAPI enemyVariant = variant("core_frigate_Standard");
        enemyVariant.addPermaMod(FWIDS.HULLMOD_CAN_RECOVER_BOSS);
        ShipAPI enemy = spawn(1, enemyVariant, 0, 0);
        // On an enemy the permanent boss mod gives the bonus and stays in the variant.
        assertEquals(1000f, enemy.getMutableStats().getDynamic().getMod("ship_recovery_mod").getFlatBonus());
        assertTrue(enemy.getVariant().getHullMods().contains(FWIDS.HULLMOD_CAN_RECOVER_BOSS));

        ShipVariantAPI captured = variant("core_frigate_Standard");
        captured.addPermaMod(FWIDS.HULLMOD_CAN_RECOVER_BOSS);
        ShipAPI ship = spawnPlayerShip(captured);
        // On a player's ship the bonus is still granted, but the mod has taken itself out of the
        // variant.
        assertEquals(1000f, ship.getMutableStats().getDynamic().getMod("ship_recovery_mod").getFlatBonus());
        assertFalse(ship.getVariant().getHullMods().contains(FWIDS.HULLMOD_CAN_RECOVER_BOSS));
    }

    @Test
    void entryProtectionCollidesAsAFighterUntilClearOfOtherShips() {
        ShipAPI other = spawn(1, variant("core_destroyer_Standard"), 0, 0);
        // Placed 50 units from the destroyer, so the two hulls overlap from the moment it spawns.
        ShipAPI ship = spawn(0, variant("core_frigate_Standard", FWIDS.ENTRY_PROTECTION), 50, 0);
        assertEquals(CollisionClass.FIGHTER, ship.getCollisionClass());
        // While the overlap lasts the ship keeps colliding as a fighter and the mod stays on, even
        // after two frames.
        frames(2);
        assertEquals(CollisionClass.FIGHTER, ship.getCollisionClass());
        assertTrue(ship.getVariant().getHullMods().contains(FWIDS.ENTRY_PROTECTION));

        // Once the other ship is 1000 units away, one frame is enough to switch back to SHIP
        // collision and drop the mod.
        other.getLocation().set(1000, 0);
        frames(1);
        assertEquals(CollisionClass.SHIP, ship.getCollisionClass());
        assertFalse(ship.getVariant().getHullMods().contains(FWIDS.ENTRY_PROTECTION));
    }

    @Test
    void killSelfDestroysTheShip() {
        ShipAPI ship = spawn(1, variant("core_destroyer_Standard", "fw_kill_self"), 0, 0);
        assertTrue(ship.isAlive());
        // A single frame is enough for the mod to kill the ship and leave a hulk.
        frames(1);
        assertFalse(ship.isAlive());
        assertTrue(ship.isHulk());
    }

    @Test
    void doubleShieldFollowsTheParentShield() {
        ShipAPI station = spawn(0, variant("fw_station_Standard"), 0, 0);
        ShipAPI module = module(station, "SIDE");
        ShieldAPI shield = module.getShield();

        // The parent shield is raised and turned to 90 degrees while the module is given its own
        // toggle command; after one frame the module shield must be on and face -90, the opposite
        // way.
        station.getShield().toggleOn();
        station.getShield().forceFacing(90f);
        module.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
        frames(1);
        assertTrue(shield.isOn());
        assertEquals(-90f, shield.getFacing(), 1e-3);

        // Lowering the parent shield lowers the module's within one frame.
        station.getShield().toggleOff();
        frames(1);
        assertTrue(shield.isOff());

        station.getShield().toggleOn();
        ((FluxTracker) station.getFluxTracker()).setOverloadTimeRemaining(5f);
        frames(1);
        assertTrue(shield.isOff());
    }

    @Test
    void linkedEnginesFollowTheParent() {
        ShipAPI station = spawn(0, variant("fw_station_Standard"), 0, 0);
        ShipAPI module = module(station, "SIDE");
        ((ValueShifter) station.getEngineController().getExtendGlowFraction()).shift("boost", 2f);
        station.giveCommand(ShipCommand.ACCELERATE, null, 0);
        station.giveCommand(ShipCommand.TURN_LEFT, null, 0);
        frames(1);
        assertTrue(module.getEngineController().isAccelerating());
        assertTrue(module.getEngineController().isTurningLeft());
        // Only the commands the parent received are mirrored, so the module is not strafing.
        assertFalse(module.getEngineController().isStrafingRight());
        assertEquals(2f, ((ValueShifter) module.getEngineController().getExtendGlowFraction()).getCurr());

        // A forced flameout on the parent flames out the module on the next frame.
        station.getEngineController().forceFlameout(false);
        frames(1);
        assertTrue(module.getEngineController().isFlamedOut());
    }

    @Test
    void linkedTargetFollowsTheParent() {
        ShipAPI station = spawn(0, variant("fw_station_Standard"), 0, 0);
        ShipAPI enemy = spawn(1, variant("core_frigate_Standard"), 800, 0);
        ShipAPI module = module(station, "SIDE");
        // Target, hold-fire and pull-back-fighters are all set on the parent, and each must appear
        // on the module one frame later.
        station.setShipTarget(enemy);
        station.setHoldFire(true);
        station.setPullBackFighters(true);
        frames(1);
        assertSame(enemy, module.getShipTarget());
        assertTrue(module.isHoldFire());
        assertTrue(module.isPullBackFighters());

        // Clearing the parent's target clears the module's too, so a null is copied rather than
        // skipped.
        station.setShipTarget(null);
        frames(1);
        assertNull(module.getShipTarget());
    }

    @Test
    void phaseModulesCloakWithTheirParent() {
        ShipAPI station = spawn(0, variant("fw_phase_station_Standard"), 0, 0);
        ShipAPI module = module(station, "PHASE 1");
        station.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
        // Two frames after the cloak toggle the parent is active and the module's cloak is in the
        // same state.
        frames(2);
        assertTrue(station.getPhaseCloak().isActive());
        assertEquals(station.getPhaseCloak().getState(), module.getPhaseCloak().getState());
        // Sixty more frames, six seconds, bring both cloaks back to IDLE together.
        frames(60);
        assertEquals(ShipSystemAPI.SystemState.IDLE, station.getPhaseCloak().getState());
        assertEquals(ShipSystemAPI.SystemState.IDLE, module.getPhaseCloak().getState());
    }

    @Test
    void chainSegmentsSwingAsTheParentTurns() {
        ShipAPI station = spawn(0, variant("fw_station_Standard"), 0, 0);
        ShipAPI first = module(station, "CHAIN 1");
        ShipAPI second = module(station, "CHAIN 2");
        // The segment carries its chain config in custom data, and its station slot is its own
        // object rather than the hull spec's, so swinging it does not touch the shared spec.
        assertNotNull(first.getCustomData().get(ChainSegmentConfig.SHIP_DATA_ID));
        assertNotSame(station.getHullSpec().getWeaponSlot("CHAIN 1"), first.getStationSlot());
        // Turning at 10 degrees per second for five frames, half a second, makes the segments
        // swing away from their resting angle of 180.
        station.setAngularVelocity(10f);
        frames(5);
        float firstSwing = first.getStationSlot().getAngle() - 180f;
        float secondSwing = second.getStationSlot().getAngle() - 180f;
        assertTrue(firstSwing > 0f);
        // The second segment, further down the chain, must swing more than the first.
        assertTrue(secondSwing > firstSwing);
        // The hull spec's slot keeps 180, proving the swing stays on the ship's own slot.
        assertEquals(180f, station.getHullSpec().getWeaponSlot("CHAIN 1").getAngle());
    }

    @Test
    void stgFighterControlSteersByInputAndFacesTheMouse() {
        ShipAPI ship = spawn(0, variant("core_frigate_Standard", "fw_stg_fighter_control"), 0, 0);
        // The mod replaces the ship's AI with EmptyAI, so only commands and the mouse steer it.
        assertInstanceOf(EmptyAI.class, CombatUtils.getReallyShipAI(ship));
        // With the ship at the origin, a mouse target at (0, 100) lies straight along +y, so the
        // facing becomes 90 after one frame.
        ship.getMouseTarget().set(0, 100);
        frames(1);
        assertEquals(90f, ship.getFacing(), 1e-3);

        ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
        // ACCELERATE and TURN_RIGHT together give a diagonal at full speed: each axis gets
        // maxSpeed divided by the square root of 2, so a max speed of 200 gives about 141.4 on x
        // and on y.
        ship.giveCommand(ShipCommand.TURN_RIGHT, null, 0);
        frames(2);
        float speed = ship.getMaxSpeed() / (float) Math.sqrt(2);
        assertEquals(speed, ship.getVelocity().x, 1e-3);
        assertEquals(speed, ship.getVelocity().y, 1e-3);
        // Without fresh input the next frame brings the velocity to zero, so the ship moves only
        // while commands arrive.
        frames(1);
        assertEquals(0f, ship.getVelocity().length());
    }

    /** What another mod does: names its skill in a subclass and lists it in its hull_mods.csv. */
    public static class GunnerySkillMod extends RemoveSelfBySkillMod {
        @Override
        protected String getSkillId() {
            // The skill the captain must have for the mod to stay on the ship.
            return "core_skill_a";
        }
    }

    /** The station variant with the mod on the station and on its SIDE module. */
    private static ShipVariantAPI stationWith(String modId) {
        ShipVariantAPI variant = variant("fw_station_Standard");
        variant.addPermaMod(modId);
        // The SIDE module gets the mod as well, so the test can see whether it follows its
        // station.
        variant.getModuleVariant("SIDE").addPermaMod(modId);
        return variant;
    }

    @Test
    void skillModLeavesShipsWhoseCaptainLacksTheSkill() {
        // The spec is made here and added to SpecStore by id, pointing its effect at
        // GunnerySkillMod; the finally removes it so later tests never see it.
        HullModSpec spec = new HullModSpec("fw_test_skill_mod", "Skill Mod", true, true, new int[4], GunnerySkillMod.class.getName());
        SpecStore.putSpec(HullModSpec.class, spec.getId(), spec);
        try {
            // The module, whose hull is a module's, leaves the choice to its station.
            ShipAPI unskilled = spawn(0, stationWith(spec.getId()), 0, 0);
            assertFalse(unskilled.getVariant().getHullMods().contains(spec.getId()));
            assertFalse(module(unskilled, "SIDE").getVariant().getHullMods().contains(spec.getId()));

            PersonAPI gunner = new Person();
            // A captain at level 1 in the named skill, passed as the captain argument to
            // spawnShip, keeps the mod on the station and on its module.
            gunner.getStats().setSkillLevel("core_skill_a", 1);
            ShipAPI skilled = CombatUtils.spawnShip(0, stationWith(spec.getId()), new Vector2f(), 0f, null, 0f, gunner, null);
            assertTrue(skilled.getVariant().getHullMods().contains(spec.getId()));
            assertTrue(module(skilled, "SIDE").getVariant().getHullMods().contains(spec.getId()));
        } finally {
            SpecStore.getAllSpecs(HullModSpec.class).remove(spec.getId());
        }
    }

    @Test
    void shieldAlwaysOnKeepsTheShieldUpAndSkipsShipsWithoutOne() {
        // The shield_always_on spec's effect is the fix class, not the game's own effect.
        assertInstanceOf(ShieldAlwaysOnFix.class, ((HullModSpec) Global.getSettings().getHullModSpec("shield_always_on")).getEffect());
        ShipAPI ship = spawn(0, variant("core_destroyer_Standard"), 0, 0);
        // The phase hull has no shield, so this ship checks that the mod runs without one.
        ShipAPI phase = spawn(1, variant("core_phase_Standard", "shield_always_on"), 1000, 0);
        frames(1);
        assertTrue(ship.getShield().isOn());
        // A toggle command after one frame does not lower the shield.
        ship.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
        frames(1);
        assertTrue(ship.getShield().isOn());
        assertNull(phase.getShield());
    }

    @Test
    void opOverflowLowersMaxCombatReadiness() {
        ShipVariantAPI variant = variant("core_frigate_Standard");
        // Thirty extra vents push the variant past its ordnance points, so getUnusedOP turns
        // negative and its negation is the overflow.
        variant.setNumFluxVents(variant.getNumFluxVents() + 30);
        variant.addPermaMod(FWIDS.HULL_MOD_OP_OVERRIDE_DEBUFF);
        int overflow = -variant.getUnusedOP(null);
        assertTrue(overflow > 0);
        ShipAPI ship = spawnPlayerShip(variant);
        float base = ship.getMutableStats().getMaxCombatReadiness().getBaseValue();
        // Max CR drops by the overflow times FWCRDownPerOP: an overflow of 10 at 0.01 per point
        // takes 0.1 off the base value.
        assertEquals(base - overflow * Global.getSettings().getFloat("FWCRDownPerOP"),
                ship.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 1e-5);
    }

    @Test
    void emptyHullModsRunOnAShip() {
        ShipAPI ship = spawn(0, variant("core_frigate_Standard", "fw_empty", FWIDS.COM_MOD, "fw_test"), 0, 0);
        // After one frame with all three mods on, the ship must still be alive.
        frames(1);
        assertInstanceOf(Empty.class, ((HullModSpec) Global.getSettings().getHullModSpec("fw_empty")).getEffect());
        assertInstanceOf(FW_Com.class, ((HullModSpec) Global.getSettings().getHullModSpec(FWIDS.COM_MOD)).getEffect());
        assertInstanceOf(FW_Test.class, ((HullModSpec) Global.getSettings().getHullModSpec("fw_test")).getEffect());
        assertTrue(ship.isAlive());
    }
}
