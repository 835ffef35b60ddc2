/*
 * Part of the stand-in for the game: a texture registered under an id. It keeps its image; when an
 * OpenGL context is current on the thread it is uploaded with GL11 and keeps its GL id (0 when it
 * was never uploaded).
 */
package com.fs.graphics;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class Texture {
    private final String id;
    private final BufferedImage image;
    private int glId;

    public Texture(String id, BufferedImage image) {
        this.id = id;
        this.image = image;
        if (isGLContextCurrent()) upload();
    }

    public String getId() {
        return id;
    }

    public BufferedImage getImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getGLId() {
        return glId;
    }

    /**
     * True when the game's GL window exists and its context is current on this thread. Without
     * LWJGL's natives (no java.library.path to them) there is no window: the Display class fails
     * to load with a LinkageError.
     */
    public static boolean isGLContextCurrent() {
        try {
            return Display.isCreated() && Display.isCurrent();
        } catch (LWJGLException | LinkageError ex) {
            return false;
        }
    }

    /** Copies the image's pixels, as RGBA rows from the top, into a new GL texture. */
    private void upload() {
        int w = image.getWidth();
        int h = image.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
            }
        }
        pixels.flip();
        glId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, glId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /** Frees the GL texture, when it was uploaded and the context is current. */
    public void release() {
        if (glId != 0 && isGLContextCurrent()) {
            GL11.glDeleteTextures(glId);
            glId = 0;
        }
    }
}
