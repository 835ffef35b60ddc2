/*
 * Tests MarketUtils, FactionUtils and CampaignUtils as another mod calls them in the stand-in's
 * sector (JOBS H7): a market founded at a planet and handed to another faction with its planet,
 * submarkets, people and fleets; the storage lock and the exceptions of a faction-wide hand-over;
 * a market cloned to a new owner; resource supply and deficits of an industry (through the native
 * bridge); a faction's state, relations, custom cache and tagged specs; and the campaign look-ups,
 * moves, uninhabited-planet picks, derelicts and claims.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.util.Pair;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.campaign.econ.MarketCondition;
import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.rpg.Person;

import fw.lib.StandInGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * Exercises market, faction and campaign helpers against the game sector opened before each test.
 * sector() starts a new game and picks the first non-star planet of FW Drift System; found()
 * places a market on that planet and records it in added, and removeMarkets() takes each recorded
 * market out of the economy and clears the planet's market after every test. Tests that add
 * fleets, tags, relations, ship lists or memory keys undo them at their end or in a finally block,
 * so the changes do not reach later tests.
 */
class MarketFactionCampaignUtilsTest {
    StarSystemAPI drift;
    PlanetAPI planet;
    /**
     * Filled by found() and by the clone test; JUnit makes a new test instance for each test
     * method by default, so the list starts empty every time.
     */
    final List<MarketAPI> added = new ArrayList<>();

    @BeforeEach
    void sector() throws Exception {
        // Every test runs against the game this call opens; drift is not checked for null, so a
        // system missing under that name fails on the next line.
        StandInGame.inNewGame();
        drift = Global.getSector().getStarSystem("FW Drift System");
        // Takes the first planet in list order that is not a star; orElseThrow fails the setup if
        // the system holds only stars.
        planet = drift.getPlanets().stream().filter(p -> !p.isStar()).findFirst().orElseThrow();
    }

    /** The markets a test founds leave the economy again, so the sector stays as the new game made it. */
    @AfterEach
    void removeMarkets() {
        for (MarketAPI market : added) {
            Global.getSector().getEconomy().removeMarket(market);
        }
        // Also detaches whatever market the planet still holds, so the next test's planet starts
        // without one.
        planet.setMarket(null);
    }

    private MarketAPI found(String name, String factionId) {
        // Size 3 on the shared planet, with the habitable condition, population and farming
        // industries, open_market and storage submarkets and a 0.2 tariff; the id becomes the name
        // plus "_market", as the first test checks.
        MarketAPI market = MarketUtils.addMarket(name, factionId, 3, planet, null, List.of("habitable"),
                List.of("population", "farming"), List.of("open_market", "storage"), 0.2f, true, false);
        added.add(market);
        return market;
    }

    private static String faction(SectorEntityToken entity) {
        // Reads the faction the entity itself carries, which the hand-over tests compare with the
        // market's new owner.
        return ((BaseCampaignEntity) entity).getFaction().getId();
    }

    private static boolean storageUnlocked(MarketAPI market) {
        // The cast fails if the market has no storage submarket or its plugin is not a
        // Submarket.Storage.
        return ((Submarket.Storage) market.getSubmarket("storage").getPlugin()).isPlayerPaidToUnlock();
    }

    @Test
    void anotherModFoundsAMarketAndHandsItToAnotherFaction() {
        // independent counts as destroyed while it owns nothing here, and stops counting so once
        // it holds the colony below.
        assertTrue(FactionUtils.isFactionDestroyed("independent"));
        MarketAPI market = found("FW Drift Colony", "player");
        assertSame(market, MarketUtils.getMarketById("FW Drift Colony_market"));
        assertSame(market, MarketUtils.getMarketByName("FW Drift Colony", drift));
        assertSame(market, planet.getMarket());
        assertTrue(market.isPlayerOwned());
        assertEquals("player", faction(planet));
        assertEquals(List.of("habitable"), MarketUtils.getMarketConditionIds(market));
        assertTrue(((MarketCondition) market.getConditions().get(0)).isSurveyed());
        assertEquals(0.2f, market.getTariff().getModifiedValue());

        // An admin, a contact and a patrol tied to the market exist before the hand-over, so each
        // can be checked for following the market to its new faction.
        Person admin = (Person) Global.getSettings().createPerson();
        market.setAdmin(admin);
        PersonAPI contact = Global.getSettings().createPerson();
        MarketUtils.addPersonToMarket(market, contact);
        CampaignFleet patrol = new CampaignFleet("fw_drift_patrol", "Patrol");
        patrol.setFaction("player", false);
        patrol.setMarket(market);
        drift.addEntity(patrol);

        // The two-argument form moves the market, the planet, the open market, the admin, the
        // contact and the market's fleet to independent, and leaves storage locked for the player.
        MarketUtils.setFaction(market, "independent");
        assertEquals("independent", market.getFactionId());
        assertFalse(market.isPlayerOwned());
        assertFalse(storageUnlocked(market));
        assertEquals("independent", faction(planet));
        assertEquals("independent", ((Submarket) market.getSubmarket("open_market")).getFaction().getId());
        assertEquals("independent", admin.getFactionId());
        assertEquals("independent", ((Person) contact).getFactionId());
        assertEquals("independent", patrol.getFaction().getId());
        assertFalse(FactionUtils.isFactionDestroyed("independent"));
        // Takes the patrol out again so it does not stay in the system.
        drift.removeEntity(patrol);

        // The map returned by getCustomCache is read back through the faction's custom data, so a
        // put into it is visible there.
        FactionUtils.getCustomCache(Global.getSector().getFaction("independent")).put("fw_drift", market.getId());
        assertEquals(market.getId(), ((Faction) Global.getSector().getFaction("independent")).getCustomData().get("fw_drift"));

        CampaignFleetAPI player = Global.getSector().getPlayerFleet();
        LocationAPI home = player.getContainingLocation();
        // A token at the player's current position, used to bring the fleet back after the first
        // move.
        SectorEntityToken anchor = home.createToken(player.getLocation().x, player.getLocation().y);
        // Moving by system name and entity name puts the fleet on the entity's location and makes
        // that system the current one.
        CampaignUtils.transfer(player, "FW Drift System", "FW Drift Colony", true);
        assertSame(drift, player.getContainingLocation());
        assertSame(drift, Global.getSector().getCurrentLocation());
        assertEquals(planet.getLocation(), player.getLocation());
        // The token overload returns the fleet to where it started and makes its old location
        // current again.
        CampaignUtils.transfer(player, anchor, home);
        assertSame(home, Global.getSector().getCurrentLocation());
    }

    @Test
    void handOversFollowTheirFlagsAndExceptions() {
        MarketAPI market = found("FW Drift Colony", "independent");
        market.setAdmin(Global.getSettings().createPerson());
        Person kept = (Person) Global.getSettings().createPerson();
        // This person already belongs to independent before being added, unlike the contact in the
        // first test.
        kept.setFaction("independent");
        MarketUtils.addPersonToMarket(market, kept);

        // With the third argument true, storage is unlocked for the player, while the person added
        // above keeps independent.
        MarketUtils.setFaction(market, "player", true);
        assertTrue(market.isPlayerOwned());
        assertTrue(storageUnlocked(market));
        assertEquals("independent", kept.getFactionId());

        // A faction-wide hand-over passes by the markets named as exceptions.
        MarketUtils.setFaction("player", "union", "FW Drift Colony");
        assertEquals("player", market.getFactionId());
        // Without exceptions every player market moves, and here the person on it moves to union
        // as well.
        MarketUtils.setFaction("player", "union");
        assertEquals("union", market.getFactionId());
        assertEquals("union", kept.getFactionId());

        // The clone goes into added so teardown removes it; the old market is already out of the
        // economy, as the next assertions check.
        MarketAPI clone = MarketUtils.setFactionAndClone(market, "league", false);
        added.add(clone);
        assertNotSame(market, clone);
        assertFalse(Global.getSector().getEconomy().getMarketsCopy().contains(market));
        // The faction argument filters the id look-up: the clone is found under league and nothing
        // is found under union.
        assertSame(clone, MarketUtils.getMarketById("FW Drift Colony_market", "league"));
        // The clone keeps the industries and submarkets in the order they were founded with.
        assertEquals(List.of("population", "farming"), clone.getIndustries().stream().map(Industry::getId).toList());
        assertEquals(List.of("open_market", "storage"), clone.getSubmarketsCopy().stream().map(s -> s.getSpecId()).toList());
        assertNull(MarketUtils.getMarketById("FW Drift Colony_market", "union"));
    }

    @Test
    void resourcesAndDeficitsSetTheIndustrysSupply() {
        MarketAPI market = found("FW Drift Colony", "independent");
        BaseIndustry farming = (BaseIndustry) market.getIndustry("farming");
        // Raises the ore supply by the condition's modifier; removed in finally so a failing
        // assertion does not leave it on the market.
        market.addCondition("ore_rich");
        try {
            MarketUtils.addResourceSupplyToIndustry(farming, "fw_mine", null, "ore");
            // Market size 3 plus ore's base modifier 0, and the condition's 1.
            assertEquals(4f, farming.getSupply("ore").getQuantity().getModifiedValue());
            // Adding metals under the same source leaves the ore supply at 4.
            MarketUtils.addResourceSupplyToIndustry(farming, "fw_mine", null, "metals");
            assertEquals(4f, farming.getSupply("ore").getQuantity().getModifiedValue());
            // Once the industry is not functional, supplying ore again gives 0.
            farming.setFunctional(false);
            MarketUtils.addResourceSupplyToIndustry(farming, "fw_mine", null, "ore");
            assertEquals(0f, farming.getSupply("ore").getQuantity().getModifiedValue());
        } finally {
            market.removeCondition("ore_rich");
        }

        // Food supply 5 and metals demand 3 both come from the same source, fw_base.
        farming.supply("fw_base", "food", 5, "base");
        farming.demand("fw_base", "metals", 3, "base");
        // The largest shortfall is metals at 3, the whole demand set above.
        Pair<String, Integer> deficit = MarketUtils.getMaxDeficit(farming);
        assertEquals("metals", deficit.one);
        assertEquals(3, deficit.two);
        // Food drops by the deficit of 3: 5 minus 3 gives 2.
        MarketUtils.applyDeficitToProduction(farming);
        assertEquals(2f, farming.getSupply("food").getQuantity().getModifiedValue());
        assertEquals("Metals 短缺", MarketUtils.getDeficitText("metals"));
        // With no commodity a general deficit text is returned.
        assertEquals("全面短缺", MarketUtils.getDeficitText(null));
    }

    @Test
    void factionsKeepCommissionRelationsAndTaggedSpecs() {
        FactionUtils.setCommission("union", false);
        assertTrue(FactionUtils.hasCommission("union"));
        assertTrue(FactionUtils.hasCommission(Global.getSector().getFaction("union")));
        // Only the faction named in setCommission counts as commissioned; league is known to the
        // sector but holds none.
        assertFalse(FactionUtils.hasCommission("league"));
        assertTrue(FactionUtils.hasFaction("league"));
        assertFalse(FactionUtils.hasFaction("fw_no_such_faction"));
        // Unsets $fcm_faction in the character memory, undoing the commission set above.
        Global.getSector().getCharacterData().getMemoryWithoutUpdate().unset("$fcm_faction");

        Faction league = (Faction) Global.getSector().getFaction("league");
        float before = league.getRelationship("player");
        // With a null first argument, league's relation to the player rises by 0.1; floats are
        // compared within 1e-4, and the old value is put back next.
        FactionUtils.changeRelation(null, "league", 0.1f);
        assertEquals(before + 0.1f, league.getRelationship("player"), 1e-4f);
        league.setRelationship("player", before);
        Person person = (Person) Global.getSettings().createPerson();
        // A freshly created person ends at -0.2, so it started from 0.
        FactionUtils.changeRelation(null, person, -0.2f);
        assertEquals(-0.2f, person.getRelToPlayer(), 1e-4f);

        league.getKnownShips().addAll(List.of("fw_station", "core_frigate"));
        league.getPriorityShips().add("fw_station");
        // Known ships and priority ships are filtered separately; fw_station leaves both lists,
        // while core_frigate stays, so only fw_station is tagged restricted.
        FactionUtils.removeTagShips(league, "restricted");
        FactionUtils.removeTagPriorShips(league, "restricted");
        assertFalse(league.getKnownShips().contains("fw_station"));
        assertTrue(league.getKnownShips().contains("core_frigate"));
        assertFalse(league.getPriorityShips().contains("fw_station"));
        // Removes the ship added above, so league's known ships are as before.
        league.getKnownShips().remove("core_frigate");
    }

    @Test
    void campaignLookUpsDerelictsAndClaims() {
        assertSame(planet, CampaignUtils.getPlanetById(drift, planet.getId()));
        assertNull(CampaignUtils.getEntityByName(drift, "fw no such entity"));
        // The planet orbits the star, so it is among the star's orbiting entities.
        assertTrue(CampaignUtils.getOrbitEntities(drift.getStar()).contains(planet));

        // A derelict from a hull id with a seeded Random; its variant's hull id matches the one
        // asked for.
        SectorEntityToken byHull = CampaignUtils.addDerelictShip(drift, "core_frigate", new Random(1), 0f);
        assertEquals("core_frigate", CampaignUtils.getDerelictShipVariant(byHull).getHullSpec().getHullId());
        SectorEntityToken byVariant = CampaignUtils.addDerelictShip(drift, Global.getSettings().getVariant("core_destroyer_Standard"), new Random(1), 0f);
        // A derelict built from a variant gives back that same variant object.
        assertSame(Global.getSettings().getVariant("core_destroyer_Standard"), CampaignUtils.getDerelictShipVariant(byVariant));
        assertTrue(drift.getAllEntities().contains(byVariant));
        // An entity that is not a derelict ship has no variant.
        assertNull(CampaignUtils.getDerelictShipVariant(planet));
        drift.removeEntity(byHull);
        drift.removeEntity(byVariant);

        assertNull(CampaignUtils.getClaimingFaction(drift));
        CampaignUtils.setClaimingFaction(drift, "union");
        assertEquals("union", CampaignUtils.getClaimingFaction(drift));
        // Removes the claim key from the system's memory, so no claim remains after this test.
        drift.getMemoryWithoutUpdate().unset("$claimingFaction");

        // getLocation returns the live vector, so a copy is kept to put the system back
        // afterwards.
        Vector2f home = new Vector2f(drift.getLocation());
        // x is drawn from 60000 to 61000 and y from -500 to 500; only x is checked.
        CampaignUtils.setRandomLocation(Global.getSector(), drift, 60000f, 61000f, -500f, 500f);
        assertTrue(drift.getLocation().x >= 60000f && drift.getLocation().x <= 61000f);
        drift.getLocation().set(home);
    }

    @Test
    void anUninhabitedPlanetIsPickedWhileOneIsLeft() {
        // The tag makes drift eligible for the pick; it is removed in finally so other tests see
        // the system untagged.
        drift.addTag("theme_misc");
        try {
            assertSame(planet, CampaignUtils.pickUninhabitedLocation());
            // A hidden market leaves the system in the draw, but its only planet is taken.
            ((Market) found("FW Drift Colony", "independent")).setHidden(true);
            // The timeout stops the test if the pick keeps searching once no free planet is left;
            // the result must be null.
            assertNull(assertTimeoutPreemptively(Duration.ofSeconds(10), CampaignUtils::pickUninhabitedLocation));
        } finally {
            ((StarSystem) drift).removeTag("theme_misc");
        }
    }

    @Test
    void fleetsAreFoundByRangeAndFaction() {
        CampaignFleet near = new CampaignFleet("fw_near", "Near");
        near.setFaction("union", false);
        CampaignFleet far = new CampaignFleet("fw_far", "Far");
        far.setFaction("league", false);
        drift.addEntity(near);
        drift.addEntity(far);
        // near sits 100 units from the planet and far 5000.
        near.setLocation(planet.getLocation().x + 100, planet.getLocation().y);
        far.setLocation(planet.getLocation().x + 5000, planet.getLocation().y);
        try {
            // Unfiltered, both fleets come back in the order they were added; a range of 1000
            // keeps only near.
            assertEquals(List.of(near, far), CampaignUtils.getAllFleets(planet));
            assertEquals(List.of(near), CampaignUtils.getAllFleets(planet, 1000f));
            assertEquals(List.of(far), CampaignUtils.getAllFleetsOfFaction(planet, "league"));
            assertSame(near, CampaignUtils.getNearestFleet(planet));
            // From far, near is the nearest fleet, since the planet is not a fleet.
            assertSame(near, CampaignUtils.getNearestFleet(far));
            assertSame(near, CampaignUtils.getFleetByName(drift, "Near"));
            assertNotNull(CampaignUtils.getFleetById(drift, "fw_far"));
        } finally {
            drift.removeEntity(near);
            drift.removeEntity(far);
        }
    }
}
