/*
 * Part of the stand-in for the game: the launcher's list of installed mods.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.ModSpecAPI;

public class ModManager {
    private static final ModManager instance = new ModManager();

    public static ModManager getInstance() {
        return instance;
    }

    public ModSpecAPI getModSpec(String id) {
        return null;
    }
}
