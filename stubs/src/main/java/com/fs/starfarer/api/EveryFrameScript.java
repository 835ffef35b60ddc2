/*
 * Part of the stand-in for the game: a script the game advances every frame.
 */
package com.fs.starfarer.api;

public interface EveryFrameScript {
    boolean isDone();

    boolean runWhilePaused();

    void advance(float amount);
}
