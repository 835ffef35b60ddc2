/*
 * Tests the bounties (JOBS C1, C3, C4, C7) on the stand-in game after a new game: the missions and
 * people imported from data/config/FWBounty, a contact placed without a market name, an accepted
 * bounty's fleet with its bosses and officers (or its bosses alone), its intel, the battle that
 * beats it and pays, the tracker's records and repeat limit, the endings that pay nothing, a target
 * that is not found, and the mission's combat plugin in a battle with its fleet (none when the mission names none).
 */
package fw.lib.campaign.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.PersonBountyIntel;
import com.fs.starfarer.campaign.Battle;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.Tooltip;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetAI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.launcher.Launcher;
import com.fs.starfarer.loading.specs.HullVariantSpec;

import fw.lib.util.FWFleetUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BountyMissionTest {
    /**
     * The same mission id as FWMissionHubTest, so both tests work on the bounty loaded from the
     * mod's data.
     */
    static final String BOUNTY = FWMissionHubTest.BOUNTY;
    /**
     * Ships given to the player by givePlayer, removed after each test.
     */
    private final List<FleetMemberAPI> playerShips = new ArrayList<>();

    @BeforeEach
    void newGame() throws Exception {
        // A new game whose tracker has no accepted or completed missions, so every test can accept
        // the bounty afresh.
        FWMissionHubTest.freshMissions();
    }

    @AfterEach
    void removePlayerShips() {
        for (FleetMemberAPI member : playerShips) Global.getSector().getPlayerFleet().getFleetData().removeFleetMember(member);
    }

    /**
     * Adds count ships of the variant to the player fleet; the tests use four destroyers to win a
     * battle and one frigate to lose it.
     */
    private void givePlayer(String variantId, int count) {
        for (int i = 0; i < count; i++) {
            FleetMemberAPI member = FWFleetUtils.addShip(variantId);
            Global.getSector().getPlayerFleet().getFleetData().addFleetMember(member);
            playerShips.add(member);
        }
    }

    /** Accepts the bounty as the contact's rule does, and gives back its intel. */
    private static BountyMission accept() {
        // acceptMission works on the current dialog, so a RulesDialog is opened first; it is
        // dismissed afterwards so no dialog is left open.
        Global.getSector().getCampaignUI().showInteractionDialog(new FWMissionHubTest.RulesDialog(), null);
        FWMissionHub.acceptMission(Global.getSector().getCampaignUI().getCurrentInteractionDialog(), null, BOUNTY);
        Global.getSector().getCampaignUI().getCurrentInteractionDialog().dismiss();
        // Once accepted, the tracker holds the bounty's intel, which is a BountyMission.
        return (BountyMission) FWBountyTracker.getIntelFor(BOUNTY);
    }

    @Test
    void peopleAndMissionsAreImportedFromTheModsData() {
        // getStageById gives back FWMissionData; this id is a bounty, so the cast holds.
        FWBounty bounty = (FWBounty) BountyDataImporter.getStageById(BOUNTY);
        assertEquals("fw_contact", bounty.contactorId);
        assertEquals("Dask Morrow", bounty.getTargetPerson().getNameString());
        // The contact offers this bounty and no other.
        assertEquals(List.of(bounty), BountyDataImporter.getPersonById("fw_contact").getBounties());
        assertEquals(2, bounty.bosses.size());
        // The second boss entry, checked for every field read from the data.
        FWBounty.BossMemberData boss = bounty.bosses.get(1);
        assertEquals("core_frigate_Standard", boss.variantId);
        assertTrue(boss.alwaysCanRecover && boss.addCaptain);
        assertEquals(List.of("fw_bounty_boss"), boss.tags);
        assertEquals(1, boss.skills.get("core_skill_a"));
        assertEquals(2, boss.skills.get("core_skill_b"));
        // loadBattleContext writes the bounty's battle rules into the context: a fight to the
        // last, with no AI retreat.
        BattleCreationContext context = new BattleCreationContext();
        bounty.loadBattleContext(context);
        assertTrue(context.fightToTheLast);
        assertFalse(context.aiRetreatAllowed);
    }

    @Test
    void anAcceptedBountySpawnsItsFleetAndBeatingItPaysAndCompletesIt() {
        BountyMission mission = accept();
        CampaignFleetAPI fleet = mission.fleet;
        assertEquals("Morrow's Raiders", fleet.getName());
        assertSame(Global.getSector().getStarSystem("FW Test System"), fleet.getContainingLocation());
        PersonAPI target = fleet.getFlagship().getCaptain();
        assertEquals("Dask Morrow", target.getNameString());
        // The flagship is the target's own ship; the cast to FleetMember is what gives its spec
        // id.
        assertEquals("core_destroyer_Standard", ((com.fs.starfarer.campaign.fleet.FleetMember) fleet.getFlagship()).getSpecId());
        FleetMemberAPI boss = null;
        int officers = 0;
        // A member with the boss tag is taken as the boss; of the rest, only captains that are
        // neither default nor the target count as officers, so the flagship and ships without an
        // officer are left out.
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            if (((HullVariantSpec) member.getVariant()).getTags().contains("fw_bounty_boss")) boss = member;
            else if (!member.getCaptain().isDefault() && member.getCaptain() != target) officers++;
        }
        // The boss's alwaysCanRecover flag shows up as this hull mod on its variant.
        assertTrue(boss.getVariant().getHullMods().contains("fw_can_recover_boss"));
        assertEquals(2, boss.getCaptain().getStats().getLevel());
        assertEquals(2, ((CharacterStats) boss.getCaptain().getStats()).getSkillLevel("core_skill_b"));
        assertEquals(1, officers);
        // For a bounty fleet this gives back the mission's id.
        assertEquals(BOUNTY, BountyMission.isBountyFleetMissionId(fleet));
        // The fleet's AI is told to orbit the target planet aggressively.
        FleetAI.Assignment orders = ((FleetAI) fleet.getAI()).getCurrentAssignment();
        assertEquals(FleetAssignment.ORBIT_AGGRESSIVE, orders.getAssignment());
        assertEquals("fw_test_planet", orders.getTarget().getId());

        // Points, story points, credits and the relation with league are read before the battle,
        // so the rewards can be checked as differences.
        CharacterStats stats = (CharacterStats) Global.getSector().getPlayerStats();
        int points = stats.getPoints();
        int storyPoints = stats.getStoryPoints();
        float credits = ((com.fs.starfarer.campaign.Cargo) Global.getSector().getPlayerFleet().getCargo()).getCredits().get();
        float relation = Global.getSector().getPlayerFaction().getRelationship("league");
        givePlayer("core_destroyer_Standard", 4);
        // The battle is settled at once; with four destroyers the player wins.
        new Battle(Global.getSector().getPlayerFleet(), fleet).finish();

        // The win pays 20000 credits, one point, one story point and the reward's change in
        // relation.
        assertEquals(credits + 20000f, ((com.fs.starfarer.campaign.Cargo) Global.getSector().getPlayerFleet().getCargo()).getCredits().get());
        assertEquals(points + 1, stats.getPoints());
        assertEquals(storyPoints + 1, stats.getStoryPoints());
        assertEquals(relation + CampaignEngine.PERSON_BOUNTY_REWARD_DELTA, Global.getSector().getPlayerFaction().getRelationship("league"), 1e-6);
        assertEquals(PersonBountyIntel.BountyResultType.END_PLAYER_BOUNTY, mission.result.type);
        // Ending moves the bounty from accepted to completed, and the tracker drops its intel.
        assertTrue(FWBountyTracker.getTracker().isMissionCompletedOnce(BOUNTY));
        assertFalse(FWBountyTracker.getTracker().isMissionAccept(BOUNTY));
        assertNull(FWBountyTracker.getIntelFor(BOUNTY));
        // What is left of the fleet flies back to the planet and despawns there.
        Launcher.advanceCampaign(600);
        assertTrue(((CampaignFleet) fleet).isDespawned());
    }

    @Test
    void aBossOnlyBountySpawnsJustItsBosses() {
        FWBounty bounty = (FWBounty) BountyDataImporter.getStageById(BOUNTY);
        // With no fleet points the fleet holds only the two bosses; 20 is put back in the finally
        // block because the bounty is shared data.
        bounty.fleetPoints = 0;
        try {
            assertEquals(2, accept().fleet.getFleetData().getMembersListCopy().size());
        } finally {
            bounty.fleetPoints = 20;
        }
    }

    @Test
    void theGameCanEndTheIntelAtOnce() {
        BountyMission mission = accept();
        // endImmediately ends the intel within the call, with no frames passing.
        mission.endImmediately();
        assertTrue(mission.isEnded());
    }

    @Test
    void aTargetPlanetThatIsNotFoundFailsTheAccept() {
        FWBounty bounty = (FWBounty) BountyDataImporter.getStageById(BOUNTY);
        String planet = bounty.targetPlanet;
        bounty.targetPlanet = "fw_no_such_planet";
        try {
            // The accept must throw for an unknown planet; the preemptive limit fails the test
            // instead of hanging if it never returns.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertThrows(RuntimeException.class, BountyMissionTest::accept));
            // A failed accept leaves nothing accepted in the tracker.
            assertFalse(FWBountyTracker.getTracker().isMissionAccept(BOUNTY));
        } finally {
            bounty.targetPlanet = planet;
            // The throw skips accept's own dismiss, so the dialog it opened is closed here.
            Global.getSector().getCampaignUI().getCurrentInteractionDialog().dismiss();
        }
    }

    @Test
    void theIntelNamesTheSystemWhereAnUnseenTargetWasLastSeen() {
        BountyMission mission = accept();
        Market market = (Market) Global.getSector().getEconomy().getMarket("fw_test_market");
        // With the market hidden, the description names the system where the target was seen
        // instead; it is shown again in the finally block.
        market.setHidden(true);
        try {
            // The tooltip collects the description's paragraphs so one can be looked for; the
            // width is 300 and the padding 0.
            Tooltip info = new Tooltip();
            mission.createSmallDescription(info, 300f, 0f);
            assertTrue(info.getParagraphs().contains("he 最后被目击在 FW Test System 附近."));
        } finally {
            market.setHidden(false);
        }
    }

    @Test
    void aContactWithoutAMarketNameGoesToAMarketOfItsFaction() {
        // A second market, whose faction the test does not set, gives the contact more than one to
        // choose from; it still has to end on a league market.
        MarketAPI unclaimed = Global.getFactory().createMarket("fw_unclaimed", "Unclaimed", 1);
        Global.getSector().getEconomy().addMarket(unclaimed, false);
        try {
            BountyDataImporter.FWBountyPerson contact = BountyDataImporter.getPersonById("fw_contact");
            BountyDataImporter.setPersonToMarket(contact, "", 1);
            assertEquals("league", contact.person.getMarket().getFactionId());
        } finally {
            // The extra market is removed so later tests see the economy from the data.
            Global.getSector().getEconomy().removeMarket(unclaimed);
        }
    }

    @Test
    void losingToTheBountyFleetLeavesTheMissionRunning() {
        BountyMission mission = accept();
        // A single frigate, so the bounty fleet wins.
        givePlayer("core_frigate_Standard", 1);
        new Battle(Global.getSector().getPlayerFleet(), mission.fleet).finish();
        // No result means the mission is still running and nothing was paid.
        assertNull(mission.result);
        assertTrue(FWBountyTracker.getTracker().isMissionAccept(BOUNTY));
        assertFalse(FWBountyTracker.getTracker().isMissionCompletedOnce(BOUNTY));
    }

    @Test
    void aBountyEndedByOthersPaysNothing() {
        float credits = ((com.fs.starfarer.campaign.Cargo) Global.getSector().getPlayerFleet().getCargo()).getCredits().get();
        // Another fleet beats the target.
        BountyMission beaten = accept();
        // A union fleet of five destroyers beats the target, so the player has no part in the
        // ending.
        CampaignFleet rival = new CampaignFleet("fw_rival", "Rival");
        rival.setFaction("union", false);
        for (int i = 0; i < 5; i++) rival.getFleetData().addFleetMember(FWFleetUtils.addShip("core_destroyer_Standard"));
        new Battle(rival, beaten.fleet).finish();
        assertEquals(PersonBountyIntel.BountyResultType.END_OTHER, beaten.result.type);
        // The target's fleet despawns.
        FWBountyTracker.getTracker().clearCompleteMissions(true);
        BountyMission gone = accept();
        // Despawning the fleet by itself ends the bounty the same way as a loss to others.
        gone.fleet.despawn();
        assertEquals(PersonBountyIntel.BountyResultType.END_OTHER, gone.result.type);
        // Neither ending paid the player anything.
        assertEquals(credits, ((com.fs.starfarer.campaign.Cargo) Global.getSector().getPlayerFleet().getCargo()).getCredits().get());
    }

    @Test
    void theTrackerHoldsTheRepeatLimitAndRemovesIntel() {
        FWBountyTracker tracker = FWBountyTracker.getTracker();
        FWMissionData bounty = BountyDataImporter.getStageById(BOUNTY);
        // One completion reaches the limit, so the bounty can no longer be shown.
        tracker.addCompleteMission(BOUNTY);
        // maxFrequency 1: one completion is all it may have.
        assertTrue(tracker.isMissionCompletedAtAll(BOUNTY));
        assertFalse(bounty.canShow());
        // Removing the one completion makes it showable again.
        tracker.removeCompleteMission(BOUNTY, 1, false);
        assertTrue(bounty.canShow());

        BountyMission mission = accept();
        // With true, the removal also takes the mission out of the intel manager and the sector's
        // scripts, where it was both intel and script.
        tracker.removeAcceptedMission(BOUNTY, 1, true);
        assertFalse(tracker.isMissionAccept(BOUNTY));
        assertFalse(Global.getSector().getIntelManager().getIntel(BountyMission.class).contains(mission));
        assertFalse(Global.getSector().getScripts().contains(mission));
    }

    /** Starts a battle against the fleet, the way the game does, and counts the mission plugins in it. */
    private static int missionPluginsInBattleWith(CampaignFleetAPI fleet) throws Exception {
        BattleCreationContext context = new BattleCreationContext();
        context.setOtherFleet(fleet);
        // A battle left from an earlier call is ended first, so the engine started here belongs to
        // this fleet.
        if (CombatEngine.getInstance() != null) CombatEngine.getInstance().endBattle();
        CombatEngine engine = CombatEngine.startBattle(context);
        int count = 0;
        for (EveryFrameCombatPlugin plugin : engine.getPlugins()) {
            // The check on the exact class leaves out subclasses, so other plugins of the battle
            // are not counted; the bounty's combat plugin is expected to be a
            // BaseEveryFrameCombatPlugin itself.
            if (plugin.getClass() == BaseEveryFrameCombatPlugin.class) count++;
        }
        // The battle is ended so the next call starts a new one.
        engine.endBattle();
        return count;
    }

    @Test
    void theMissionsCombatPluginJoinsBattlesWithItsFleet() throws Exception {
        CampaignFleetAPI fleet = accept().fleet;
        assertEquals(1, missionPluginsInBattleWith(fleet));
        // A fleet of no mission brings none.
        assertEquals(0, missionPluginsInBattleWith(Global.getSector().getPlayerFleet()));
        // Nor does a bounty that names no combat plugin, and its battle starts.
        FWMissionData bounty = BountyDataImporter.getStageById(BOUNTY);
        String plugin = bounty.combatPlugin;
        // An empty name stands for no combat plugin; the old one is put back in the finally block.
        bounty.combatPlugin = "";
        try {
            assertEquals(0, missionPluginsInBattleWith(fleet));
        } finally {
            bounty.combatPlugin = plugin;
        }
    }
}
