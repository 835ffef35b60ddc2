/*
 * Draws one sprite centered at a location on a chosen layer for a fixed duration, setting its
 * alpha each frame from an FWTimer started in the constructor. It reports itself expired once that
 * timer stops, so the engine can drop it.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import fw.lib.util.FWTimer;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class FadeOutRenderingPlugin extends BaseCombatLayeredRenderingPlugin
{
    /**
     * You can set this field to make fade out effect more transparent, then it will be originally.
     */
    public float alphaMult = 1f;

    public SpriteAPI sprite;
    public FWTimer timer;
    public CombatEngineLayers layer;
    /**
     * Held by reference, so moving the caller's vector moves the drawn sprite.
     */
    public Vector2f location;

    public FadeOutRenderingPlugin(CombatEngineLayers layer, SpriteAPI sprite, float duration, Vector2f location)
    {
        this.sprite = sprite;
        this.timer = new FWTimer(duration);
        this.layer = layer;
        this.location = location;

        timer.start();
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers()
    {
        return EnumSet.of(layer);
    }

    @Override
    public boolean isExpired()
    {
        return timer.isStopped();
    }

    @Override
    public float getRenderRadius()
    {
        return Float.MAX_VALUE;
    }

    @Override
    public void advance(float amount)
    {
        // While combat is paused the timer is not updated, so the fade holds its current alpha.
        if (Global.getCombatEngine().isPaused()) return;

        timer.update(amount);
    }

    public float getAlphaNonMult()
    {
        // Guards the division below when the duration was 0, giving a fully transparent sprite.
        if (timer.getInterval() == 0f) return 0f;

        // Alpha is the ratio of the timer's last time to its interval; for example, a getLastTime
        // of 1 on a 2 second interval gives 0.5.
        return timer.getLastTime() / timer.getInterval();
    }

    @Override
    public void render(CombatEngineLayers combatEngineLayers, ViewportAPI viewportAPI)
    {
        // Scaled by alphaMult, so a value of 0.5 halves the alpha at every point of the fade.
        final float alpha = getAlphaNonMult() * alphaMult;

        sprite.setAlphaMult(alpha);
        sprite.renderAtCenter(location.x, location.y);
    }
}
