/*
 * Part of the stand-in for the game: the data a missile is built from.
 */
package com.fs.starfarer.api.loading;

public interface MissileSpecAPI {
    boolean isRenderTargetIndicator();
}
