/*
 * Tests ShaderProgram on a real GL context (LWJGL's Display under Xvfb): binding a linked program
 * and setting its uniforms by name.
 */
package fw.lib.shader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.opengl.GL20.*;

import fw.lib.StandInGame;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

class ShaderProgramTest {
    /**
     * True only when this class created the display, so closeDisplay leaves alone a display opened
     * by other code.
     */
    private static boolean opened;

    @BeforeAll
    static void openDisplay() throws Exception {
        // An existing display already has a GL context, so no second one is made.
        if (Display.isCreated()) return;
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
        opened = true;
    }

    @AfterAll
    static void closeDisplay() {
        if (opened) Display.destroy();
    }

    /**
     * No compile status is read here; a failed compile shows up instead as the link check failing.
     */
    private static int compile(int type, String source) {
        int id = glCreateShader(type);
        glShaderSource(id, source);
        glCompileShader(id);
        return id;
    }

    @Test
    void bindsAndSetsUniforms() {
        int program = glCreateProgram();
        glAttachShader(program, compile(GL_VERTEX_SHADER, "#version 110\nvoid main() { gl_Position = ftransform(); }"));
        glAttachShader(program, compile(GL_FRAGMENT_SHADER, "#version 110\nuniform float u_a; uniform vec2 u_b; uniform sampler2D u_t;\n"
                + "void main() { gl_FragColor = texture2D(u_t, u_b) * u_a; }"));
        glLinkProgram(program);
        // Link status must be GL_TRUE before uniform locations can be looked up.
        assertEquals(org.lwjgl.opengl.GL11.GL_TRUE, glGetProgrami(program, GL_LINK_STATUS));

        // The wrapper takes the id of an already linked program.
        ShaderProgram shader = new ShaderProgram(program);
        shader.bind();
        // Binding makes it GL's current program.
        assertEquals(program, org.lwjgl.opengl.GL11.glGetInteger(GL_CURRENT_PROGRAM));
        shader.setUniformf("u_a", 0.5f);
        shader.setUniformf("u_b", 0.25f, 0.75f);
        shader.setUniformi("u_t", 3);
        // A name the program does not have is ignored by GL.
        shader.setUniformf("u_missing", 1f);
        // One buffer is read at absolute index 0 after each glGetUniform, so the reads do not
        // depend on its position.
        FloatBuffer floats = BufferUtils.createFloatBuffer(16);
        glGetUniform(program, glGetUniformLocation(program, "u_a"), floats);
        assertEquals(0.5f, floats.get(0));
        glGetUniform(program, glGetUniformLocation(program, "u_b"), floats);
        assertEquals(0.25f, floats.get(0));
        assertEquals(0.75f, floats.get(1));
        IntBuffer ints = BufferUtils.createIntBuffer(16);
        glGetUniform(program, glGetUniformLocation(program, "u_t"), ints);
        assertEquals(3, ints.get(0));

        ShaderProgram.unbind();
        // Unbinding sets the current program to 0, leaving none in use.
        assertEquals(0, org.lwjgl.opengl.GL11.glGetInteger(GL_CURRENT_PROGRAM));
    }
}
