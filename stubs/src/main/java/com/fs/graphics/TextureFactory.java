/*
 * Part of the stand-in for the game: the registry of loaded textures, by id (a texture loaded from a
 * file has its path as id), and the sprites made from them.
 */
package com.fs.graphics;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class TextureFactory {
    private static final TextureLoader loader = new TextureLoader();
    private static final Map<String, Texture> textures = new LinkedHashMap<>();

    public static TextureLoader getTextureLoader() {
        return loader;
    }

    /** The live map of textures by id. */
    public static Map<String, Texture> getTextures() {
        return textures;
    }

    public static Texture getTexture(String id) {
        return textures.get(id);
    }

    /** Registers the image under the id, replacing (and freeing) a texture already there. */
    public static void addTexture(String id, BufferedImage image) {
        removeTexture(id);
        textures.put(id, new Texture(id, image));
    }

    /** Registers the image of the file at the path under the id. */
    public static void addTexture(String id, String path) throws IOException {
        addTexture(id, loader.readImage(path));
    }

    public static void removeTexture(String id) {
        Texture old = textures.remove(id);
        if (old != null) old.release();
    }

    /** Loads the file at the path as the texture of that path, unless one is registered already. */
    public static void loadTexture(String path) throws IOException {
        if (!textures.containsKey(path)) addTexture(path, path);
    }

    /**
     * A new sprite of the texture at the path, loading the file when no texture is registered
     * there yet; null for a null path. When no file exists the sprite keeps the path and has no
     * texture (size 0).
     */
    public static SpriteAPI getSprite(String path) {
        if (path == null) return null;
        Texture texture = textures.get(path);
        if (texture == null) {
            try {
                loadTexture(path);
                texture = textures.get(path);
            } catch (IOException ex) {
                texture = null;
            }
        }
        return new SpriteWrapper(new Sprite(path, texture));
    }
}
