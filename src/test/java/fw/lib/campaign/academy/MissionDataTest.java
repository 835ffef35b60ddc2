/*
 * Tests the mission-data framework (JOBS C5) on the stand-in game after a new game: a mission of
 * data/config/FWBounty/mission_data.csv, accepted through a plugin another mod writes, advances
 * with its intel's controller every campaign frame, before and after a save and load, and succeeds.
 */
package fw.lib.campaign.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;
import fw.lib.campaign.intel.FWIntel;
import fw.lib.campaign.intel.FWIntelController;

import java.util.List;

import org.junit.jupiter.api.Test;

class MissionDataTest {
    static final String MISSION = "fw_mission_test";

    /** A mission plugin as another mod writes it: it counts its frames and keeps the controller. */
    public static class Counting extends BaseFWMissionPlugin {
        static int frames;
        static FWIntelController controller;

        public Counting(String missionId) {
            super(missionId);
        }

        @Override
        public void advance(FWIntelController controller) {
            frames++;
            Counting.controller = controller;
        }
    }

    @Test
    void aMissionFromTheFileIsAcceptedAndSucceedsThroughItsPlugin() throws Exception {
        StandInGame.inNewGame();
        FWMissionTracker tracker = FWMissionTracker.getTracker();
        tracker.clearAcceptMissions();
        tracker.clearCompleteMissions();
        FWMission mission = MissionDataImporter.getMissionById(MISSION);
        assertEquals("fw_contact", mission.getContactor());
        assertEquals(List.of(), mission.getDependencies());
        assertSame(BaseFWMissionPlugin.class, mission.getPlugin());

        FWMissionPlugin plugin = new Counting(MISSION);
        FWIntel intel = plugin.accept(null);
        intel.getController().setTitle("Survey");
        assertTrue(tracker.isMissionAccept(MISSION));
        assertTrue(Global.getSector().getIntelManager().getIntel(FWIntel.class).contains(intel));

        // Each frame the tracker advances the plugin of every accepted mission not yet completed.
        Counting.frames = 0;
        Launcher.advanceCampaign(3);
        assertEquals(3, Counting.frames);
        assertSame(intel.getController(), Counting.controller);
        Launcher.load(StandInGame.inNewGame(), Launcher.save(StandInGame.inNewGame()));
        Launcher.advanceCampaign(1);
        assertEquals(4, Counting.frames);
        assertEquals("Survey", Counting.controller.getTitle());

        plugin.success(intel.getController());
        assertTrue(FWMissionTracker.getTracker().isMissionCompleted(MISSION));
    }
}
