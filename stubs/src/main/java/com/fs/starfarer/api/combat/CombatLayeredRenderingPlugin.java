/*
 * Part of the stand-in for the game: something the combat engine draws in one or more layers.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public interface CombatLayeredRenderingPlugin {
    void advance(float amount);

    void cleanup();

    boolean isExpired();

    EnumSet<CombatEngineLayers> getActiveLayers();

    float getRenderRadius();

    void render(CombatEngineLayers layer, ViewportAPI viewport);
}
