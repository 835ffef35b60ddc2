/*
 * Tests the mod's rule commands (JOBS D1-D7) as the game runs them after a new game: rows of
 * data/campaign/rules.csv fired by FireBest in an interaction dialog with another fleet. Then the
 * rules they rest on: parameters read from memory, unknown ids, a transfer towards the player, a
 * story option without story points.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.campaign.Cargo;
import com.fs.starfarer.campaign.InteractionDialog;
import com.fs.starfarer.campaign.OptionPanel;
import com.fs.starfarer.campaign.TextPanel;
import com.fs.starfarer.campaign.Tooltip;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.fleet.RepairTracker;
import com.fs.starfarer.loading.specs.HullVariantSpec;

import fw.lib.StandInGame;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.campaign.academy.FWBountyTracker;
import fw.lib.util.MarketUtils;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test opens a new dialog but shares one game, created on the first call to
 * StandInGame.inNewGame. Cargo, relations, tracker missions and market owners therefore carry over
 * from test to test, so the tests read values first and compare differences, or put them back in
 * finally blocks.
 */
class FWRuleCommandsTest {
    /**
     * The fleet the dialog is opened with; the give, take and defect rules act on its cargo and
     * faction.
     */
    private CampaignFleet other;
    /**
     * The dialog the campaign UI shows, cast to its concrete class so its text panel, option panel
     * and story options can be read back.
     */
    private InteractionDialog dialog;

    /** A dialog that only shows what the rules put into it. */
    private static class RulesDialog implements InteractionDialogPlugin {
        /**
         * Adds no text or options of its own, so whatever the panels hold after a test comes from
         * the rules that were fired.
         */
        public void init(InteractionDialogAPI dialog) {
        }

        public void optionSelected(String optionText, Object optionData) {
        }

        public void optionMousedOver(String optionText, Object optionData) {
        }

        public void advance(float amount) {
        }

        public void backFromEngagement(EngagementResultAPI battleResult) {
        }

        public Object getContext() {
            return null;
        }

        public Map<String, MemoryAPI> getMemoryMap() {
            return null;
        }
    }

    /**
     * The dialog is read back from the campaign UI right after it is shown, so the cast depends on
     * showInteractionDialog making it the current dialog.
     */
    @BeforeEach
    void openDialog() throws Exception {
        StandInGame.inNewGame();
        other = new CampaignFleet("fw_rules_trader", "Trader");
        // Starts as independent, so fw_fleet_defects has a visible change to make when it moves
        // the fleet to league.
        other.setFaction("independent");
        Global.getSector().getCampaignUI().showInteractionDialog(new RulesDialog(), other);
        dialog = (InteractionDialog) Global.getSector().getCampaignUI().getCurrentInteractionDialog();
    }

    /**
     * Closes this test's dialog so the next test's showInteractionDialog opens a new one.
     */
    @AfterEach
    void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Passes the trigger followed by " true" as the parameter string, so "fw_note" becomes
     * "fw_note true". The tests read the result as whether a rule fired: it is false for an
     * unknown trigger and true for the bounty rows.
     */
    private boolean fire(String trigger) {
        return FireBest.fire(null, dialog, null, trigger + " true");
    }

    /**
     * Reads the newest paragraph. It throws IndexOutOfBoundsException if no rule has added text
     * yet, because get(-1) is out of range.
     */
    private String lastText() {
        List<String> paragraphs = ((TextPanel) dialog.getTextPanel()).getParagraphs();
        return paragraphs.get(paragraphs.size() - 1);
    }

    /**
     * Reads the images of the most recent tooltip, which is where the portrait rules put their
     * sprites in these tests. Like lastText, it throws if no tooltip exists yet.
     */
    private List<String> images() {
        List<Tooltip> tooltips = ((TextPanel) dialog.getTextPanel()).getTooltips();
        return tooltips.get(tooltips.size() - 1).getImages();
    }

    private static Cargo playerCargo() {
        return (Cargo) Global.getSector().getPlayerFleet().getCargo();
    }

    /**
     * Clears both the accepted and the completed state of the test bounty in the shared tracker.
     * The bounty tests call it before and after, so no run sees a contract left open or closed by
     * another.
     */
    private static void forgetBounty() {
        FWBountyTracker tracker = FWBountyTracker.getTracker();
        tracker.removeAcceptedMission("fw_bounty_test", Integer.MAX_VALUE, true);
        tracker.removeCompleteMission("fw_bounty_test", Integer.MAX_VALUE, true);
    }

    /**
     * The same surrender trigger answers by state. Before fw_bounty_test_accept it gives the
     * "Nobody here knows" line; after it, the row that closes the contract fires and the mission
     * counts as completed once.
     */
    @Test
    void missionRulesAcceptAndCompleteTheBounty() {
        forgetBounty();
        FWBountyTracker tracker = FWBountyTracker.getTracker();
        assertTrue(fire("fw_bounty_test_surrender"));
        assertEquals("Nobody here knows of a contract on Morrow.", lastText());

        assertTrue(fire("fw_bounty_test_accept"));
        assertTrue(tracker.isMissionAccept("fw_bounty_test"));
        // The result is not asserted here; the text that follows shows which surrender row fired.
        fire("fw_bounty_test_surrender");
        assertEquals("Morrow gives himself up to the league and the contract is closed.", lastText());
        assertTrue(tracker.isMissionCompletedOnce("fw_bounty_test"));
        fire("fw_bounty_test_btg");
        assertEquals("Morrow's raiders are gone. The league remembers who did it.", lastText());
        forgetBounty();
    }

    @Test
    void contactRulesShowAndMovePeople() {
        forgetBounty();
        PersonAPI contact = BountyDataImporter.getPersonById("fw_contact").person;
        PersonAPI target = BountyDataImporter.getPersonById("fw_target").person;
        PersonAPI admin = BountyDataImporter.getPersonById("fw_admin").person;
        MarketAPI market = Global.getSector().getEconomy().getMarket("fw_test_market");

        // Each rule puts a single portrait into its tooltip: the contact's for the greeting, the
        // target's for fw_bounty_test_btg.
        fire("fw_contact_greeting");
        assertEquals(List.of(contact.getPortraitSprite()), images());
        fire("fw_bounty_test_btg");
        assertEquals(List.of(target.getPortraitSprite()), images());

        fire("fw_admin_arrives");
        // Arrival sets the admin's market and also adds the admin to that market's people; leaving
        // clears both.
        assertSame(market, admin.getMarket());
        assertTrue(market.getPeopleCopy().contains(admin));
        fire("fw_admin_leaves");
        assertNull(admin.getMarket());
        assertFalse(market.getPeopleCopy().contains(admin));
    }

    /**
     * fw_reward_cargo adds one amount of each kind and fw_pay_cargo takes them back. Each quantity
     * is read first, so the checks hold whatever the player already carries.
     */
    @Test
    void cargoRulesAddAndRemoveEachKind() {
        Cargo cargo = playerCargo();
        SpecialItemData cache = new SpecialItemData("core_item", "fw_cache");
        float metals = cargo.getCommodityQuantity("metals");
        float fuel = cargo.getFuel();
        float supplies = cargo.getSupplies();
        float guns = cargo.getQuantity(CargoItemType.WEAPONS, "core_gun");
        float wings = cargo.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing");
        float food = cargo.getCommodityQuantity("food");
        float caches = cargo.getQuantity(CargoItemType.SPECIAL, cache);
        // The hull mod and the gift are checked only after the reward; the payment checks below
        // leave them out.
        float hullmods = cargo.getQuantity(CargoItemType.SPECIAL, new SpecialItemData(Cargo.HULL_MOD_ITEM, "shield_always_on"));
        float gifts = cargo.getQuantity(CargoItemType.SPECIAL, new SpecialItemData("core_item", "fw_gift"));

        // From a starting point of 0 metals, 5 fuel and 8 supplies, for example, the reward leaves
        // 20 metals, 35 fuel and 48 supplies.
        fire("fw_reward_cargo");
        assertEquals(metals + 20, cargo.getCommodityQuantity("metals"));
        assertEquals(fuel + 30, cargo.getFuel());
        assertEquals(supplies + 40, cargo.getSupplies());
        assertEquals(guns + 2, cargo.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(wings + 3, cargo.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing"));
        assertEquals(food + 10, cargo.getCommodityQuantity("food"));
        assertEquals(caches + 2, cargo.getQuantity(CargoItemType.SPECIAL, cache));
        assertEquals(hullmods + 1, cargo.getQuantity(CargoItemType.SPECIAL, new SpecialItemData(Cargo.HULL_MOD_ITEM, "shield_always_on")));
        assertEquals(gifts + 1, cargo.getQuantity(CargoItemType.SPECIAL, new SpecialItemData("core_item", "fw_gift")));

        // Every kind added above except the hull mod and the gift goes back to its starting
        // amount.
        fire("fw_pay_cargo");
        assertEquals(metals, cargo.getCommodityQuantity("metals"));
        assertEquals(fuel, cargo.getFuel());
        assertEquals(supplies, cargo.getSupplies());
        assertEquals(guns, cargo.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(wings, cargo.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing"));
        assertEquals(food, cargo.getCommodityQuantity("food"));
        assertEquals(caches, cargo.getQuantity(CargoItemType.SPECIAL, cache));
    }

    /**
     * The player is given at least 10 of each bulk good and one gun and one wing first, so the
     * give rule has enough to move. The trader fleet is built new in openDialog, so its amounts
     * afterwards equal what the rule moved.
     */
    @Test
    void transferRulesGiveCargoToTheDialogFleet() {
        Cargo cargo = playerCargo();
        cargo.addCommodity("metals", 10);
        cargo.addFuel(10);
        cargo.addSupplies(10);
        cargo.addWeapons("core_gun", 1);
        cargo.addFighters("core_wing_wing", 1);
        float metals = cargo.getCommodityQuantity("metals");

        fire("fw_trade_give");
        Cargo theirs = (Cargo) other.getCargo();
        assertEquals(metals - 10, cargo.getCommodityQuantity("metals"));
        assertEquals(10f, theirs.getCommodityQuantity("metals"));
        assertEquals(10f, theirs.getFuel());
        assertEquals(10f, theirs.getSupplies());
        assertEquals(1f, theirs.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(1f, theirs.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing"));
    }

    /**
     * The ship count is taken before the rule, so exactly one new member is expected, and it is
     * the last one in the list.
     */
    @Test
    void shipRuleAddsANamedShipAndBlueprintsAreKnown() {
        int members = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().size();
        fire("fw_reward_ship");
        List<FleetMemberAPI> list = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
        assertEquals(members + 1, list.size());
        FleetMember ship = (FleetMember) list.get(list.size() - 1);
        assertEquals("FWS Morrow's Bane", ship.getShipName());
        assertEquals("core_frigate_Standard", ((HullVariantSpec) ship.getVariant()).getHullVariantId());
        // The new ship's current CR must equal the repair tracker's maximum.
        assertEquals(ship.getRepairTracker().getMaxCR(), ((RepairTracker) ship.getRepairTracker()).getCR());
        // The dialog reports the gain as the ship name followed by its hull id in brackets.
        assertTrue(((TextPanel) dialog.getTextPanel()).getParagraphs().contains("Gained ship: FWS Morrow's Bane (core_frigate)"));
        // A hull id names the hull's empty variant.
        FireBest.run("test", dialog, null, "FW_AddShip core_phase");
        list = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy();
        assertEquals("core_phase_Hull", ((HullVariantSpec) list.get(list.size() - 1).getVariant()).getHullVariantId());

        // These blueprints are checked on the player faction after the rules above have run.
        FactionAPI player = Global.getSector().getFaction("player");
        assertTrue(player.getKnownShips().contains("core_frigate"));
        assertTrue(player.getKnownFighters().contains("core_wing_wing"));
        assertTrue(player.getKnownWeapons().contains("core_gun"));
        assertTrue(player.getKnownHullMods().contains("shield_always_on"));
        assertTrue(player.getKnownIndustries().contains("spaceport"));
    }

    /**
     * The fleet gets an active person so the portrait rule has someone to set a sprite on. One
     * story point is added so a favour costing one point can be offered;
     * storyOptionNeedsEnoughStoryPoints shows that an option costing more than the player holds is
     * refused.
     */
    @Test
    void dialogRulesShowTextPicturesAndAStoryOption() {
        PersonAPI captain = Global.getFactory().createPerson();
        other.setActivePerson(captain);
        Global.getSector().getPlayerPerson().getStats().addStoryPoints(1, null, false);

        fire("fw_contact_shown");
        assertEquals("Mira Halden leans into the light.", lastText());
        List<Color> colors = ((TextPanel) dialog.getTextPanel()).getColors();
        // The last colour is the one that went with the last paragraph, here the highlight colour.
        assertEquals(Misc.getHighlightColor(), colors.get(colors.size() - 1));
        List<Tooltip> tooltips = ((TextPanel) dialog.getTextPanel()).getTooltips();
        // The tooltips are read from the start of this dialog's panel: the first holds the
        // portrait and the second the blank image, in the order the rule adds them.
        assertEquals(List.of("graphics/fwlib/portraits/fw_portrait.png"), tooltips.get(0).getImages());
        assertEquals(List.of("graphics/fwlib/blank.png"), tooltips.get(1).getImages());
        assertEquals("graphics/fwlib/portraits/fw_portrait.png", captain.getPortraitSprite());
        // The option panel maps each option's data id to its label.
        assertEquals("Call in a favour", ((OptionPanel) dialog.getOptionPanel()).getOptions().get("fw_contact_favour"));
        InteractionDialog.StoryOption story = dialog.getStoryOptions().get("fw_contact_favour");
        assertEquals(1, story.storyPoints);
        // The story option records its cost of one point and a bonus XP fraction of one half.
        assertEquals(0.5f, story.bonusXPFraction, 1e-6f);
    }

    /**
     * The market owner and two league relations are saved first and restored in the finally block,
     * because the sector is shared with the other tests.
     */
    @Test
    void factionRulesChangeRelationsOwnersAndAnswerConditions() {
        FactionAPI league = Global.getSector().getFaction("league");
        MarketAPI market = Global.getSector().getEconomy().getMarket("fw_test_market");
        String marketFaction = market.getFactionId();
        float playerRel = league.getRelationship("player");
        float unionRel = league.getRelationship("union");
        try {
            // Both relations are zeroed so the values after each rule can be compared exactly: 0.1
            // and -0.2 after fw_league_thanks, then 0.6 and 0.4 after fw_league_pact.
            league.setRelationship("player", 0f);
            league.setRelationship("union", 0f);
            fire("fw_league_thanks");
            assertEquals(0.1f, league.getRelationship("player"), 1e-5f);
            assertEquals(-0.2f, league.getRelationship("union"), 1e-5f);
            // fw_league_standing picks its line by relation: at 0.1 "look through you", at 0.6
            // "greet warmly" and at -0.6 "reach for their sidearms". FW_FacRepGTE counts 0.1 as at
            // least NEUTRAL.
            fire("fw_league_standing");
            assertEquals("The league's officers look through you.", lastText());
            assertTrue(FireBest.run("test", dialog, null, "FW_FacRepGTE league player NEUTRAL"));

            fire("fw_league_pact");
            assertEquals(0.6f, league.getRelationship("player"), 1e-5f);
            assertEquals(0.4f, league.getRelationship("union"), 1e-5f);
            fire("fw_league_standing");
            assertEquals("The league's officers greet you warmly.", lastText());
            league.setRelationship("player", -0.6f);
            fire("fw_league_standing");
            assertEquals("The league's officers reach for their sidearms.", lastText());

            fire("fw_fleet_defects");
            assertEquals("league", other.getFactionId());
            fire("fw_market_handover");
            assertEquals("player", market.getFactionId());
        } finally {
            // The market owner is put back through MarketUtils.setFaction with its flag set to
            // true, before the relations are restored.
            MarketUtils.setFaction(market, marketFaction, true);
            league.setRelationship("player", playerRel);
            league.setRelationship("union", unionRel);
        }
    }

    /**
     * The text comes from the dialog fleet's memory and the colour name from sector memory. Each
     * "$" parameter is resolved to its stored value, and the name "negative" gives
     * Misc.getNegativeHighlightColor.
     */
    @Test
    void parametersStartingWithDollarAreReadFromMemory() {
        other.getMemoryWithoutUpdate().set("$fw_note", "Dock at bay four.");
        Global.getSector().getMemoryWithoutUpdate().set("$fw_noteColor", "negative");
        try {
            fire("fw_note");
            assertEquals("Dock at bay four.", lastText());
            List<Color> colors = ((TextPanel) dialog.getTextPanel()).getColors();
            assertEquals(Misc.getNegativeHighlightColor(), colors.get(colors.size() - 1));
        } finally {
            // Only the sector key is removed; the fleet that holds $fw_note is made new for each
            // test.
            Global.getSector().getMemoryWithoutUpdate().unset("$fw_noteColor");
        }
    }

    /**
     * Each unknown trigger, person or market makes the call return false. The unchanged people
     * count shows that a failed contact call adds no one.
     */
    @Test
    void unknownIdsChangeNothing() {
        MarketAPI market = Global.getSector().getEconomy().getMarket("fw_test_market");
        int people = market.getPeopleCopy().size();
        assertFalse(fire("fw_no_such_trigger"));
        assertFalse(FireBest.run("test", dialog, null, "FW_AddContactor fw_nobody fw_test_market"));
        assertFalse(FireBest.run("test", dialog, null, "FW_AddContactor fw_contact fw_no_market"));
        assertFalse(FireBest.run("test", dialog, null, "FW_RemoveContactor fw_nobody"));
        assertEquals(people, market.getPeopleCopy().size());
        assertFalse(FireBest.run("test", dialog, null, "FW_SetMarketFaction fw_no_market player"));
    }

    /**
     * This is the reverse of the give rule. The trader holds 15 of each bulk good and 3 of each
     * item; taking 10 and 1 leaves 5 and 2 behind, and the player's amounts rise by the same 10
     * and 1.
     */
    @Test
    void transferTowardsThePlayerTakesFromTheDialogFleet() {
        Cargo theirs = (Cargo) other.getCargo();
        theirs.addCommodity("metals", 15);
        theirs.addFuel(15);
        theirs.addSupplies(15);
        theirs.addWeapons("core_gun", 3);
        theirs.addFighters("core_wing_wing", 3);
        Cargo cargo = playerCargo();
        float metals = cargo.getCommodityQuantity("metals");
        float guns = cargo.getQuantity(CargoItemType.WEAPONS, "core_gun");

        fire("fw_trade_take");
        assertEquals(metals + 10, cargo.getCommodityQuantity("metals"));
        assertEquals(guns + 1, cargo.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(5f, theirs.getCommodityQuantity("metals"));
        assertEquals(5f, theirs.getFuel());
        assertEquals(5f, theirs.getSupplies());
        assertEquals(2f, theirs.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(2f, theirs.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing"));
    }

    /**
     * The cost is one more than the player holds, with a bonus fraction of 0. The quoted label is
     * one parameter. Both the option panel and the story options stay empty, so a refused option
     * is not partly added.
     */
    @Test
    void storyOptionNeedsEnoughStoryPoints() {
        int points = Global.getSector().getPlayerPerson().getStats().getStoryPoints();
        assertFalse(FireBest.run("test", dialog, null, "FW_AddStoryOption fw_dear \"Pay dearly\" " + (points + 1) + " 0"));
        assertTrue(((OptionPanel) dialog.getOptionPanel()).getOptions().isEmpty());
        assertTrue(dialog.getStoryOptions().isEmpty());
    }
}
