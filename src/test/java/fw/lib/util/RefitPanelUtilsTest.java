/*
 * Tests RefitPanelUtils as another mod calls it while the stand-in's refit screen is open (JOBS H6):
 * the refit panel found through the campaign's core UI, an interaction dialog's core UI or the
 * mission screen; the member, its index, variant, ship and facing; the slot buttons rebuilt over
 * the slots with the zoom set; fitting and clearing slots and bays; and the answers when no refit
 * tab is open.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.campaign.CampaignUI;
import com.fs.starfarer.campaign.Cargo;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.InteractionDialog;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.coreui.refit.FighterPickData;
import com.fs.starfarer.coreui.refit.RefitDisplay;
import com.fs.starfarer.coreui.refit.RefitPanel;
import com.fs.starfarer.coreui.refit.RefitTab;
import com.fs.starfarer.coreui.refit.WeaponPickData;
import com.fs.starfarer.mission.MissionDefinition;
import com.fs.starfarer.mission.MissionUI;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.Position;
import com.fs.starfarer.ui.PositionedUI;
import com.fs.starfarer.ui.UIPanel;

import fw.lib.StandInGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RefitPanelUtilsTest {
    /**
     * Campaign UI of the game started in campaign(). Inside the loop in the first test, the name
     * ui means the slot button, not this field.
     */
    CampaignUI ui;
    FleetMember member;

    /**
     * Runs before each test, so every test sees a sector, player stats and player fleet from the
     * game that StandInGame.inNewGame() sets up.
     */
    @BeforeEach
    void campaign() throws Exception {
        StandInGame.inNewGame();
        ui = (CampaignUI) Global.getSector().getCampaignUI();
        // The tests rely on this variant having three weapon slots, WS0001 to WS0003, with
        // core_gun in WS0001 and core_wing_wing in fighter bay 0.
        member = (FleetMember) FWFleetUtils.createMember("core_destroyer_Standard");
    }

    /**
     * Shows no tab after each test, so a refit tab a test opened is no longer shown in the core UI
     * once it ends.
     */
    @AfterEach
    void closeTabs() {
        ui.getCoreUI().showTab(null);
    }

    /**
     * Takes the core UI as a parameter, so one helper can open a refit tab in either the campaign
     * or an interaction dialog. It returns the panel so tests can check by identity that
     * RefitPanelUtils finds this same object.
     */
    private static RefitPanel openRefitTab(com.fs.starfarer.coreui.CoreUI coreUI) {
        RefitPanel panel = new RefitPanel((CharacterStats) Global.getSector().getPlayerStats());
        coreUI.showTab(new RefitTab(panel));
        return panel;
    }

    @Test
    void anotherModRebuildsTheSlotButtonsOfTheShipBeingRefitted() {
        RefitPanel panel = openRefitTab(ui.getCoreUI());
        // Sets the member, its index 2 and a facing of 90 on the open panel; the getters below
        // must read back exactly these values.
        RefitPanelUtils.setFleetMemberAPI(member, 2, 90f);
        assertSame(member, RefitPanelUtils.getFleetMemberAPI());
        assertEquals(2, RefitPanelUtils.getFleetMemberAPIIndex());
        assertSame(member.getVariant(), RefitPanelUtils.getRefitVariant());
        // getShip() builds a ship around the member's own variant object, not a copy of it.
        assertSame(member.getVariant(), RefitPanelUtils.getShip().getVariant());
        assertEquals(90f, RefitPanelUtils.getShipFacing());

        RefitDisplay display = panel.getShipDisplay();
        // A 600 by 600 display puts its centre at 300, 300 from its corner, and the expected
        // button positions below are worked out from that point.
        display.getPosition().setSize(600f, 600f);
        RefitPanelUtils.refreshWeaponSlotUI();
        // The second call must replace the first call's buttons rather than add to them; the check
        // that the display has exactly 3 children depends on this.
        RefitPanelUtils.refreshWeaponSlotUI();
        List<Object> slots = new ArrayList<>();
        for (PositionedUI ui : display.getSlotButtons()) {
            WeaponSlotAPI slot = (WeaponSlotAPI) ((Button) ui).getData();
            slots.add(slot.getId());
            // Each button is centred on its slot, turned by the facing of 90, from the display's centre.
            Position pos = ui.getPosition();
            // Facing 90 at zoom 1 moves slot (x, y) to (-y, x) around the centre. For example, a
            // slot at (10, 5) gives a centre of (295, 310), measured from the display's corner.
            assertEquals(300f - slot.getLocation().y, pos.getCenterX() - display.getPosition().getX(), 0.01f);
            assertEquals(300f + slot.getLocation().x, pos.getCenterY() - display.getPosition().getY(), 0.01f);
        }
        // Buttons come in slot id order, and each carries its WeaponSlotAPI as its data.
        assertEquals(List.of("WS0001", "WS0002", "WS0003"), slots);
        assertTrue(display.getChildren().containsAll(display.getSlotButtons()));
        assertEquals(3, display.getChildren().size());
        // The zoom is set during the rebuild: a maximum of 2, and a current zoom of 1, which is
        // why the positions above need no scaling.
        assertEquals(2f, display.getMaxZoom());
        assertEquals(1f, display.getZoom());

        ShipVariantAPI variant = RefitPanelUtils.getRefitVariant();
        WeaponSlotAPI ws1 = variant.getHullSpec().getWeaponSlot("WS0001");
        // With false, an occupied slot keeps its weapon; only true replaces core_gun with
        // core_beam.
        RefitPanelUtils.insertInSlot(ws1, new WeaponPickData("core_beam", 1), false, variant);
        assertEquals("core_gun", variant.getWeaponId("WS0001"));
        RefitPanelUtils.insertInSlot(ws1, new WeaponPickData("core_beam", 1), true, variant);
        assertEquals("core_beam", variant.getWeaponId("WS0001"));
        RefitPanelUtils.clearSlot(ws1, variant);
        assertNull(variant.getWeaponId("WS0001"));
        // Bay 0 is emptied first, so the insert with false below has a free bay and succeeds.
        RefitPanelUtils.clearFighterSlot(0, variant);
        RefitPanelUtils.insertInFighterSlot(0, new FighterPickData("core_wing_wing", 1), false, variant);
        assertEquals("core_wing_wing", variant.getWingId(0));
    }

    @Test
    void clearedWeaponsAndWingsGoToThePlayersCargo() {
        // Reads the quantities before clearing, so the checks measure only the increase, whatever
        // the cargo held at the start.
        Cargo cargo = (Cargo) Global.getSector().getPlayerFleet().getCargo();
        float guns = cargo.getQuantity(CargoItemType.WEAPONS, "core_gun");
        float wings = cargo.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing");
        ShipVariantAPI variant = member.getVariant();
        RefitPanelUtils.clearWeaponSlotAndAddToCargo("WS0001", variant);
        // Clearing the already-empty slot again must add nothing, so the gun count rises by 1, not
        // 2.
        RefitPanelUtils.clearWeaponSlotAndAddToCargo("WS0001", variant);
        RefitPanelUtils.clearFighterBayAndAddToCargo(0, variant);
        assertNull(variant.getWeaponId("WS0001"));
        assertNull(variant.getWingId(0));
        assertEquals(guns + 1, cargo.getQuantity(CargoItemType.WEAPONS, "core_gun"));
        assertEquals(wings + 1, cargo.getQuantity(CargoItemType.FIGHTER_CHIP, "core_wing_wing"));
    }

    @Test
    void refreshBuildsTheDisplayAnewForTheSameMember() {
        RefitPanel panel = openRefitTab(ui.getCoreUI());
        RefitPanelUtils.setFleetMemberAPI(member, 0, 30f);
        // Keeps the old display so the test can show that the refresh built a new one instead of
        // reusing it.
        Object before = RefitPanelUtils.getRefitPanelDisplay();
        RefitPanelUtils.refreshRefitPanel();
        assertNotSame(before, RefitPanelUtils.getRefitPanelDisplay());
        assertSame(panel.getShipDisplay(), RefitPanelUtils.getRefitPanelDisplay());
        // The refresh keeps the facing (30) and the variant of the member set before it.
        assertEquals(30f, RefitPanelUtils.getShipFacing());
        assertSame(member.getVariant(), RefitPanelUtils.getRefitVariant());
    }

    @Test
    void findsTheRefitTabOfADialogAndOfTheMissionScreen() {
        // Opens a dialog with a plugin that does nothing and no target entity, only so its core UI
        // can hold a refit tab.
        ui.showInteractionDialog(new NoDialogPlugin(), null);
        InteractionDialog dialog = (InteractionDialog) ui.getCurrentInteractionDialog();
        RefitPanel inDialog = openRefitTab(dialog.getCoreUI());
        // The panel must be found through the current dialog's core UI, not the campaign's.
        assertSame(inDialog, RefitPanelUtils.getRefitPanel());
        // Dismissing the dialog keeps its refit tab out of the lookups that follow.
        dialog.dismiss();

        GameState state = Global.getCurrentState();
        MissionUI mission = new MissionUI(new MissionDefinition());
        try {
            // In the title state the panel is looked up through the mission screen; until that
            // screen is shown, nothing is found.
            Global.setCurrentState(GameState.TITLE);
            assertNull(RefitPanelUtils.getRefitPanel());
            mission.show();
            RefitPanel inMission = new RefitPanel((CharacterStats) Global.getSector().getPlayerStats());
            mission.showRefitTab(new RefitTab(inMission));
            // The overload without an index or facing still puts the member on the mission's
            // panel.
            RefitPanelUtils.setFleetMemberAPI(member);
            assertSame(member, inMission.getMember());
        } finally {
            mission.close();
            Global.setCurrentState(state);
        }
    }

    @Test
    void withoutARefitTabNothingIsFoundOrChanged() {
        // With no tab shown, and then with a tab that is not a refit tab, every getter answers its
        // default: null, index -1, facing 0.
        assertNull(RefitPanelUtils.getRefitPanel());
        ui.getCoreUI().showTab(new UIPanel());
        assertNull(RefitPanelUtils.getRefitPanel());
        assertNull(RefitPanelUtils.getFleetMemberAPI());
        assertEquals(-1, RefitPanelUtils.getFleetMemberAPIIndex());
        assertNull(RefitPanelUtils.getRefitVariant());
        assertNull(RefitPanelUtils.getShip());
        assertEquals(0f, RefitPanelUtils.getShipFacing());
        // With no refit panel, these calls must return without throwing and change nothing.
        RefitPanelUtils.setShipFacing(45f);
        RefitPanelUtils.refreshWeaponSlotUI(member);
        RefitPanelUtils.clearSlot(member.getVariant().getHullSpec().getWeaponSlot("WS0001"), member.getVariant());
        // WS0001 still holds core_gun, so clearSlot left the variant alone while no refit tab was
        // open.
        assertEquals("core_gun", member.getVariant().getWeaponId("WS0001"));
    }

    /** A dialog plugin that does nothing: the dialog is only there to hold a refit tab. */
    static class NoDialogPlugin implements InteractionDialogPlugin {
        @Override
        public void init(InteractionDialogAPI dialog) {
        }

        @Override
        public void optionSelected(String optionText, Object optionData) {
        }

        @Override
        public void optionMousedOver(String optionText, Object optionData) {
        }

        @Override
        public void advance(float amount) {
        }

        @Override
        public void backFromEngagement(EngagementResultAPI battleResult) {
        }

        /**
         * The test gives the dialog no context and no memory map, so both answers are null.
         */
        @Override
        public Object getContext() {
            return null;
        }

        @Override
        public Map<String, MemoryAPI> getMemoryMap() {
            return null;
        }
    }
}
