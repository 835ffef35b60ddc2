/*
 * Builds custom star systems at three generation stages, each running a new CustomSystem on its
 * own CSV: before procedural generation, after it, and after the economy loads.
 */
package fw.lib.world;

import com.fs.starfarer.api.campaign.SectorAPI;

import fw.lib.world.systems.CustomSystem;

public class FWModGen {
    public void generate(SectorAPI sector) {
        new CustomSystem().generate(sector, CustomSystem.CSV_PATH);
    }
    public void generateAfterProcGen(SectorAPI sector) {
        new CustomSystem().generate(sector, CustomSystem.CSV_PATH_AFTER_GEN);
    }
    public void generateAfterEconomyLoad(SectorAPI sector) {
        new CustomSystem().generate(sector, CustomSystem.CSV_PATH_AFTER_ECONOMY);
    }
}
