/*
 * Tests the intel that other mods build with FWIntel (JOBS C6) on the stand-in game after a new
 * game: the entry is registered and shown, its description and bullets are drawn from the
 * controller's messages, and it leaves the intel list once its days after ending have passed.
 */
package fw.lib.campaign.intel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.campaign.Tooltip;
import com.fs.starfarer.campaign.comm.IntelManager;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

class FWIntelTest {

    @Test
    void intelBuiltByAnotherModShowsItsMessagesAndEndsAfterItsDays() throws Exception {
        StandInGame.inNewGame();
        IntelManager manager = (IntelManager) Global.getSector().getIntelManager();
        FWIntel intel = FWIntel.createFactionIntel("logo", "league");
        intel.getController().setSmallDescription("League convoy");
        intel.getDescriptions().addPara("p1", "A convoy leaves the station.");
        intel.getDescriptions().addPara("p2", "Escort it to %s.", 10f, new String[]{"the gate"}, new Color[]{Color.YELLOW});
        intel.getBullets().addPara("b1", "Reward: 500", 0f, Color.GREEN);
        intel.getBullets().addGraphic("b2", "graphics/fwlib/blank.png", 32f, 0f);
        intel.show();
        assertTrue(manager.hasIntel(intel));
        IntelManager.Update update = manager.getUpdates().get(manager.getUpdates().size() - 1);
        assertSame(intel, update.getIntel());
        assertEquals(Global.getSector().getFaction("league"), intel.getFactionForUIColors());
        assertTrue(intel.getIntelTags(null).contains("league"));

        Tooltip description = new Tooltip();
        intel.createSmallDescription(description, 300f, 0f);
        assertEquals(List.of(Global.getSector().getFaction("league").getCrest()), description.getImages());
        assertEquals(List.of("A convoy leaves the station.", "Escort it to the gate."), description.getParagraphs());
        // In the list: the heading, then the bullets; a simple graphic has no place among bullets.
        Tooltip list = new Tooltip();
        intel.createIntelInfo(list, IntelInfoPlugin.ListInfoMode.IN_DESC);
        assertEquals(List.of("League convoy", "Reward: 500"), list.getParagraphs());
        assertTrue(list.getImages().isEmpty());

        assertEquals(10f, intel.getController().getDays());
        intel.getController().setDays(1f);
        intel.endAfterDelay();
        Launcher.advanceCampaign(300);
        assertTrue(manager.hasIntel(intel));
        Launcher.advanceCampaign(301);
        assertFalse(manager.hasIntel(intel));
    }
}
