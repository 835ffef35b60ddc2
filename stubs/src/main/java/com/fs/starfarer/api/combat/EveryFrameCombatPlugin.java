/*
 * Part of the stand-in for the game: a plugin the combat engine runs every frame.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

public interface EveryFrameCombatPlugin {
    void init(CombatEngineAPI engine);

    void advance(float amount, List<InputEventAPI> events);

    void processInputPreCoreControls(float amount, List<InputEventAPI> events);

    void renderInWorldCoords(ViewportAPI viewport);

    void renderInUICoords(ViewportAPI viewport);
}
