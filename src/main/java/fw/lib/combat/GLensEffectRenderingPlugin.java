/*
 * Draws a gravitational lens distortion around a world location. It copies the screen pixels of a
 * square around that location into a texture, then draws the square back over the same area
 * through the fw_glens shader, with radii scaled to the current zoom. The static helper creates
 * the plugin with given radii and distortion and adds it to the combat engine; the location field
 * then decides where it is drawn. The plugin counts as expired only after cleanup has run and
 * deleted the texture.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ViewportAPI;

import fw.lib.shader.ShaderLoader;
import fw.lib.shader.ShaderProgram;

import java.nio.IntBuffer;
import java.util.EnumSet;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.vector.Vector2f;

/**
 * Gravitational lens shader effect around a location.
 */
public class GLensEffectRenderingPlugin extends BaseCombatLayeredRenderingPlugin
{
    /**
     * The location stays at the origin until the caller sets it on the returned plugin.
     */
    public static GLensEffectRenderingPlugin addSimpleGLensEffect(float horizonRadius, float maxDist, float distortion)
    {
        GLensEffectRenderingPlugin effectPlugin = new GLensEffectRenderingPlugin();
        effectPlugin.horizonRadius = horizonRadius;
        effectPlugin.maxDist = maxDist;
        effectPlugin.distortion = distortion;
        Global.getCombatEngine().addLayeredRenderingPlugin(effectPlugin);
        return effectPlugin;
    }

    public float horizonRadius = 40f;
    public float maxDist = 200f;
    public float distortion = 2f;
    public Vector2f location = new Vector2f();

    public ShaderProgram shader;
    protected boolean isDone = false;
    protected int screenTextureID = -1;
    protected boolean textureInitialized = false;

    public GLensEffectRenderingPlugin()
    {
        shader = ShaderLoader.getShader("fw_glens");
    }

    @Override
    public void cleanup()
    {
        GL11.glDeleteTextures(screenTextureID);
        isDone = true;
    }

    @Override
    public boolean isExpired()
    {
        return isDone;
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers()
    {
        return EnumSet.of(CombatEngineLayers.ABOVE_PARTICLES);
    }

    @Override
    public float getRenderRadius()
    {
        return Float.MAX_VALUE;
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport)
    {
        final CombatEngineAPI engine = Global.getCombatEngine();
        final ViewportAPI vp = engine.getViewport();

        final float screenX = viewport.convertWorldXtoScreenX(location.x);
        final float screenY = viewport.convertWorldYtoScreenY(location.y);

        // Sizes are divided by the view multiplier to turn world units into screen pixels. With
        // maxDist 200 and a multiplier of 2, size is 200 pixels and center is 100, and a
        // horizonRadius of 40 becomes 20.
        final float zoom = vp.getViewMult();

        float grabRadius = maxDist * 1f;
        float zoomedGrabRadius = grabRadius / zoom;
        float zoomedHorizonRadius = horizonRadius / zoom;

        // Lower left corner, in screen pixels, of the square copied from the framebuffer.
        float minX = screenX - zoomedGrabRadius;
        float minY = screenY - zoomedGrabRadius;

        float size = grabRadius * 2f / zoom;
        float center = size / 2f;

        // The same square in world units, used as the quad's corners so the distorted copy lands
        // back over the area it was taken from.
        float worldMinX = location.x - grabRadius;
        float worldMinY = location.y - grabRadius;
        float worldMaxX = location.x + grabRadius;
        float worldMaxY = location.y + grabRadius;

        // All attributes and the matrix are pushed so the state changes below are undone in the
        // finally block, even when drawing throws.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glPushMatrix();

        try
        {
            // The texture object, with its linear filtering and edge clamping, is set up once on
            // the first render; the initial image size comes from that frame's zoom.
            if (!textureInitialized)
            {
                screenTextureID = GL11.glGenTextures();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, screenTextureID);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

                GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, (int) size, (int) size, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (IntBuffer) null);

                GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
                textureInitialized = true;
            }

            // copy the screen area around the location into the texture
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, screenTextureID);
            // glCopyTexImage2D redefines the texture image on every call, so the copied size
            // follows the current zoom each frame. The copy region is truncated to whole pixels.
            GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, (int) minX, (int) minY, (int) size, (int) size, 0);

            shader.bind();

            // Uniforms are given in pixels of the copied square, so the shader works in the
            // texture's own space with the lens center at its middle.
            shader.setUniformi("u_texture", 0);
            shader.setUniformf("u_center", center, center);
            shader.setUniformf("u_horizonRadius", zoomedHorizonRadius);
            shader.setUniformf("u_maxDist", zoomedGrabRadius);
            shader.setUniformf("u_distortion", distortion);
            shader.setUniformf("u_size", size);

            // Blending is off so the distorted pixels replace what is under the quad instead of
            // mixing with it.
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            GL11.glBegin(GL11.GL_QUADS);
            {
                // Texture coordinate 0,0 is tied to the world minimum corner and 1,1 to the
                // maximum, matching a copy taken from the lower left screen corner.
                GL11.glTexCoord2f(0, 0);
                GL11.glVertex2f(worldMinX, worldMinY);
                GL11.glTexCoord2f(1, 0);
                GL11.glVertex2f(worldMaxX, worldMinY);
                GL11.glTexCoord2f(1, 1);
                GL11.glVertex2f(worldMaxX, worldMaxY);
                GL11.glTexCoord2f(0, 1);
                GL11.glVertex2f(worldMinX, worldMaxY);
            }
            GL11.glEnd();
        }
        catch (Exception ex)
        {//just in case!
            Global.getLogger(GLensEffectRenderingPlugin.class).error("Render error", ex);
        }
        finally
        {
            ShaderProgram.unbind();
            GL11.glPopMatrix();
            GL11.glPopAttrib();
        }
    }
}
