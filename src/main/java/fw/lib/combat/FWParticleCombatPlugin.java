/*
 * Adds particles to the combat engine by layer, through one FWParticleRenderingPlugin per
 * CombatEngineLayers value. The plugin for a layer is created and registered with the engine the
 * first time that layer is asked for. Each add method takes that plugin's FWParticleGroup and
 * builds a particle of the matching kind. It sets the particle's ramp-up, maximum age, position
 * and velocity, then appends it to the group for that kind. Nebula variants differ in sprite
 * sheet, blend mode and the constructor's last two flags.
 */
package fw.lib.combat;

import com.fs.graphics.particle.DynamicParticleGroup;
import com.fs.graphics.particle.NebulaParticle;
import com.fs.graphics.particle.NegativeParticle;
import com.fs.graphics.particle.SmoothParticle;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.renderers.fx.DetailedSmokeParticle;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class FWParticleCombatPlugin extends BaseEveryFrameCombatPlugin {
    /**
     * Static and shared by every caller, so it lives across battles and must be reset whenever a
     * new engine starts.
     */
    public final static Map<CombatEngineLayers, FWParticleRenderingPlugin> MAP = new HashMap<>();

    @Override
    public void init(CombatEngineAPI engine) {
        // Clearing here drops plugins registered with an earlier engine. The first request in a
        // new battle then creates and registers new ones with the current engine.
        MAP.clear();
    }


    /**
     * Lazily creates and registers one plugin per layer, so repeated calls for the same layer
     * return the same plugin and register it only once.
     */
    public static FWParticleRenderingPlugin getRenderingPlugin(CombatEngineLayers layer) {
        FWParticleRenderingPlugin fxPlugin = MAP.get(layer);
        if (fxPlugin == null) {
            fxPlugin = new FWParticleRenderingPlugin(layer);
            Global.getCombatEngine().addLayeredRenderingPlugin(fxPlugin);
            MAP.put(layer, fxPlugin);
        }
        return fxPlugin;
    }

    public static FWParticleGroup getParticleGroup(CombatEngineLayers layer) {
        return getRenderingPlugin(layer).getParticleGroup();
    }

    public static void addSmoothParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getSmoothParticles();
        SmoothParticle p = new SmoothParticle(color, size);
        // rampUpFraction goes to setRampUpPeriod and totalDuration to setMaxAge unchanged.
        // brightness is not passed to the particle.
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNegativeParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float rampUpFraction, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getNegativeParticles();
        NegativeParticle p = new NegativeParticle(color, size);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNebulaParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        // Same as the full overload with expandAsSqrt false.
        addNebulaParticle(layer, loc, vel, size, endSizeMult, rampUpFraction, fullBrightnessFraction, totalDuration, color, false);
    }

    public static void addNebulaParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        DynamicParticleGroup group = getParticleGroup(layer).getNebulaParticles();
        // The end size is size times endSizeMult. For example, size 40 with endSizeMult 3 grows
        // toward 120.
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "nebula_particles"), color, size, size * endSizeMult, fullBrightnessFraction, false, expandAsSqrt);
        // GL_SRC_ALPHA with GL_ONE is additive blending, so these particles only brighten what
        // lies under them.
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNebulaSmoothParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        // Delegates with expandAsSqrt false.
        addNebulaSmoothParticle(layer, loc, vel, size, endSizeMult, rampUpFraction, fullBrightnessFraction, totalDuration, color, false);
    }

    public static void addNebulaSmoothParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        DynamicParticleGroup group = getParticleGroup(layer).getNebulaSmoothParticles();
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "nebula_particles2"), color, size, size * endSizeMult, fullBrightnessFraction, false, expandAsSqrt);
        // Only this kind calls rerollTile(2, 2), and it uses the nebula_particles2 sprite.
        p.rerollTile(2, 2);
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addSwirlyNebulaParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        DynamicParticleGroup group = getParticleGroup(layer).getSwirlyNebulaParticles();
        // Same setup as addNebulaParticle, but drawn from the fx_particles2 sheet into the swirly
        // group.
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "fx_particles2"), color, size, size * endSizeMult, fullBrightnessFraction, false, expandAsSqrt);
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNebulaSmokeParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getNebulaSmokeParticles();
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "nebula_particles"), color, size, size * endSizeMult, fullBrightnessFraction, false, false);
        // GL_ONE_MINUS_SRC_ALPHA is ordinary alpha blending, so unlike the additive kinds this
        // smoke can darken the scene. It is also the only nebula kind that fixes expandAsSqrt to
        // false.
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNegativeNebulaParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getNegativeNebulaParticles();
        // The two negative kinds pass true as the constructor's sixth argument where the others
        // pass false, and they go into their own groups.
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "nebula_particles"), color, size, size * endSizeMult, fullBrightnessFraction, true, false);
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addNegativeSwirlyNebulaParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getNegativeSwirlyNebulaParticles();
        NebulaParticle p = new NebulaParticle(Global.getSettings().getSpriteName("misc", "fx_particles2"), color, size, size * endSizeMult, fullBrightnessFraction, true, false);
        p.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        p.setRampUpPeriod(rampUpFraction);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addSmoothParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float brightness, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getSmoothParticles();
        SmoothParticle p = new SmoothParticle(color, size);
        // Unlike the longer overload, this one sets no ramp-up period and does not pass
        // brightness.
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        group.add(p);
    }

    public static void addSmokeParticle(CombatEngineLayers layer, Vector2f loc, Vector2f vel, float size, float dummy, float totalDuration, Color color) {
        DynamicParticleGroup group = getParticleGroup(layer).getSmokeParticles();
        // The end size is fixed at 1.25 times size, so a size of 40 ends at 50.
        DetailedSmokeParticle p = new DetailedSmokeParticle(color, size, size * 1.25f);
        // The start angle is random in [0, 360) and the spin rate in [-70, 70), so repeated puffs
        // do not look alike.
        p.setAngle((float) Math.random() * 360f);
        p.setRotationSpeed((float) Math.random() * 140f - 70f);
        p.setMaxAge(totalDuration);
        p.setPos(loc.x, loc.y);
        p.setVel(vel.x, vel.y);
        // The ramp-up is random in [0, 0.5), so puffs made in the same frame fade in unevenly.
        p.setRampUpPeriod(0.5f * (float) Math.random());
        group.add(p);
    }
}
