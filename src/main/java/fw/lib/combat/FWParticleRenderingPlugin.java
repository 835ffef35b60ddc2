/*
 * Layered rendering plugin that owns one FWParticleGroup and draws all of its groups in the single
 * layer given at construction, stopping them when the engine cleans the plugin up.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ViewportAPI;

import java.util.EnumSet;

/**
 * Rendering plugin for {@link FWParticleGroup} to render every particle of it in same layer.
 */
public class FWParticleRenderingPlugin extends BaseCombatLayeredRenderingPlugin
{
    public final CombatEngineLayers layer;
    public final FWParticleGroup particleGroup;

    public FWParticleRenderingPlugin(CombatEngineLayers layer)
    {
        // Creating the group registers its particle groups with the combat engine, so this plugin
        // must be built while combat is running.
        particleGroup = new FWParticleGroup();
        this.layer = layer;
    }

    @Override
    public void advance(float amount)
    {
        // Do nothing for now
    }

    @Override
    public void cleanup()
    {
        particleGroup.stop();
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers()
    {
        return EnumSet.of(layer);
    }

    @Override
    public float getRenderRadius()
    {
        // A very large radius keeps the plugin from being culled wherever the particles are.
        return 100000000f;
    }

    @Override
    public void render(CombatEngineLayers combatEngineLayers, ViewportAPI viewportAPI)
    {
        // No offset is applied to any group.
        particleGroup.render(0f, 0f);
    }

    public FWParticleGroup getParticleGroup()
    {
        return particleGroup;
    }

    public CombatEngineLayers getLayer()
    {
        return layer;
    }
}
