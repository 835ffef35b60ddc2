/*
 * Connects the library to the game's mod lifecycle: each overridden hook forwards to a public
 * static check method, so the same work can also be started directly. Application load runs once
 * per process behind a flag and sets up native calls, configuration, loaders and spec changes.
 * New-game hooks reset bounty data and generate world content in stages. Every game load refreshes
 * faction, bounty and save data and makes sure the campaign scripts are present, while saving
 * hands off to SaveUtils. The XStream hook gives saved classes short aliases.
 */
package fw.lib;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.launcher.ModManager;
import com.thoughtworks.xstream.XStream;

import fw.lib.calllib.CallUtils;
import fw.lib.campaign.BuiltInModUnlockManager;
import fw.lib.campaign.CampaignModuleScript;
import fw.lib.campaign.ItemRemoveScript;
import fw.lib.campaign.OPOverrideDebuffScript;
import fw.lib.campaign.RandomEventScript;
import fw.lib.campaign.SynchroRelationship;
import fw.lib.campaign.academy.BountyDataImporter;
import fw.lib.campaign.academy.BountyMission;
import fw.lib.campaign.academy.FWBountyTracker;
import fw.lib.campaign.academy.FWMissionTracker;
import fw.lib.campaign.save.FWCampaignSaves;
import fw.lib.config.FWConfig;
import fw.lib.fix.FWFixer;
import fw.lib.loading.HullSpecWeaponSlotModifier;
import fw.lib.test.HullSlotTypeRateCalculator;
import fw.lib.util.FWIDMap;
import fw.lib.util.LinkageUtils;
import fw.lib.util.LoadingUtils;
import fw.lib.util.MissionUtils;
import fw.lib.util.SaveUtils;
import fw.lib.world.FWFactionSetting;
import fw.lib.world.FWModGen;
import fw.lib.world.systems.CustomSystem;

import org.apache.log4j.Logger;

public class FWModPlugin extends BaseModPlugin {
    public static final Logger log = Logger.getLogger(FWModPlugin.class);

    public void onApplicationLoad() throws Exception {
        checkOnApplicationLoad();
    }

    public static boolean isFinishOnApplicationLoad = false;
    /**
     * Guarded by isFinishOnApplicationLoad, so a second call returns at once. The flag is set only
     * after every step returns. If any step throws, the exception propagates with the flag still
     * false, and the next call starts again from initCallUtils, repeating the steps that had
     * already succeeded.
     */
    public static void checkOnApplicationLoad() throws Exception {

        if (isFinishOnApplicationLoad) return;

        // Runs before the fixers, config and loaders, so the native library and its name table are
        // in place before any of them start.
        initCallUtils();

        FWFixer.fixAll();
        FWConfig.loadAll();
        FWIDMap.loadAll();
        LoadingUtils.init();
        MissionUtils.init();
        HullSpecWeaponSlotModifier.modifyAllScripts();
        FWFactionSetting.importSettings();
        LinkageUtils.init();

        // Runs on every application load, as the last step before the flag is set, with no
        // condition around it.
        HullSlotTypeRateCalculator.test();

        isFinishOnApplicationLoad = true;

    }
    public static void initCallUtils() {
        // The version string is logged, then passed to CallUtils.loadNamesFromJSON, so the log
        // shows which version the names were loaded for.
        String gameVersion = Global.getSettings().getGameVersion();
        log.info("Game Version - " + gameVersion);

        CallUtils.loadNamesFromJSON(gameVersion);

        String modPath = ModManager.getInstance().getModSpec(FWIDS.MOD_ID).getPath();

        // normalize Windows path separators
        StringBuilder sb = new StringBuilder();
        // Each backslash becomes a forward slash and every other character is copied, so a path
        // like a\b\c becomes a/b/c, and a path without backslashes comes through unchanged.
        for (int i = 0; i < modPath.length(); i++) {
            char ch = modPath.charAt(i);
            if (ch == '\\') {
                sb.append('/');
            } else {
                sb.append(ch);
            }
        }

        FWIDS.MOD_PATH = sb.toString();

        // The library file is looked up in the mod's own jars folder, under the file name this
        // system gives the library (fwlib-callutils.dll on Windows, libfwlib-callutils.so on Linux).
        // System.load takes a complete file name rather than a library name, and it throws
        // UnsatisfiedLinkError if the file cannot be loaded, which aborts checkOnApplicationLoad
        // before its flag is set.
        String relativePath = FWIDS.MOD_PATH + "/" + CallUtils.LIBRARY_PATH;
        System.load(relativePath);
    }

    public void onNewGame() {
        checkOnNewGameLoad();
    }

    public static boolean finishOnNewGameLoad = false;
    /**
     * BountyDataImporter.afresh is also called from checkOnGameLoad, so the same reset happens at
     * both points.
     */
    public static void checkOnNewGameLoad() {
        BountyDataImporter.afresh();
    }

    public void onNewGameAfterProcGen() {
        checkOnNewGameLoadAfterProcGen();
    }
    public static boolean finishOnNewGameLoadAfterProcGen = false;
    public static void checkOnNewGameLoadAfterProcGen() {
        // One FWModGen instance runs generate and then generateAfterProcGen on the current sector,
        // in that order. checkOnNewGameAfterEconomyLoad builds its own instance, so nothing held
        // in this one carries over to that step.
        FWModGen modGen = new FWModGen();
        modGen.generate(Global.getSector());
        modGen.generateAfterProcGen(Global.getSector());

    }

    public void onNewGameAfterEconomyLoad() {
        checkOnNewGameAfterEconomyLoad();
    }
    public static boolean finishOnNewGameAfterEconomyLoad = false;
    public static void checkOnNewGameAfterEconomyLoad() {
        FWModGen modGen = new FWModGen();
        modGen.generateAfterEconomyLoad(Global.getSector());

        // Runs after generateAfterEconomyLoad has finished, and CustomSystem.resetAdmins comes
        // after it.
        BountyDataImporter.setAllPeopleToMarket();
        CustomSystem.resetAdmins();

    }
    public void onGameLoad(boolean newGame) {
        checkOnGameLoad(newGame);
    }
    public static boolean finishOnGameLoad = false;
    public static void checkOnGameLoad(boolean newGame) {
        // newGame is passed only to FWFactionSetting; the remaining steps run the same way for new
        // and loaded games.
        FWFactionSetting.setRelationshipOnGameLoad(newGame);

        BountyDataImporter.afresh();
        new RandomEventScript().afresh();

        SaveUtils.loadWithGame();

        // Runs last, after SaveUtils.loadWithGame.
        syncScripts();

    }

    public void afterGameSave() {
        checkAfterGameSave();
    }
    public static boolean finishAfterGameSave = false;
    public static void checkAfterGameSave() {
        SaveUtils.saveWithGame();
    }
    
    public void configureXStream(XStream x) {
        checkConfigureXStream(x);
    }
    public static boolean finishConfigureXStream = false;
    public static void checkConfigureXStream(XStream x) {
        // The alias strings become the element names for these classes in saved data, so changing
        // one stops XStream from matching data that was saved under the old alias.
        x.alias("FW_FCS", FWCampaignSaves.class);
        x.alias("FW_BM", BountyMission.class);
        x.alias("FW_BT", FWBountyTracker.class);
        x.alias("FW_MT", FWMissionTracker.class);

    }

    /**
     * Adds each campaign script only when the sector does not already have one of that class.
     * Because of this check, calling it on every load leaves the scripts already in the sector in
     * place and adds only the missing ones.
     */
    public static void syncScripts() {
        if (!Global.getSector().hasScript(FWCampaignSaves.class)) {
            Global.getSector().addScript(new FWCampaignSaves());
        }
        if (!Global.getSector().hasScript(RandomEventScript.class)) {
            Global.getSector().addScript(new RandomEventScript());
        }
        if (!Global.getSector().hasScript(SynchroRelationship.class)) {
            Global.getSector().addScript(new SynchroRelationship());
        }
        if (!Global.getSector().hasScript(FWBountyTracker.class)) {
            Global.getSector().addScript(new FWBountyTracker());
        }
        if (!Global.getSector().hasScript(FWMissionTracker.class)) {
            Global.getSector().addScript(new FWMissionTracker());
        }
        if (!Global.getSector().hasScript(CampaignModuleScript.class)) {
            Global.getSector().addScript(new CampaignModuleScript());
        }
        if (!Global.getSector().hasScript(BuiltInModUnlockManager.class)) {
            Global.getSector().addScript(new BuiltInModUnlockManager());
        }
        if (!Global.getSector().hasScript(ItemRemoveScript.class)) {
            Global.getSector().addScript(new ItemRemoveScript());
        }
        if (!Global.getSector().hasScript(OPOverrideDebuffScript.class)) {
            Global.getSector().addScript(new OPOverrideDebuffScript());
        }

    }
}
