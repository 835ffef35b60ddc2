/*
 * Compiles a vertex file and a fragment GLSL file read through the game settings, links them into
 * a program and wraps its handle in ShaderProgram. loadShaderToLibrary also stores the result in a
 * static map under a caller id, for later lookup by getShader. Every step throws a
 * RuntimeException carrying the path and the GL info log on failure, so a failed load never
 * reaches the map. All GL calls need a current OpenGL context on the calling thread.
 */
package fw.lib.shader;

import com.fs.starfarer.api.Global;

import java.util.HashMap;
import java.util.Map;

import static org.lwjgl.opengl.GL11.GL_FALSE;
import static org.lwjgl.opengl.GL20.*;

/**
 * Shader加载和管理工具类。
 * 提供了加载GLSL着色器程序的功能。
 * <p>
 * 注意：使用shader.vert/frag而不是.vs/.fs，否则会报错！！！！！
 * <p>
 * 使用参考：
 * <pre>
 * public void apply() {
 *             // 加载shader（需要放在apply()方法中，否则会白屏）
 *             if(shader==null){
 *                 shader=ShaderLoader.loadShader("shader.vert", "shader.frag");
 *             }
 *             if(shader!=null){
 *                 shader.use();
 *
 *                 // 设置shader uniforms
 *                 ViewportAPI viewport = Global.getCombatEngine().getViewport();
 *                 float alpha = viewport.getViewMult() * viewport.getLLX();
 *                 float beta = viewport.getLLY() * viewport.getViewMult();
 *
 *                 int time = shader.getUniformLocation("time");
 *                 glUniform1f(time, time+0.02f);
 *
 *                 int texRes = shader.getUniformLocation("texResolution");
 *                 glUniform2f(texRes, texture.getTextureWidth(), texture.getTextureHeight());
 *
 *                 int texPix = shader.getUniformLocation("texPixel");
 *                 glUniform2f(texPix, 1.0f / texture.getTextureWidth(), 1.0f / texture.getTextureHeight());
 *
 *                 int alphaLoc = shader.getUniformLocation("alpha");
 *                 glUniform1f(alphaLoc, alpha);
 *
 *                 int betaLoc = shader.getUniformLocation("beta");
 *                 glUniform1f(betaLoc, beta);
 *             }
 * }
 * </pre>
 */
public class ShaderLoader {
    /**
     * Shared process-wide registry; putting an existing id replaces the earlier entry.
     */
    public static final Map<String, ShaderProgram> SHADERS = new HashMap<>();

    public static void clear() {
        // Only empties the map; it makes no GL calls.
        SHADERS.clear();
    }

    public static ShaderProgram getShader(String id) {
        // Returns null for an id that was never loaded or has since been cleared.
        return SHADERS.get(id);
    }


    public static void loadShaderToLibrary(String id, String vertShaderPath, String fragShaderPath) {
        SHADERS.put(id, loadShader(vertShaderPath, fragShaderPath));
    }

    /**
     * 从文件加载顶点和片元着色器并创建着色器程序。
     *
     * @param vertShaderPath 顶点着色器文件路径
     * @param fragShaderPath 片元着色器文件路径
     * @return 创建的ShaderProgram对象
     */
    public static ShaderProgram loadShader(String vertShaderPath, String fragShaderPath) {

        // 创建着色器程序对象
        final int programID = glCreateProgram();

        // A failed compile deletes the program and the vertex shader made so far (deleting 0 is
        // ignored) before the exception goes on.
        int vertShaderID = 0;
        final int fragShaderID;
        try {
            // 加载并编译顶点着色器
            vertShaderID = loadAndCompileShader(vertShaderPath, GL_VERTEX_SHADER);
            // 加载并编译片元着色器
            fragShaderID = loadAndCompileShader(fragShaderPath, GL_FRAGMENT_SHADER);
        } catch (RuntimeException e) {
            glDeleteShader(vertShaderID);
            glDeleteProgram(programID);
            throw e;
        }

        // 将着色器附加到程序
        glAttachShader(programID, vertShaderID);
        glAttachShader(programID, fragShaderID);

        // 链接着色器程序
        glLinkProgram(programID);

        // 检查链接是否成功
        if (glGetProgrami(programID, GL_LINK_STATUS) == GL_FALSE) {
            // The log is read before glDeleteProgram, while the program still exists, and is cut
            // at 1024 characters.
            final String infoLog = glGetProgramInfoLog(programID, 1024);
            glDeleteProgram(programID);
            glDeleteShader(vertShaderID);
            glDeleteShader(fragShaderID);
            throw new RuntimeException("Shader link failed for " + vertShaderPath + " + " + fragShaderPath + ":\n" + infoLog);
        }

        // 着色器已链接到程序后，可以删除单独的着色器对象
        glDeleteShader(vertShaderID);
        // Once the shaders are attached and linked, deleting them only flags them; GL frees them
        // together with the program.
        glDeleteShader(fragShaderID);

        Global.getLogger(ShaderLoader.class).info("Shader loaded successfully: " + vertShaderPath + ", " + fragShaderPath);

        return new ShaderProgram(programID);
    }

    /**
     * 从文件加载源代码，然后编译为着色器对象。
     *
     * @param path 着色器文件路径
     * @param type 着色器类型（GL_VERTEX_SHADER或GL_FRAGMENT_SHADER）
     * @return 编译后的着色器对象ID
     */
    private static int loadAndCompileShader(String path, int type) {
        // 从文件加载着色器源代码
        String src = null;
        try {
            // Any failure from loadText, such as a missing file, is rethrown with the path
            // attached before a shader object is created.
            src = Global.getSettings().loadText(path);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read shader file: " + path, e);
        }

        // 创建着色器对象
        final int id = glCreateShader(type);

        // 附加源代码到着色器对象
        glShaderSource(id, src);
        // 编译着色器
        glCompileShader(id);

        // 检查编译状态
        if (glGetShaderi(id, GL_COMPILE_STATUS) == GL_FALSE) {
            final String infoLog = glGetShaderInfoLog(id, 1024);
            // Any type other than GL_VERTEX_SHADER is labelled Fragment in the message.
            final String shaderType = type == GL_VERTEX_SHADER ? "Vertex" : "Fragment";
            glDeleteShader(id);
            throw new RuntimeException(shaderType + " shader compilation failed (" + path + "):\n" + infoLog);
        }

        // Returned only after a successful compile; the caller attaches and deletes it.
        return id;
    }
}
