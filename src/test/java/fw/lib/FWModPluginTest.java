/*
 * Tests the mod's start as the game runs it (JOBS A1-A4, B1): application load, a new game, a
 * game load, a save and a load on the stand-in game, through FWModPlugin's hooks.
 */
package fw.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseMissionHub;
import com.fs.starfarer.launcher.Launcher;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.ShipSystemSpec;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.MethodNames;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.campaign.academy.FWMissionHub;
import fw.lib.campaign.save.FWCampaignSaves;
import fw.lib.config.FWConfig;
import fw.lib.fix.hullmods.ShieldAlwaysOnFix;
import fw.lib.fix.shipsystems.DarkenedGazeFix;
import fw.lib.shader.ShaderLoader;
import fw.lib.util.FWIDMap;
import fw.lib.util.LoadingUtils;
import fw.lib.util.MissionUtils;
import fw.lib.util.SaveUtils;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The tests share one started game through StandInGame, so application load and the new game each
 * happen once per run. A test that needs either step calls the StandInGame method for it, and what
 * it sees can include what earlier tests left.
 */
class FWModPluginTest {

    @Test
    void applicationLoadSetsUpTheLibrary() throws Exception {
        // The flag is set once application load has finished.
        StandInGame.applicationLoaded();
        assertTrue(FWModPlugin.isFinishOnApplicationLoad);
        // Name tables for the stand-in's version, and the mod's path from the mod manager.
        assertEquals("com/fs/starfarer/loading/specs/ShipHullSpec", CallNames.HULL_SPEC);
        assertNotNull(MethodNames.TEXTURE_FACTORY_ADD_TEXTURE);
        // The mod path resolves to the working directory, the folder StandInGame starts the
        // launcher from.
        assertEquals(new File(".").getAbsolutePath(), FWIDS.MOD_PATH);
        // Both fixes are installed on their specs.
        assertInstanceOf(ShieldAlwaysOnFix.class, ((HullModSpec) Global.getSettings().getHullModSpec("shield_always_on")).getEffect());
        assertEquals(DarkenedGazeFix.class.getName(), ((ShipSystemSpec) Global.getSettings().getShipSystemSpec("darkened_gaze")).getScriptClassName());
        // The config is read and its shader compiled and linked in the GL context.
        assertEquals(new Color(120, 200, 255, 255), FWConfig.PHASE_EFFECT_COLOR_1);
        assertTrue(FWConfig.COLORFUL_PHASE_HULLS.contains("core_phase"));
        assertNotNull(ShaderLoader.getShader("fw_glens"));
        // ID maps, d-mod lists, the skin and the random-fleet hull list.
        assertTrue(FWIDMap.SHIP_HULL_IDS.contains("core_frigate"));
        assertTrue(LoadingUtils.damageModIds.contains("core_dmod"));
        assertEquals(1500f, Global.getSettings().getHullSpec("fw_core_frigate_skin").getHitpoints());
        assertTrue(MissionUtils.hullSpecCanBeRandomGenList.contains(Global.getSettings().getHullSpec("core_frigate")));
        // A second call returns at once.
        FWModPlugin.checkOnApplicationLoad();
    }

    /**
     * The new game adds the test system and market and imports three bounty people. The admin runs
     * the market, and the contact is placed there with an FWMissionHub.
     */
    @Test
    void newGamePlacesPeopleAndGeneratesTheSystem() throws Exception {
        StandInGame.inNewGame();
        assertNotNull(Global.getSector().getStarSystem("FW Test System"));
        MarketAPI market = Global.getSector().getEconomy().getMarket("fw_test_market");
        assertNotNull(market);
        assertEquals(3, BountyDataImporter.PERSONS.size());
        PersonAPI contact = null;
        for (BountyDataImporter.FWBountyPerson person : BountyDataImporter.PERSONS) {
            if (person.id.equals("fw_contact")) contact = person.person;
            // Each person is matched by id: the admin is compared with the market's admin, and the
            // contact is kept for the checks after the loop.
            if (person.id.equals("fw_admin")) assertEquals(person.person, market.getAdmin());
        }
        assertTrue(market.getPeopleCopy().contains(contact));
        assertInstanceOf(FWMissionHub.class, BaseMissionHub.get(contact));
    }

    /**
     * onGameLoad runs on top of the new game, so every script that both steps add would show a
     * count above one.
     */
    @Test
    void gameLoadAddsEachCampaignScriptOnceAndSetsRelations() throws Exception {
        BaseModPlugin plugin = StandInGame.inNewGame();
        plugin.onGameLoad(false);
        Map<Class<?>, Integer> counts = new HashMap<>();
        // Counting by class makes a script added twice show up as a count of 2.
        for (EveryFrameScript script : Global.getSector().getScripts()) counts.merge(script.getClass(), 1, Integer::sum);
        assertEquals(9, counts.size());
        for (int count : counts.values()) assertEquals(1, count);
        // The game-load step leaves league and union at -0.5.
        assertEquals(-0.5f, Global.getSector().getFaction("league").getRelationship("union"), 1e-6);
    }

    /**
     * SaveUtils.save queues the value, and Launcher.save writes the save with a FW_FCS element and
     * a json file in common named from the save prefix, the player's name and the extension. The
     * pending values are cleared before loading, so the 5 must come back from what was saved.
     */
    @Test
    void saveWritesAliasesAndTheModFileAndLoadReadsThemBack() throws Exception {
        BaseModPlugin plugin = StandInGame.inNewGame();
        SaveUtils.save("fw_test", "label", 5);
        File save = Launcher.save(plugin);
        assertTrue(Files.readString(save.toPath()).contains("<FW_FCS"));
        String modFile = SaveUtils.FW_SAVE_FILE_NAME + Global.getSector().getPlayerPerson().getNameString() + SaveUtils.JSON;
        assertTrue(Global.getSettings().fileExistsInCommon(modFile));

        SaveUtils.SAVE_PENDING.clear();
        Launcher.load(plugin, save);
        assertEquals(5, SaveUtils.load("fw_test", "label"));
    }

    /**
     * The campaign is advanced ten steps so its scripts run. The public value must then survive a
     * save and a load, and the tracker holding it must still be active.
     */
    @Test
    void publicSavesLiveInTheCampaignScriptAndSurviveASave() throws Exception {
        BaseModPlugin plugin = StandInGame.inNewGame();
        SaveUtils.addToPublic("fw_public", "kept");
        Launcher.advanceCampaign(10);
        Launcher.load(plugin, Launcher.save(plugin));
        assertEquals("kept", SaveUtils.loadFromPublic("fw_public"));
        assertFalse(FWCampaignSaves.getTracker().isDone());
    }
}
