/*
 * Part of the stand-in for the game: the base class of a mod's plugin, called at load and save points.
 */
package com.fs.starfarer.api;

import com.thoughtworks.xstream.XStream;

public class BaseModPlugin {
    public void onApplicationLoad() throws Exception {
    }

    public void onNewGame() {
    }

    public void onNewGameAfterProcGen() {
    }

    public void onNewGameAfterEconomyLoad() {
    }

    public void onGameLoad(boolean newGame) {
    }

    public void afterGameSave() {
    }

    public void configureXStream(XStream x) {
    }
}
