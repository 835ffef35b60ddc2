/*
 * Drives a static list of combat plugins from one registered plugin, forwarding advance, both
 * render calls and pre-control input to each. add calls the plugin's init and queues it, and
 * remove queues it for removal. Both queues are applied only after the advance loop, so plugins
 * may add or remove plugins, themselves included, while being advanced without disturbing the
 * iteration. Construction and init empty the active list only, so additions and removals queued
 * before that still apply at the next advance.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.util.ArrayList;
import java.util.List;

public class DisposableCombatPluginManager extends BaseEveryFrameCombatPlugin {
    /**
     * The active plugins, in the order they were added; a plugin added twice appears twice and is
     * advanced twice per frame.
     */
    private static final List<EveryFrameCombatPlugin> PLUGINS = new ArrayList<>();
    private static final List<EveryFrameCombatPlugin> PENDING_LIST = new ArrayList<>();
    private static final List<EveryFrameCombatPlugin> REMOVING_LIST = new ArrayList<>();

    public DisposableCombatPluginManager() {
        PLUGINS.clear();
    }

    @Override
    public void init(CombatEngineAPI engine) {
        PLUGINS.clear();
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // A plugin that removes itself during this loop is still advanced to the end of this frame
        // and leaves the list just after.
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            plugin.advance(amount, events);
        }
        // Additions are applied before removals, so a plugin added and removed in the same frame
        // never becomes active; removeAll drops every equal entry, duplicates included.
        PLUGINS.addAll(PENDING_LIST);
        PENDING_LIST.clear();
        PLUGINS.removeAll(REMOVING_LIST);
        REMOVING_LIST.clear();
    }

    @Override
    public void renderInUICoords(ViewportAPI viewport) {
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            plugin.renderInUICoords(viewport);
        }
    }

    @Override
    public void renderInWorldCoords(ViewportAPI viewport) {
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            plugin.renderInWorldCoords(viewport);
        }
    }

    @Override
    public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            plugin.processInputPreCoreControls(amount, events);
        }
    }

    /**
     * init is called at once with the current combat engine, but the plugin only starts receiving
     * advance and render calls after the next manager advance moves it into the active list.
     */
    public static void add(EveryFrameCombatPlugin plugin) {
        plugin.init(Global.getCombatEngine());
        PENDING_LIST.add(plugin);
    }

    public static void remove(EveryFrameCombatPlugin plugin) {
        REMOVING_LIST.add(plugin);
    }

    /**
     * Only the active list is checked, so a plugin added this frame reports false until the next
     * advance has moved it in.
     */
    public static boolean contains(EveryFrameCombatPlugin plugin) {
        return PLUGINS.contains(plugin);
    }

    public static List<EveryFrameCombatPlugin> getPluginsCopy() {
        return new ArrayList<>(PLUGINS);
    }

    /**
     * Matches the exact runtime class, so instances of subclasses of klass are not returned.
     */
    public static <T extends EveryFrameCombatPlugin> List<T> getPluginsOfClass(Class<T> klass) {
        List<T> plugins = new ArrayList<>();
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            if (plugin.getClass() == klass) {
                plugins.add((T) plugin);
            }
        }
        return plugins;
    }

    /**
     * Only DisposableCombatPlugin instances are considered; returns the earliest-added match, or
     * null when none has the id.
     */
    public static EveryFrameCombatPlugin getFirstPluginById(String id){
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            if(plugin instanceof DisposableCombatPlugin){
                DisposableCombatPlugin disposablePlugin=(DisposableCombatPlugin) plugin;
                if(disposablePlugin.getId().equals(id)){
                    return plugin;
                }
            }
        }
        return null;
    }

    /**
     * Same matching as getFirstPluginById, but collects every match in list order and gives an
     * empty list when none match.
     */
    public static List<EveryFrameCombatPlugin> getAllPluginById(String id){
        List<EveryFrameCombatPlugin> plugins=new ArrayList<>();
        for (EveryFrameCombatPlugin plugin : PLUGINS) {
            if(plugin instanceof DisposableCombatPlugin){
                DisposableCombatPlugin disposablePlugin=(DisposableCombatPlugin) plugin;
                if(disposablePlugin.getId().equals(id)){
                    plugins.add(plugin);
                }
            }
        }
        return plugins;
    }
}
