/*
 * Tests CampaignModuleScript (JOBS B3): an entity that a system's JSON links to an anchor follows
 * that anchor as campaign frames pass while the player is in the system.
 */
package fw.lib.campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.launcher.Launcher;

import fw.lib.StandInGame;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class CampaignModuleScriptTest {

    @Test
    void aLinkedEntityFollowsItsAnchor() throws Exception {
        StandInGame.inNewGame();
        StarSystemAPI system = Global.getSector().getStarSystem("FW Twin System");
        SectorEntityToken anchor = system.getEntityById("fw_twin_anchor");
        SectorEntityToken beacon = system.getEntityById("fw_twin_beacon");
        Vector2f start = new Vector2f(anchor.getLocation());
        LocationAPI before = Global.getSector().getCurrentLocation();
        Global.getSector().setCurrentLocation(system);
        try {
            Launcher.advanceCampaign(120);
        } finally {
            Global.getSector().setCurrentLocation(before);
        }
        assertTrue(Vector2f.sub(anchor.getLocation(), start, null).length() > 50f);
        // One frame behind at most: the script runs before the anchor moves on in a frame.
        assertEquals(anchor.getLocation().x, beacon.getLocation().x, 2f);
        assertEquals(anchor.getLocation().y, beacon.getLocation().y, 2f);
    }
}
