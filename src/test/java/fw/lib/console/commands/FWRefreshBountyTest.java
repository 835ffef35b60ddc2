/*
 * Tests the console command FWRefreshBounty (JOBS E2) as the console runs it from the lines the
 * launcher reads after a new game: it clears a mission's accepted and completed records, up to the
 * count given; an empty line is BAD_SYNTAX and outside the campaign it is WRONG_CONTEXT.
 */
package fw.lib.console.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;
import fw.lib.campaign.academy.FWBountyTracker;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lazywizard.console.BaseCommand.CommandResult;
import org.lazywizard.console.Console;

class FWRefreshBountyTest {
    private FWBountyTracker tracker;

    @BeforeEach
    void newGame() throws Exception {
        StandInGame.inNewGame();
        tracker = FWBountyTracker.getTracker();
        tracker.removeAcceptedMission("fw_bounty_test", Integer.MAX_VALUE, true);
        tracker.removeCompleteMission("fw_bounty_test", Integer.MAX_VALUE, true);
    }

    @Test
    void consoleLineClearsTheMissionRecords() throws Exception {
        tracker.addAcceptedMission("fw_bounty_test");
        tracker.addCompleteMission("fw_bounty_test");
        tracker.addCompleteMission("fw_bounty_test");

        Launcher.readConsole(new BufferedReader(new StringReader("FWRefreshBounty fw_bounty_test\n")));
        assertFalse(tracker.isMissionAccept("fw_bounty_test"));
        assertEquals(1, tracker.getCompleteCountFor("fw_bounty_test"));

        Launcher.readConsole(new BufferedReader(new StringReader("FWRefreshBounty fw_bounty_test 5\n")));
        assertFalse(tracker.isMissionCompletedOnce("fw_bounty_test"));
    }

    @Test
    void emptyLineIsBadSyntaxAndOutsideTheCampaignIsWrongContext() {
        tracker.addCompleteMission("fw_bounty_test");
        assertEquals(CommandResult.BAD_SYNTAX, Console.runCommand("FWRefreshBounty"));
        Global.setCurrentState(GameState.TITLE);
        try {
            assertEquals(CommandResult.WRONG_CONTEXT, Console.runCommand("FWRefreshBounty fw_bounty_test"));
        } finally {
            Global.setCurrentState(GameState.CAMPAIGN);
        }
        assertTrue(tracker.isMissionCompletedOnce("fw_bounty_test"));
    }
}
