/*
 * Tests a contact's mission hub (JOBS C2) on the stand-in game after a new game: the rules in
 * data/campaign/rules.csv call fw_contact's FWMissionHub, which lists the missions it can offer,
 * takes the acceptance of one, goes back to the list and ends the mission; a mission that may be
 * done twice (with the plain mission intel) ends once per run, and FW_CompleteMission counts once.
 */
package fw.lib.campaign.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.campaign.InteractionDialog;
import com.fs.starfarer.campaign.OptionPanel;
import com.fs.starfarer.campaign.TextPanel;

import fw.lib.StandInGame;

import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FWMissionHubTest {
    static final String BOUNTY = "fw_bounty_test";
    static final String REPEAT = "fw_repeat_test";
    private InteractionDialog dialog;

    /** A dialog that only shows what the rules put into it. */
    static class RulesDialog implements InteractionDialogPlugin {
        public void init(InteractionDialogAPI dialog) {
        }

        public void optionSelected(String text, Object optionData) {
        }

        public void optionMousedOver(String text, Object optionData) {
        }

        public void advance(float amount) {
        }

        public void backFromEngagement(EngagementResultAPI result) {
        }

        public Object getContext() {
            return null;
        }

        public Map<String, MemoryAPI> getMemoryMap() {
            return null;
        }
    }

    /** A new game with no mission accepted or completed yet. */
    static void freshMissions() throws Exception {
        StandInGame.inNewGame();
        FWBountyTracker.getTracker().clearAcceptMissions(true);
        FWBountyTracker.getTracker().clearCompleteMissions(true);
    }

    @BeforeEach
    void openDialog() throws Exception {
        freshMissions();
        Global.getSector().getCampaignUI().showInteractionDialog(new RulesDialog(), null);
        dialog = (InteractionDialog) Global.getSector().getCampaignUI().getCurrentInteractionDialog();
    }

    @AfterEach
    void closeDialog() {
        dialog.dismiss();
        BountyDataImporter.MISSIONS.removeIf(mission -> mission.id.equals(REPEAT));
    }

    /** Another mod's mission of fw_contact that may be completed twice. */
    private static FWMissionData repeatable() throws Exception {
        FWMissionData mission = new FWMissionData(REPEAT);
        mission.loadFromJson(new JSONObject("{title: 'Survey', type: 'task', contactor: 'fw_contact', maxFrequency: 2,"
                + " plugin: 'fw.lib.campaign.academy.FWMissionIntel'}"));
        BountyDataImporter.MISSIONS.add(mission);
        return mission;
    }

    private void run(String line) {
        FireBest.run("test", dialog, null, line);
    }

    private boolean fire(String trigger) {
        return FireBest.fire(null, dialog, null, trigger + " true");
    }

    private Map<Object, String> options() {
        return ((OptionPanel) dialog.getOptionPanel()).getOptions();
    }

    @Test
    void theHubListsAcceptsAndEndsAMission() {
        MemoryAPI contact = Global.getSector().getImportantPeople().getPerson("fw_contact").getMemoryWithoutUpdate();
        assertTrue(fire("fw_contact_hub"));
        assertEquals(1, contact.get("$mh_count"));
        assertEquals("Any work for me?", contact.get("$mh_openOptionText"));
        assertTrue(options().containsKey(BOUNTY + "_accept"));
        assertTrue(options().containsKey("fw_mh_close"));
        assertTrue(((TextPanel) dialog.getTextPanel()).getParagraphs().get(0).startsWith("Dask Morrow's raiders"));

        // The option the list offered accepts the bounty.
        assertTrue(fire(BOUNTY + "_accept"));
        assertTrue(FWBountyTracker.getTracker().isMissionAccept(BOUNTY));
        assertNotNull(FWBountyTracker.getIntelFor(BOUNTY));

        // Back in the list, an accepted mission is no longer offered.
        assertTrue(fire("fw_mh_back"));
        assertFalse(options().containsKey(BOUNTY + "_accept"));
        assertTrue(options().containsKey("fw_mh_close"));

        assertTrue(fire("fw_contact_hub_end"));
        assertFalse(FWBountyTracker.getTracker().isMissionAccept(BOUNTY));
        assertTrue(FWBountyTracker.getTracker().isMissionCompletedOnce(BOUNTY));
        assertNull(FWBountyTracker.getIntelFor(BOUNTY));
        // Completed as often as it may be, it is offered no more.
        assertTrue(fire("fw_contact_hub"));
        assertEquals(0, contact.get("$mh_count"));
        assertFalse(options().containsKey(BOUNTY + "_accept"));
    }

    @Test
    void eachRunOfARepeatableMissionEndsOnce() throws Exception {
        FWMissionData mission = repeatable();
        for (int run = 1; run <= 2; run++) {
            assertTrue(mission.canShow());
            run("MissionHubEvent fw_contact accept " + REPEAT);
            run("MissionHubEvent fw_contact endMission " + REPEAT);
            assertEquals(run, FWBountyTracker.getTracker().getCompleteCountFor(REPEAT));
        }
        assertFalse(FWBountyTracker.getTracker().isMissionAccept(REPEAT));
        assertNull(FWBountyTracker.getIntelFor(REPEAT));
        assertFalse(mission.canShow());
    }

    @Test
    void completeMissionCountsOnceWithOrWithoutAnIntel() throws Exception {
        FWMissionData mission = repeatable();
        run("MissionHubEvent fw_contact accept " + REPEAT);
        run("FW_CompleteMission " + REPEAT);
        assertEquals(1, FWBountyTracker.getTracker().getCompleteCountFor(REPEAT));
        assertTrue(mission.canShow());
        run("FW_CompleteMission " + REPEAT);
        assertEquals(2, FWBountyTracker.getTracker().getCompleteCountFor(REPEAT));
    }

    @Test
    void anActionTheHubDoesNotKnowIsAnError() {
        assertThrows(RuntimeException.class, () -> FireBest.run("test", dialog, null, "MissionHubEvent fw_contact haggle"));
    }
}
