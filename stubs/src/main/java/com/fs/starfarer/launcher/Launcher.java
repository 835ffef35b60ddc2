/*
 * Part of the stand-in for the game: the launcher. It loads the mod in the folder it is started in
 * (mod_info.json) and, after it, the example mod that uses it (stubs/example), the specs, the GL
 * window and the mod plugin, then plays the game's part in order: application load, a new game,
 * campaign frames, a save and a load, a battle, then the console lines read from standard input.
 * It prints what happened.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.Factory;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.loading.CampaignSpecLoader;
import com.fs.starfarer.loading.Settings;
import com.fs.starfarer.loading.ShipSpecLoader;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.lazywizard.console.Console;
import org.json.JSONObject;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class Launcher {
    public static final String CORE_FOLDER = "stubs";
    public static final String EXAMPLE_FOLDER = "stubs/example";
    public static final String COMMON_FOLDER = "target/common";
    public static final String SAVE_FILE = "save.xml";
    public static final float FRAME = 1f / 60f;
    public static final int CAMPAIGN_FRAMES = 1800;

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        BaseModPlugin plugin = start(new File("."));
        plugin.onApplicationLoad();
        System.out.println("application load: done");
        newGame(plugin);
        System.out.println("new game: " + CampaignEngine.getInstance().getStarSystems().size() + " star systems, "
                + CampaignEngine.getInstance().getScripts().size() + " scripts");
        for (StarSystemAPI system : CampaignEngine.getInstance().getStarSystems()) {
            System.out.println("  " + ((StarSystem) system).getName() + " at " + system.getLocation() + ": "
                    + system.getAllEntities().size() + " entities, markets "
                    + Misc.getMarketsInLocation(system).stream().map(MarketAPI::getId).toList());
        }
        advanceCampaign(CAMPAIGN_FRAMES);
        System.out.println("campaign: " + CAMPAIGN_FRAMES + " frames, day " + Global.getSector().getClock().getDay());
        File save = save(plugin);
        System.out.println("saved: " + save.getPath() + "; common folder holds " + Arrays.toString(save.getParentFile().list()));
        load(plugin, save);
        System.out.println("loaded: " + CampaignEngine.getInstance().getScripts().size() + " scripts");
        BattleLauncher.run();
        readConsole(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        Display.destroy();
    }

    /**
     * Registers the mod and the example mod after it, loads the settings and specs, opens the GL
     * window, makes the mod's plugin.
     */
    public static BaseModPlugin start(File modFolder) throws Exception {
        JSONObject info = Settings.readJSON(new File(modFolder, "mod_info.json"));
        for (File folder : List.of(modFolder, new File(modFolder, EXAMPLE_FOLDER))) {
            JSONObject mod = Settings.readJSON(new File(folder, "mod_info.json"));
            ModManager.getInstance().registerMod(mod.getString("id"), folder.getAbsolutePath());
            System.out.println("mod " + mod.getString("id") + " loaded from " + folder.getPath());
        }
        Settings settings = new Settings(new File(modFolder, CORE_FOLDER), new File(modFolder, COMMON_FOLDER));
        Global.setSettings(settings);
        Global.setFactory(new Factory());
        ShipSpecLoader.loadAll(settings);
        CampaignSpecLoader.loadAll(settings);
        if (!Display.isCreated()) {
            Display.setDisplayMode(new DisplayMode(800, 600));
            Display.create();
        }
        Global.setCurrentState(GameState.TITLE);
        return (BaseModPlugin) Class.forName(info.getString("modPlugin")).getDeclaredConstructor().newInstance();
    }

    public static void newGame(BaseModPlugin plugin) throws Exception {
        CampaignEngine.newGame();
        plugin.onNewGame();
        plugin.onNewGameAfterProcGen();
        plugin.onNewGameAfterEconomyLoad();
        Global.setCurrentState(GameState.CAMPAIGN);
        plugin.onGameLoad(true);
    }

    public static void advanceCampaign(int frames) {
        for (int i = 0; i < frames; i++) CampaignEngine.getInstance().advance(FRAME);
    }

    /** Writes the sector's scripts with XStream, then lets the plugin save its own files. */
    public static File save(BaseModPlugin plugin) throws Exception {
        XStream xstream = newXStream(plugin);
        File file = new File(COMMON_FOLDER, SAVE_FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xstream.toXML(new ArrayList<>(CampaignEngine.getInstance().getScripts())).getBytes(StandardCharsets.UTF_8));
        plugin.afterGameSave();
        return file;
    }

    /** Puts the saved scripts back into the sector, then tells the plugin the game was loaded. */
    @SuppressWarnings("unchecked")
    public static void load(BaseModPlugin plugin, File file) throws Exception {
        XStream xstream = newXStream(plugin);
        List<EveryFrameScript> scripts = (List<EveryFrameScript>) xstream.fromXML(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        CampaignEngine.getInstance().getScripts().clear();
        CampaignEngine.getInstance().getScripts().addAll(scripts);
        plugin.onGameLoad(false);
    }

    /**
     * Runs each line typed on standard input as a console command: in combat while the battle
     * runs, and in the campaign once an empty line has ended the battle.
     */
    public static void readConsole(BufferedReader in) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                if (Global.getCombatEngine() != null) {
                    CombatEngine.getInstance().endBattle();
                    System.out.println("battle ended: console lines now run in the campaign");
                }
                continue;
            }
            try {
                Console.runCommand(line);
            } catch (RuntimeException ex) {
                Console.showMessage("Error: " + line.trim() + ": " + ex);
            }
        }
    }

    private static XStream newXStream(BaseModPlugin plugin) {
        // Names are written as they are: an alias such as FW_FCS stays FW_FCS in the save.
        XStream xstream = new XStream(new XppDriver(new XmlFriendlyNameCoder("_-", "_")));
        xstream.addPermission(AnyTypePermission.ANY);
        plugin.configureXStream(xstream);
        return xstream;
    }
}
