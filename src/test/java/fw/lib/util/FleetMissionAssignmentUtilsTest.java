/*
 * Tests FWFleetUtils, MissionUtils and AssignmentUtils as another mod calls them on the stand-in
 * (JOBS H8): a fleet spawned at a planet with its commander, officers, readiness and orbit; members
 * refitted on copies of their variants; officers, skills and AI cores given; a fleet sent after the
 * player; random mission fleets (a default D hull as a damaged copy of a stock variant) and the
 * test hulls of a mod put in a mission's fleet display (through the native bridge); and a battle's
 * retreat and deployment settings.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetAI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.fleet.RepairTracker;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.tasks.CombatTaskManager;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.mission.MissionDefinition;
import com.fs.starfarer.rpg.Person;

import fw.lib.StandInGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class FleetMissionAssignmentUtilsTest {
    /**
     * Both fields are refilled before every test from the test market's primary entity.
     */
    StarSystemAPI system;
    SectorEntityToken planet;

    @BeforeEach
    void sector() throws Exception {
        // Runs before every test, so each test starts from a newly created game.
        StandInGame.inNewGame();
        planet = Global.getSector().getEconomy().getMarket("fw_test_market").getPrimaryEntity();
        system = planet.getStarSystem();
    }

    /**
     * The second argument picks the faction whose ships are drawn, and the third the faction the
     * fleet belongs to: spawn("union") makes a league fleet, and spawn("neutral") returns null.
     */
    private CampaignFleetAPI spawn(String factionId) {
        return FWFleetUtils.spawnFleet("FW Patrol", factionId, "league", "patrol", 1f, 20, 3,
                5, 1, 3, system, null, planet, false);
    }

    /**
     * Maps variants to their hull ids so lists can be compared by hull.
     */
    private static List<String> variants(List<ShipVariantAPI> variants) {
        return variants.stream().map(v -> v.getHullSpec().getHullId()).toList();
    }

    @Test
    void anotherModSpawnsAFleetThatOrbitsAPlanet() {
        // Removing the fleet in finally takes it out of the system even when an assertion fails.
        CampaignFleet fleet = (CampaignFleet) spawn("union");
        try {
            assertSame(system, fleet.getContainingLocation());
            assertEquals("FW Patrol", fleet.getName());
            assertEquals("league", fleet.getFaction().getId());
            assertTrue(fleet.isNoFactionInName());
            assertTrue(fleet.isTransponderOn());
            // A fleet spawned at a planet at (x, y) is placed at (x − 500, y + 500).
            assertEquals(new Vector2f(planet.getLocation().x - 500f, planet.getLocation().y + 500f), fleet.getLocation());
            // The fleet's AI holds an ORBIT_AGGRESSIVE assignment on the planet it was spawned at.
            FleetAI.Assignment orbit = ((FleetAI) fleet.getAI()).getCurrentAssignment();
            assertEquals(FleetAssignment.ORBIT_AGGRESSIVE, orbit.getAssignment());
            assertSame(planet, orbit.getTarget());

            List<FleetMemberAPI> members = fleet.getFleetData().getMembersListCopy();
            assertEquals(2, members.size());
            // The flagship's captain is level 5 and the other member's captain level 3.
            assertEquals(5, fleet.getFlagship().getCaptain().getStats().getLevel());
            // Picks whichever of the two members is not the flagship.
            FleetMemberAPI other = members.get(0) == fleet.getFlagship() ? members.get(1) : members.get(0);
            assertTrue(FWFleetUtils.hasCaptain(other));
            assertEquals(3, other.getCaptain().getStats().getLevel());
            for (FleetMemberAPI member : members) {
                // Every member starts at its maximum CR; the cast is there to read the current CR.
                assertEquals(member.getRepairTracker().getMaxCR(), ((com.fs.starfarer.campaign.fleet.RepairTracker) member.getRepairTracker()).getCR());
            }
            // hasShip matches hull ids: the fleet has a destroyer and no frigate.
            assertTrue(FWFleetUtils.hasShip(fleet, "core_destroyer"));
            assertFalse(FWFleetUtils.hasShip(fleet, "core_frigate"));
        } finally {
            system.removeEntity(fleet);
        }
    }

    @Test
    void aFactionThatKnowsNoShipsSpawnsNoFleet() {
        // Spawning for a faction that knows no ships returns null instead of an empty fleet.
        assertNull(spawn("neutral"));
    }

    @Test
    void refitsGoOnACopyOfTheVariant() {
        FleetMemberAPI member = FWFleetUtils.createMember("core_frigate_Standard");
        ShipVariantAPI stock = member.getVariant();
        // A member starts at 0.7 CR whether it was built from a variant id or from a variant
        // object.
        assertEquals(0.7f, ((RepairTracker) member.getRepairTracker()).getCR());
        assertEquals(0.7f, ((RepairTracker) FWFleetUtils.createMember(stock).getRepairTracker()).getCR());
        FWFleetUtils.addMod(member, "fw_empty");
        FWFleetUtils.addPermaMod(member, "fw_test");
        FWFleetUtils.addWeapon(member, "WS0001", "core_beam");
        // The refit edits went to a new variant of source REFIT, so the stock variant still has
        // core_gun in WS0001.
        HullVariantSpec refit = (HullVariantSpec) member.getVariant();
        assertNotSame(stock, refit);
        assertEquals(VariantSource.REFIT, refit.getSource());
        // A permanent mod is listed among the hull mods as well as the perma mods.
        assertTrue(refit.getHullMods().containsAll(List.of("fw_empty", "fw_test")));
        assertTrue(refit.getPermaMods().contains("fw_test"));
        assertEquals("core_beam", refit.getWeaponId("WS0001"));
        assertEquals("core_gun", stock.getWeaponId("WS0001"));
        FWFleetUtils.removeMod(member, "fw_empty");
        assertFalse(member.getVariant().getHullMods().contains("fw_empty"));

        CampaignFleetAPI player = Global.getSector().getPlayerFleet();
        ShipVariantAPI destroyer = Global.getSettings().getVariant("core_destroyer_Standard");
        // The added member's variant is tagged no_autofit, while the variant taken from settings
        // stays untagged.
        FleetMemberAPI added = FWFleetUtils.addFleetMemberWithoutRefit(player, destroyer);
        try {
            assertTrue(FWFleetUtils.isInPlayerFleet(added));
            // The member made with createMember belongs to no fleet, so it is not in the player's
            // fleet.
            assertFalse(FWFleetUtils.isInPlayerFleet(member));
            assertTrue(((HullVariantSpec) added.getVariant()).getTags().contains("no_autofit"));
            assertFalse(((HullVariantSpec) destroyer).getTags().contains("no_autofit"));
        } finally {
            // The member is taken out of the player fleet in finally, whatever the assertions did.
            player.getFleetData().removeFleetMember(added);
        }
    }

    @Test
    void officersGoToMembersWithoutCaptainsAndSkillsFillTheirLevel() {
        // Three frigates and no captains yet.
        CampaignFleet fleet = new CampaignFleet("fw_crew", "Crew");
        fleet.setFaction("union", false);
        for (int i = 0; i < 3; i++) fleet.getFleetData().addFleetMember(FWFleetUtils.createMember("core_frigate_Standard"));
        // The officer takes the fleet's faction, union.
        PersonAPI captain = FWFleetUtils.addOfficer(fleet.getFleetData().getMembersListCopy().get(0), 4, false);
        assertEquals("union", ((Person) captain).getFactionId());
        // addOfficers fills only the two members without a captain: three captains in all, and the
        // first keeps the one it had.
        FWFleetUtils.addOfficers(fleet, 5, 2, false);
        long officers = fleet.getFleetData().getMembersListCopy().stream().filter(FWFleetUtils::hasCaptain).count();
        assertEquals(3, officers);
        assertSame(captain, fleet.getFleetData().getMembersListCopy().get(0).getCaptain());

        // With 3, the captain gets one combat skill at level 3, no admin skill, and not
        // core_skill_b.
        FWFleetUtils.pickSkills(captain, 3);
        assertEquals(1, FWFleetUtils.getCombatSkills(captain.getStats()).size());
        assertTrue(FWFleetUtils.getAdminSkills(captain.getStats()).isEmpty());
        assertEquals(3, ((CharacterStats.SkillLevel) captain.getStats().getSkillsCopy().get(0)).getLevel());
        assertFalse(captain.getStats().hasSkill("core_skill_b"));

        FleetMemberAPI last = fleet.getFleetData().getMembersListCopy().get(2);
        // A seeded Random makes the automated officer's pick repeatable.
        FWFleetUtils.addAutomatedOfficer(fleet, last, "alpha_core", new Random(1));
        assertEquals("alpha_core", last.getCaptain().getAICoreId());
        // With an empty keep list, the flagship still stays in the fleet.
        FWFleetUtils.removeAllExcept(fleet, new ArrayList<>());
        assertEquals(List.of(fleet.getFlagship()), fleet.getFleetData().getMembersListCopy());
    }

    @Test
    void aPursuingFleetInterceptsThePlayerFirst() {
        CampaignFleet fleet = new CampaignFleet("fw_hunter", "Hunter");
        fleet.setFaction("union", false);
        system.addEntity(fleet);
        // The fleet first orbits the planet, so the test shows that pursuit puts INTERCEPT ahead
        // of an existing assignment.
        fleet.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, planet, 10f, null);
        try {
            FWFleetUtils.makeFleetPursuePlayer(fleet, 3f, true);
            CampaignFleetAPI player = Global.getSector().getPlayerFleet();
            FleetAI ai = (FleetAI) fleet.getAI();
            assertEquals(FleetAssignment.INTERCEPT, ai.getCurrentAssignment().getAssignment());
            assertSame(player, ai.getCurrentAssignment().getTarget());
            assertSame(player, ai.getTacticalModule().getTarget());
            // Pursuit points the assignment and the tactical module at the player, stores the
            // player's location as the place to look, and sets the long-pursuit flag in the
            // fleet's memory.
            assertEquals(player.getLocation(), fleet.getMemoryWithoutUpdate().get("$ai_placeToLook"));
            assertTrue(fleet.getMemoryWithoutUpdate().getBoolean("$cfai_longPursuit"));
        } finally {
            system.removeEntity(fleet);
        }
    }

    @Test
    void missionFleetsTakeTheHullsAsked() {
        // The picks must add up to at least 20 fleet points, exclude core_phase, and run from the
        // largest hull size to the smallest, so ordinals never rise along the list.
        MissionUtils.RandomConfig config = new MissionUtils.RandomConfig(20);
        config.excludedHulls.add("core_phase");
        List<ShipVariantAPI> random = MissionUtils.getRandomShipVariants(config);
        assertTrue(random.stream().mapToInt(v -> v.getHullSpec().getFleetPoints()).sum() >= 20);
        assertFalse(variants(random).contains("core_phase"));
        for (int i = 1; i < random.size(); i++) {
            assertTrue(random.get(i - 1).getHullSize().ordinal() >= random.get(i).getHullSize().ordinal());
        }

        MissionDefinition mission = new MissionDefinition();
        // Only hulls with the prefix core_ are added, core_phase is excluded, and the destroyer
        // comes before the frigate.
        MissionUtils.addTestHullsInModToFleetByPrefix(mission, "core_", "core_phase");
        List<FleetMemberAPI> members = MissionUtils.getFleetMemberList(mission, FleetSide.PLAYER);
        assertEquals(List.of("core_destroyer", "core_frigate"), members.stream().map(m -> m.getHullSpec().getHullId()).toList());
        MissionUtils.removeFleetMember(mission, FleetSide.PLAYER, members.get(0));
        assertEquals(1, MissionUtils.getFleetMemberList(mission, FleetSide.PLAYER).size());
    }

    @Test
    void aDefaultDHullIsPickedAsADamagedStockVariantOfItsParent() {
        // One point is enough and every hull but core_phase_default_D is excluded, so that D hull
        // is the only possible pick.
        MissionUtils.RandomConfig config = new MissionUtils.RandomConfig(1);
        config.allowDHull = config.allowDefaultDHull = true;
        Global.getSettings().getAllShipHullSpecs().forEach(h -> config.excludedHulls.add(h.getHullId()));
        config.excludedHulls.remove("core_phase_default_D");
        HullVariantSpec variant = (HullVariantSpec) MissionUtils.getRandomShipVariants(config).get(0);
        // The picked variant keeps its parent's variant id but sits on the D hull, with core_dmod
        // added as a permanent mod.
        assertEquals("core_phase_Standard", variant.getHullVariantId());
        assertEquals("core_phase_default_D", variant.getHullSpec().getHullId());
        assertTrue(variant.getPermaMods().contains("core_dmod"));
        // The parent's stock variant stays as it was loaded.
        HullVariantSpec stock = (HullVariantSpec) Global.getSettings().getVariant("core_phase_Standard");
        assertEquals("core_phase", stock.getHullSpec().getHullId());
        assertFalse(stock.getPermaMods().contains("core_dmod"));
    }

    @Test
    void aBattleKeepsTheRetreatAndDeploymentSettings() throws Exception {
        // The battle is ended in finally, so no engine is left behind after a failure.
        CombatEngine engine = StandInGame.inBattle();
        try {
            // Only the task manager of side 1 gets the no-full-retreat flag; side 0 keeps it
            // false.
            AssignmentUtils.preventEnemyFullRetreat();
            assertTrue(((CombatTaskManager) AssignmentUtils.getTaskManager(1, false)).isPreventFullRetreat());
            assertFalse(((CombatTaskManager) AssignmentUtils.getTaskManager(0, false)).isPreventFullRetreat());
            AssignmentUtils.setAiRetreatAllowed(false);
            AssignmentUtils.setFightToTheLast(true);
            AssignmentUtils.setEnemyDeployAll(true);
            // The three setters above show up in the fields of the engine's battle context.
            BattleCreationContext context = engine.getContext();
            assertFalse(context.aiRetreatAllowed);
            assertTrue(context.fightToTheLast);
            assertTrue(context.enemyDeployAll);

            MissionDefinition mission = new MissionDefinition();
            // A ship spawned on side 1 and then added to the mission's enemy side is listed by the
            // same FleetMember object, under the given name.
            ShipAPI ship = CombatUtils.spawnShip(1, "core_frigate_Standard", new Vector2f(), 0f, null, 0f, null, null);
            MissionUtils.addShipAfterMissionBegin(mission, FleetSide.ENEMY, ship, "FW Latecomer");
            FleetMember member = (FleetMember) MissionUtils.getFleetMemberList(mission, FleetSide.ENEMY).get(0);
            assertSame(ship.getFleetMember(), member);
            assertEquals("FW Latecomer", member.getShipName());
        } finally {
            engine.endBattle();
        }
    }
}
