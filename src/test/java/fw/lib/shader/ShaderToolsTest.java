/*
 * Tests the drawing tools other mods call beside GraphicUtils (JOBS H5): TextSprite driving the
 * game's text object through the native bridge, AABB clipping a box to the viewport in pixels, and
 * ShaderLoader compiling shader files into its library on the GL context, with a missing file and
 * a shader that does not compile.
 */
package fw.lib.shader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.text.TextObject;
import com.fs.starfarer.combat.CombatViewport;

import fw.lib.StandInGame;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShaderToolsTest {
    @BeforeAll
    static void load() throws Exception {
        StandInGame.applicationLoaded();
    }

    @Test
    void textSpriteDrivesTheGamesTextObject() throws Exception {
        // The private field textObj is read through reflection below, so the asserts check the
        // game's own TextObject rather than what TextSprite reports about itself.
        TextSprite text = new TextSprite("Hello", "graphics/fonts/small.fnt", Color.ORANGE);
        text.setText("Bye");
        text.setStroke(true);
        text.setShadow(true);
        // One render call, so the object's render count should read exactly 1.
        text.render();
        // The stroke and shadow flags set above must have reached this object by now.
        Field field = TextSprite.class.getDeclaredField("textObj");
        field.setAccessible(true);
        TextObject object = (TextObject) field.get(text);
        assertEquals("graphics/fonts/small.fnt", object.getFont());
        assertTrue(object.isStroke());
        assertTrue(object.isShadow());
        assertEquals(1, object.getRenderCount());
    }

    @Test
    void clipsABoxToTheViewportInPixels() {
        // Box 900..1300 by 900..1100 clips to 1000..1300 by 1000..1100, which is 300 by 100 world
        // units. Halved, that is 150 by 50 pixels.
        CombatViewport viewport = new CombatViewport(1000, 1000, 2000, 1000, 2);
        AABB.ClipResult clip = new AABB(900, 900, 1300, 1100).clipToScreen(viewport, 2);
        assertEquals(1000f, clip.aabb.minX);
        assertEquals(1100f, clip.aabb.maxY);
        assertArrayEquals(new float[]{150, 50}, clip.getSizeVec2());
        // The clipped left edge lies on the viewport's left edge at 1000, so its pixel x is 0. The
        // point (1100, 1050) maps to ((1100-1000)/2, (1050-1000)/2) = (50, 25).
        assertEquals(0f, clip.pixelMinX);
        assertArrayEquals(new float[]{50, 25}, clip.worldPosToTexPixel(1100, 1050));
        // Off screen, or only touching its edge, there is nothing to draw.
        assertNull(new AABB(0, 0, 500, 500).clipToScreen(viewport, 2));
        // This box meets the viewport only at the corner (1000, 1000), and that contact alone
        // still clips to null.
        assertNull(new AABB(500, 500, 1000, 1000).clipToScreen(viewport, 2));

        // Half-size 20 around (100, 50) gives x from 80 to 120, so the width is 40. The point (80,
        // 50) lies on the left edge, and isPointIn counts it as outside.
        AABB box = AABB.fromCenter(100, 50, 20);
        assertTrue(box.isPointIn(100, 50));
        assertFalse(box.isPointIn(80, 50));
        assertEquals(40f, box.getWidth());
        // Two disjoint boxes still give a box back from intersect, and it reports invalid rather
        // than being null.
        assertFalse(box.intersect(new AABB(200, 200, 300, 300)).isValid());
    }

    @Test
    void loadsShadersIntoTheLibrary() throws Exception {
        // Both files compile into the library under the name fw_probe, which getShader then finds.
        ShaderLoader.loadShaderToLibrary("fw_probe", "data/shaders/fw_glens.vert", "data/shaders/fw_glens.frag");
        assertNotNull(ShaderLoader.getShader("fw_probe"));
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> ShaderLoader.loadShaderToLibrary("fw_missing", "data/shaders/fw_glens.vert", "data/shaders/no_such.frag"));
        // The message must begin with the path of the file that could not be read, here the
        // fragment file and not the vertex file.
        assertTrue(missing.getMessage().startsWith("Failed to read shader file: data/shaders/no_such.frag"));
        // The fragment source uses an identifier that is never declared, so it is read without
        // trouble but fails at compile time.
        File bad = new File("target/fw_probe_bad.frag");
        Files.writeString(bad.toPath(), "#version 110\nvoid main() { gl_FragColor = undefined_thing; }\n");
        RuntimeException broken = assertThrows(RuntimeException.class,
                () -> ShaderLoader.loadShaderToLibrary("fw_broken", "data/shaders/fw_glens.vert", "target/fw_probe_bad.frag"));
        assertTrue(broken.getMessage().startsWith("Fragment shader compilation failed (target/fw_probe_bad.frag)"));
        // Neither failed load leaves anything under its name.
        assertNull(ShaderLoader.getShader("fw_missing"));
        assertNull(ShaderLoader.getShader("fw_broken"));
    }
}
