/*
 * Part of the stand-in for the game: a layered rendering plugin that draws nothing until extended.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    @Override
    public void advance(float amount) {
    }

    @Override
    public void cleanup() {
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.noneOf(CombatEngineLayers.class);
    }

    @Override
    public float getRenderRadius() {
        return 0;
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
    }
}
