/*
 * Tests the faction settings (JOBS G2, B2): FW_faction_settings.csv gives the starting relations of
 * a new game, and its chain makes a faction follow its target's relations every campaign frame,
 * also after a game load, which keeps the relations that play has changed.
 */
package fw.lib.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;

import org.junit.jupiter.api.Test;

class FWFactionSettingTest {

    @Test
    void relationsHoldAfterALoadAndTheChainFollowsItsTarget() throws Exception {
        BaseModPlugin plugin = StandInGame.inNewGame();
        FactionAPI league = Global.getSector().getFaction("league");
        FactionAPI independent = Global.getSector().getFaction("independent");
        assertEquals(-0.5f, league.getRelationship("union"), 1e-6);
        try {
            // Play changes the relation; a game load keeps it rather than setting the start value again.
            league.setRelationship("union", 0.25f);
            Launcher.load(plugin, Launcher.save(plugin));
            assertEquals(0.25f, league.getRelationship("union"), 1e-6);
            // The chained faction is allied with its target and takes its relations.
            Launcher.advanceCampaign(1);
            assertEquals(1f, independent.getRelationship("league"), 1e-6);
            assertEquals(0.25f, independent.getRelationship("union"), 1e-6);
        } finally {
            league.setRelationship("union", -0.5f);
            Launcher.advanceCampaign(1);
        }
    }
}
