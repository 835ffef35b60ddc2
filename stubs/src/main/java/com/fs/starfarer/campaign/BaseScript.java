/*
 * Part of the stand-in for the game: the base class of a script the sector runs every frame.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.EveryFrameScript;

public class BaseScript implements EveryFrameScript {
    public boolean isDone() {
        return false;
    }

    public boolean runWhilePaused() {
        return false;
    }

    public void advance(float amount) {
    }
}
