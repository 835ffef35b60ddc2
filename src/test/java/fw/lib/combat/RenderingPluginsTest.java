/*
 * Tests the mod's layered rendering plugins (JOBS F3 FWParticleCombatPlugin, F4 FadeOut and
 * GLens) as the stand-in's combat engine advances them and draws them in the GL window's context:
 * particles go to a per-layer renderer whose groups stop when the battle ends; a fade-out sprite
 * loses alpha over its time and is dropped when it expires; the gravitational lens copies the
 * screen into a texture it makes on its first draw and deletes when it is cleaned up.
 */
package fw.lib.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.combat.CombatEngine;

import fw.lib.StandInGame;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

class RenderingPluginsTest {
    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        engine.endBattle();
    }

    @Test
    void particlesRenderInTheirLayerUntilTheBattleEnds() {
        FWParticleCombatPlugin.addSmoothParticle(CombatEngineLayers.ABOVE_PARTICLES, new Vector2f(10, 20),
                new Vector2f(), 30f, 1f, 0.1f, 2f, Color.CYAN);
        FWParticleCombatPlugin.addNebulaParticle(CombatEngineLayers.ABOVE_PARTICLES, new Vector2f(), new Vector2f(),
                40f, 3f, 0.1f, 0.5f, 2f, Color.RED);
        FWParticleRenderingPlugin plugin = FWParticleCombatPlugin.getRenderingPlugin(CombatEngineLayers.ABOVE_PARTICLES);
        assertEquals(1, engine.getLayeredRenderingPlugins().size());
        assertSame(plugin, engine.getLayeredRenderingPlugins().get(0));
        assertEquals(1, plugin.getParticleGroup().getSmoothParticles().getParticles().size());
        assertTrue(engine.getAnimations().contains(plugin.getParticleGroup().getNebulaParticles()));

        engine.advance(1f / 60f);
        engine.render();
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        engine.endBattle();
        assertTrue(plugin.getParticleGroup().getSmoothParticles().isStopped());
    }

    @Test
    void fadeOutLosesAlphaAndLeavesWhenItsTimeIsUp() {
        SpriteAPI sprite = Global.getSettings().getSprite("graphics/fwlib/blank.png");
        FadeOutRenderingPlugin fade = new FadeOutRenderingPlugin(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER,
                sprite, 1f, new Vector2f(0, 0));
        engine.addLayeredRenderingPlugin(fade);
        for (int i = 0; i < 30; i++) engine.advance(1f / 60f);
        engine.render();
        assertEquals(0.5f, sprite.getAlphaMult(), 0.02f);
        for (int i = 0; i < 31; i++) engine.advance(1f / 60f);
        assertFalse(engine.getLayeredRenderingPlugins().contains(fade));
    }

    @Test
    void gravitationalLensDrawsThroughItsShaderAndCleansUp() {
        GLensEffectRenderingPlugin lens = GLensEffectRenderingPlugin.addSimpleGLensEffect(40f, 100f, 2f);
        lens.location.set(20f, -10f);
        engine.render();
        assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
        assertTrue(lens.textureInitialized);
        assertTrue(GL11.glIsTexture(lens.screenTextureID));
        engine.endBattle();
        assertTrue(lens.isExpired());
        assertFalse(GL11.glIsTexture(lens.screenTextureID));
    }
}
