/*
 * Owns nine DynamicParticleGroup instances, creates them together and registers each with the
 * current CombatEngine on construction. Callers reach individual groups through the getters to add
 * particles, while render and stop act on all nine at once. Registration alone does not draw
 * anything: a caller such as a layered rendering plugin must call render each frame, and stop when
 * the effect ends.
 */
package fw.lib.combat;

import com.fs.graphics.particle.DynamicParticleGroup;
import com.fs.starfarer.combat.CombatEngine;

/**
 * Set of particle groups that are registered as animations in the CombatEngine and rendered together.
 */
public class FWParticleGroup
{
    /**
     * Each group is final and created once, so the instance a getter returns is the same one that
     * is registered, rendered and stopped.
     */
    private final DynamicParticleGroup smoothParticles;

    private final DynamicParticleGroup swirlyNebulaParticles;
    private final DynamicParticleGroup negativeSwirlyNebulaParticles;

    private final DynamicParticleGroup nebulaParticles;
    private final DynamicParticleGroup negativeNebulaParticles;
    private final DynamicParticleGroup nebulaSmokeParticles;
    private final DynamicParticleGroup negativeParticles;
    private final DynamicParticleGroup nebulaSmoothParticles;
    private final DynamicParticleGroup smokeParticles;

    /**
     * Must run while CombatEngine.getInstance() returns the active engine, because registration
     * happens here and nowhere else.
     */
    public FWParticleGroup()
    {
        smoothParticles = new DynamicParticleGroup();
        swirlyNebulaParticles = new DynamicParticleGroup();
        negativeSwirlyNebulaParticles = new DynamicParticleGroup();
        nebulaParticles = new DynamicParticleGroup();
        negativeNebulaParticles = new DynamicParticleGroup();
        nebulaSmokeParticles = new DynamicParticleGroup();
        negativeParticles = new DynamicParticleGroup();
        nebulaSmoothParticles = new DynamicParticleGroup();
        smokeParticles = new DynamicParticleGroup();

        // The engine instance is fetched once and reused for all nine registrations.
        final CombatEngine engine = CombatEngine.getInstance();
        engine.addAnimation(smoothParticles);
        engine.addAnimation(swirlyNebulaParticles);
        engine.addAnimation(negativeSwirlyNebulaParticles);
        engine.addAnimation(nebulaParticles);
        engine.addAnimation(negativeNebulaParticles);
        engine.addAnimation(nebulaSmokeParticles);
        engine.addAnimation(negativeParticles);
        engine.addAnimation(nebulaSmoothParticles);
        engine.addAnimation(smokeParticles);
    }

    /**
     * Groups are drawn in a fixed order, so particles in later groups, ending with smoke, are
     * drawn after and therefore over those in earlier groups. Both offsets are passed unchanged to
     * every group.
     */
    public void render(float offsetX, float offsetY)
    {
        smoothParticles.render(offsetX, offsetY);
        swirlyNebulaParticles.render(offsetX, offsetY);
        negativeSwirlyNebulaParticles.render(offsetX, offsetY);
        nebulaParticles.render(offsetX, offsetY);
        negativeNebulaParticles.render(offsetX, offsetY);
        nebulaSmokeParticles.render(offsetX, offsetY);
        negativeParticles.render(offsetX, offsetY);
        nebulaSmoothParticles.render(offsetX, offsetY);
        smokeParticles.render(offsetX, offsetY);
    }

    /**
     * Stops every group in the same order as rendering. The fields still hold the groups
     * afterwards, and their getters still return them.
     */
    public void stop()
    {
        smoothParticles.stop();
        swirlyNebulaParticles.stop();
        negativeSwirlyNebulaParticles.stop();
        nebulaParticles.stop();
        negativeNebulaParticles.stop();
        nebulaSmokeParticles.stop();
        negativeParticles.stop();
        nebulaSmoothParticles.stop();
        smokeParticles.stop();
    }

    /**
     * The getters return the live groups rather than copies, so particles added through them
     * appear in the next render call.
     */
    public DynamicParticleGroup getSmokeParticles()
    {
        return smokeParticles;
    }

    public DynamicParticleGroup getSwirlyNebulaParticles()
    {
        return swirlyNebulaParticles;
    }

    public DynamicParticleGroup getNegativeSwirlyNebulaParticles()
    {
        return negativeSwirlyNebulaParticles;
    }

    public DynamicParticleGroup getNebulaParticles()
    {
        return nebulaParticles;
    }

    public DynamicParticleGroup getNegativeNebulaParticles()
    {
        return negativeNebulaParticles;
    }

    public DynamicParticleGroup getNebulaSmoothParticles()
    {
        return nebulaSmoothParticles;
    }

    public DynamicParticleGroup getNebulaSmokeParticles()
    {
        return nebulaSmokeParticles;
    }

    public DynamicParticleGroup getNegativeParticles()
    {
        return negativeParticles;
    }

    public DynamicParticleGroup getSmoothParticles()
    {
        return smoothParticles;
    }
}
