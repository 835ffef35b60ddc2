/*
 * Test helper: starts the stand-in game once per test run the way its launcher does (mod folder,
 * settings, specs, GL window, the mod plugin), and plays application load and a new game once, so
 * each test class can begin at the step it needs.
 */
package fw.lib;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.launcher.Launcher;

import java.io.File;

public class StandInGame {
    private static BaseModPlugin plugin;
    private static boolean applicationLoaded;
    private static boolean newGameStarted;

    public static synchronized BaseModPlugin started() throws Exception {
        if (plugin == null) plugin = Launcher.start(new File("."));
        return plugin;
    }

    public static synchronized BaseModPlugin applicationLoaded() throws Exception {
        started();
        if (!applicationLoaded) {
            plugin.onApplicationLoad();
            applicationLoaded = true;
        }
        return plugin;
    }

    public static synchronized BaseModPlugin inNewGame() throws Exception {
        applicationLoaded();
        if (!newGameStarted) {
            Launcher.newGame(plugin);
            newGameStarted = true;
        }
        // The sample event rolls only where RandomEventScriptTest reads it back: its dialog would
        // pause the sector under another test.
        fw.lib.campaign.RandomEventScript.events.clear();
        return plugin;
    }

    /**
     * A new battle on the stand-in's combat engine, after application load: the battle before it
     * ends, and the new one starts with the combat plugins the mods' data names.
     */
    public static synchronized com.fs.starfarer.combat.CombatEngine inBattle() throws Exception {
        applicationLoaded();
        if (com.fs.starfarer.combat.CombatEngine.getInstance() != null) com.fs.starfarer.combat.CombatEngine.getInstance().endBattle();
        return com.fs.starfarer.combat.CombatEngine.startBattle(new com.fs.starfarer.api.combat.BattleCreationContext());
    }
}
