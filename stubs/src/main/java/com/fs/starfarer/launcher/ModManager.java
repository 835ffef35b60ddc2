/*
 * Part of the stand-in for the game: the launcher's list of installed mods, each registered with
 * its folder, in load order (a mod can be taken off the list again).
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.ModSpecAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModManager implements ModManagerAPI {
    private static final ModManager instance = new ModManager();

    private final Map<String, ModSpec> mods = new LinkedHashMap<>();

    public static ModManager getInstance() {
        return instance;
    }

    public void registerMod(String id, String path) {
        mods.put(id, new ModSpec(id, path));
    }

    public void unregisterMod(String id) {
        mods.remove(id);
    }

    public ModSpecAPI getModSpec(String id) {
        return mods.get(id);
    }

    public List<ModSpec> getEnabledMods() {
        return new ArrayList<>(mods.values());
    }

    @Override
    public boolean isModEnabled(String id) {
        return mods.containsKey(id);
    }

    public static class ModSpec implements ModSpecAPI {
        private final String id;
        private final String path;

        public ModSpec(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
