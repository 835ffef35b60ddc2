/*
 * Part of the stand-in for the game: the game's standard AI for ships.
 */
package com.fs.starfarer.combat.ai;

public class BasicShipAI {
    private Object threatEvaluator;

    public Object getThreatEvaluator() {
        return threatEvaluator;
    }
}
