/*
 * Tests the random events (JOBS B7) on the stand-in game after a new game: the game load reads
 * data/config/FWEvents/events.csv, and as days pass each event rolls its rate and, when it comes
 * up, opens its dialog with the event's words, which the player closes.
 */
package fw.lib.campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.campaign.CampaignClock;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.InteractionDialog;
import com.fs.starfarer.campaign.TextPanel;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;

import java.util.List;

import org.junit.jupiter.api.Test;

class RandomEventScriptTest {

    /** Closes the event's dialog the way the player does, by its only option. */
    private static String closeDialog(CampaignUIAPI ui) {
        InteractionDialog dialog = (InteractionDialog) ui.getCurrentInteractionDialog();
        String words = ((TextPanel) dialog.getTextPanel()).getParagraphs().get(0);
        dialog.selectOption(RandomEventDialogPluginImpl.OptionId.OUT);
        return words;
    }

    @Test
    void eventsFromTheFileRollAsDaysPassAndOpenTheirDialog() throws Exception {
        StandInGame.inNewGame();
        new RandomEventScript().importData();
        RandomEventScript.EventConfig event = RandomEventScript.events.get(0);
        assertEquals("fw_event_test", event.id);
        CampaignUIAPI ui = Global.getSector().getCampaignUI();
        // The event's rate is its chance each day: let days come until it rolls.
        for (int day = 0; day < 5000 && ui.getCurrentInteractionDialog() == null; day++) {
            RandomEventScript.standard = Global.getSector().getClock().getDay() - 1;
            Launcher.advanceCampaign(1);
        }
        assertNotNull(ui.getCurrentInteractionDialog());
        assertTrue(CampaignEngine.getInstance().isPaused());
        assertEquals(event.words, closeDialog(ui));
        assertNull(ui.getCurrentInteractionDialog());
        assertFalse(CampaignEngine.getInstance().isPaused());
    }

    @Test
    void anEventRollsOnlyWhenANewDayHasCome() throws Exception {
        StandInGame.inNewGame();
        RandomEventScript.EventConfig sure = new RandomEventScript.EventConfig("fw_sure", 1f, "Sure to happen.");
        List<RandomEventScript.EventConfig> events = RandomEventScript.events;
        events.add(sure);
        try {
            CampaignUIAPI ui = Global.getSector().getCampaignUI();
            RandomEventScript.standard = Global.getSector().getClock().getDay();
            Launcher.advanceCampaign(1);
            assertNull(ui.getCurrentInteractionDialog());
            RandomEventScript.standard = Global.getSector().getClock().getDay() - 1;
            Launcher.advanceCampaign(1);
            assertNotNull(ui.getCurrentInteractionDialog());
            // The dialog shows the words of the event that rolled last.
            assertEquals("Sure to happen.", closeDialog(ui));
            // A new month begins: the day of the month drops back to 1, below the mark, and the
            // rolls go on.
            CampaignClock clock = (CampaignClock) Global.getSector().getClock();
            while (clock.getDay() != CampaignClock.DAYS_PER_MONTH) clock.advance(CampaignClock.SECONDS_PER_DAY);
            RandomEventScript.standard = clock.getDay();
            clock.advance(CampaignClock.SECONDS_PER_DAY);
            Launcher.advanceCampaign(1);
            assertNotNull(ui.getCurrentInteractionDialog());
            assertEquals("Sure to happen.", closeDialog(ui));
        } finally {
            events.remove(sure);
        }
    }
}
