/*
 * Part of the stand-in for the game: the game's standard AI for fighters.
 */
package com.fs.starfarer.combat.ai;

public class FighterAI {
    private Object threatEvaluator;

    public Object getThreatEvaluator() {
        return threatEvaluator;
    }
}
