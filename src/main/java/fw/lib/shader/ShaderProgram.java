/*
 * Wraps the handle of a linked GLSL program made by ShaderLoader: binding it for drawing, going
 * back to the fixed pipeline, and setting its uniforms by name. Like ShaderLoader, every call needs
 * a current OpenGL context on the calling thread, and uniforms are set on the bound program.
 */
package fw.lib.shader;

import static org.lwjgl.opengl.GL20.*;

public class ShaderProgram {

    private final int programId;

    public ShaderProgram(int programId) {
        this.programId = programId;
    }

    public void bind() {
        glUseProgram(programId);
    }

    public static void unbind() {
        glUseProgram(0);
    }

    /**
     * A name the program does not use has location -1, and GL ignores a uniform set there.
     */
    private int getUniformLocation(String name) {
        return glGetUniformLocation(programId, name);
    }

    public void setUniformi(String name, int value) {
        glUniform1i(getUniformLocation(name), value);
    }

    public void setUniformf(String name, float value) {
        glUniform1f(getUniformLocation(name), value);
    }

    public void setUniformf(String name, float x, float y) {
        glUniform2f(getUniformLocation(name), x, y);
    }
}
