/*
 * Runs a static, id-keyed set of FWTimer objects from one combat plugin. Each frame every timer is
 * updated with the frame time. A timer found stopped is started again, unless it is marked
 * disposable and its count has reached maxCount, in which case it is dropped. The static methods
 * let any code add, replace, look up or remove timers by id. Because the map is static,
 * constructing the plugin or running init clears every timer, so timers must be added after the
 * engine has initialized this plugin.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import fw.lib.util.FWTimer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseTimerPlugin extends BaseEveryFrameCombatPlugin {
    /**
     * Shared by every instance; adding with an existing id replaces the old timer.
     */
    private static final Map<String, FWTimer> TIMERS = new HashMap<>();

    public BaseTimerPlugin() {
        TIMERS.clear();
    }

    @Override
    public void init(CombatEngineAPI engine) {
        TIMERS.clear();
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // Ids are collected here and removed after the loop, because removing from the HashMap
        // while iterating its key set would throw ConcurrentModificationException.
        List<String> removingIds = new LinkedList<>();
        for (String id : TIMERS.keySet()) {
            FWTimer timer = TIMERS.get(id);
            timer.update(amount);
            if (timer.isStopped()) {
                // A non-disposable timer restarts forever. With maxCount 3, a disposable timer is
                // restarted each time it stops while getCount is below 3, and is removed the first
                // time it stops with getCount at 3 or more.
                if (timer.disposable && timer.getCount() >= timer.maxCount) {
                    removingIds.add(id);
                    continue;
                } else if (timer.disposable) {
                    timer.restart();
                } else {
                    timer.start();
                }
            }
        }
        for (String id : removingIds) {
            TIMERS.remove(id);
        }
    }

    public static void add(String id, FWTimer timer) {
        TIMERS.put(id, timer);
    }

    public static void remove(String id) {
        TIMERS.remove(id);
    }

    /**
     * Returns null for an id that was never added or has already been removed.
     */
    public static FWTimer get(String id) {
        return TIMERS.get(id);
    }

    public static boolean contains(String id) {
        return TIMERS.containsKey(id);
    }

    /**
     * Returns a snapshot of the ids, so callers may add or remove timers while iterating it.
     */
    public static Collection<String> getPlugins() {
        return new ArrayList<>(TIMERS.keySet());
    }
}
