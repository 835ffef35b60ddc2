/*
 * Tests the campaign scripts that watch the player fleet (JOBS B4-B6) as campaign frames pass on
 * the stand-in game after a new game: built-in hull mods tagged fw_built_in_unlockable become
 * known, cargo tagged fw_should_remove is removed, and ships over their ordnance points get the
 * debuff hull mod that lowers their maximum CR, until they fit again.
 */
package fw.lib.campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.Cargo;
import com.fs.starfarer.launcher.Launcher;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;

import fw.lib.FWIDS;
import fw.lib.StandInGame;
import fw.lib.util.FWFleetUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerFleetScriptsTest {
    /**
     * Each ship addPlayerShip puts in the player fleet is recorded here, so removeAddedShips takes
     * out exactly those after the test and leaves the rest of the fleet alone.
     */
    private final List<FleetMemberAPI> added = new ArrayList<>();

    @BeforeEach
    void newGame() throws Exception {
        StandInGame.inNewGame();
    }

    @AfterEach
    void removeAddedShips() {
        for (FleetMemberAPI member : added) Global.getSector().getPlayerFleet().getFleetData().removeFleetMember(member);
    }

    /**
     * Builds a member from the variant, adds it to the player fleet and records it for removal
     * after the test.
     */
    private FleetMemberAPI addPlayerShip(String variantId) {
        FleetMemberAPI member = FWFleetUtils.addShip(variantId);
        Global.getSector().getPlayerFleet().getFleetData().addFleetMember(member);
        added.add(member);
        return member;
    }

    @Test
    void taggedBuiltInModsOfPlayerShipsBecomeKnown() {
        // Hull and hull mod specs are game-wide data, so every change made to them here is undone
        // in the finally block.
        ShipHullSpec hull = (ShipHullSpec) Global.getSettings().getHullSpec("core_destroyer");
        HullModSpec tagged = (HullModSpec) Global.getSettings().getHullModSpec("vastbulk");
        FactionAPI player = Global.getSector().getPlayerFaction();
        // One built-in mod gets the tag and the other does not, so the test can tell that the tag
        // decides, not being built in alone.
        hull.addBuiltInMod("vastbulk");
        hull.addBuiltInMod("core_dmod");
        tagged.getTags().add(FWIDS.TAG_BUILT_IN_UNLOCKABLE);
        try {
            addPlayerShip("core_destroyer_Standard");
            // Checked before any campaign frame, so the knowledge can only come from the script,
            // not from adding the ship.
            assertFalse(player.knowsHullMod("vastbulk"));
            Launcher.advanceCampaign(1);
            assertTrue(player.knowsHullMod("vastbulk"));
            // A built-in mod without the tag stays unknown.
            assertFalse(player.knowsHullMod("core_dmod"));
        } finally {
            // Removing the mod from the faction's known list matters as much as restoring the
            // specs, since the script wrote it there.
            hull.getBuiltInMods().remove("vastbulk");
            hull.getBuiltInMods().remove("core_dmod");
            tagged.getTags().remove(FWIDS.TAG_BUILT_IN_UNLOCKABLE);
            player.removeKnownHullMod("vastbulk");
        }
    }

    @Test
    void cargoTaggedToBeRemovedLeavesThePlayerFleet() {
        Cargo cargo = (Cargo) Global.getSector().getPlayerFleet().getCargo();
        SpecialItemData expiring = new SpecialItemData("fw_expiring_item", null);
        SpecialItemData kept = new SpecialItemData("core_item", null);
        // Three of the item are added, so the check to zero shows the whole stack goes, not just
        // one.
        cargo.addSpecial(expiring, 3);
        cargo.addSpecial(kept, 1);
        cargo.addHullmods("shield_always_on", 1);
        cargo.addCommodity("metals", 5);
        Launcher.advanceCampaign(1);
        assertEquals(0f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, expiring));
        // Untagged special items, hull mod items and commodities stay.
        assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, kept));
        // A hull mod item is held as a special item with the id "hullmod" and the mod's id as its
        // data.
        assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("hullmod", "shield_always_on")));
        assertEquals(5f, cargo.getCommodityQuantity("metals"));
        // Clean-up runs only if the assertions pass; the expiring item needs none, since it is
        // already at zero.
        cargo.removeItems(CargoAPI.CargoItemType.SPECIAL, kept, 1);
        cargo.removeItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("hullmod", "shield_always_on"), 1);
        cargo.removeCommodity("metals", 5);
    }

    @Test
    void shipsOverTheirOrdnancePointsLoseMaxCRUntilTheyFitAgain() {
        FleetMemberAPI member = addPlayerShip("core_frigate_Standard");
        ShipVariantAPI variant = member.getVariant();
        MutableCharacterStatsAPI stats = Global.getSector().getPlayerStats();
        // The starting vent count is kept so the variant can be put back within its points later.
        int vents = variant.getNumFluxVents();
        // Five points over the hull's ordnance points.
        variant.setNumFluxVents(vents + variant.getUnusedOP(stats) + 5);
        Launcher.advanceCampaign(1);
        assertTrue(variant.getHullMods().contains("fw_op_override_debuff"));
        float perPoint = Global.getSettings().getFloat("FWCRDownPerOP");
        // Max CR falls by the setting for each point over, from a base of 1; with a setting of
        // 0.02, five points over gives 1 - 5 * 0.02 = 0.9.
        assertEquals(1f - 5 * perPoint, member.getRepairTracker().getMaxCR(), 1e-5);

        variant.setNumFluxVents(vents);
        // One frame after the vents are back, the debuff is gone and max CR returns to 1.
        Launcher.advanceCampaign(1);
        assertFalse(variant.getHullMods().contains("fw_op_override_debuff"));
        assertEquals(1f, member.getRepairTracker().getMaxCR(), 1e-5);
    }
}
