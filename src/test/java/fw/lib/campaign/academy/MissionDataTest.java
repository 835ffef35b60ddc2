/*
 * Tests the mission-data framework (JOBS C5) on the stand-in game after a new game: a mission of
 * data/config/FWBounty/mission_data.csv, made by its plugin class as another mod does, is accepted
 * and succeeds, and the mission tracker keeps its record as campaign frames pass.
 */
package fw.lib.campaign.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;
import fw.lib.campaign.intel.FWIntel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class MissionDataTest {
    static final String MISSION = "fw_mission_test";

    @Test
    void aMissionFromTheFileIsAcceptedAndSucceedsThroughItsPlugin() throws Exception {
        StandInGame.inNewGame();
        FWMissionTracker tracker = FWMissionTracker.getTracker();
        tracker.clearAcceptMissions();
        tracker.clearCompleteMissions();
        FWMission mission = MissionDataImporter.getMissionById(MISSION);
        assertEquals("fw_contact", mission.getContactor());
        assertEquals(List.of(), mission.getDependencies());

        FWMissionPlugin plugin = mission.getPlugin().getConstructor(String.class).newInstance(MISSION);
        FWIntel intel = plugin.accept(null);
        assertTrue(tracker.isMissionAccept(MISSION));
        assertTrue(Global.getSector().getIntelManager().getIntel(FWIntel.class).contains(intel));

        // Each frame the tracker makes the plugin of every accepted mission not yet completed.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            Launcher.advanceCampaign(1);
        } finally {
            System.setErr(err);
        }
        assertFalse(printed.toString().contains("Exception"), printed.toString());

        plugin.success(intel.getController());
        assertTrue(tracker.isMissionCompleted(MISSION));
    }
}
