/*
 * Part of the stand-in for the game: the plugin that answers reputation actions, and the result it gives.
 */
package com.fs.starfarer.api.campaign;

public interface ReputationActionResponsePlugin {

    class ReputationAdjustmentResult {
        public float delta;
    }
}
