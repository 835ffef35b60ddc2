/*
 * Part of the stand-in for the game: the game's own object that loads textures from files. It reads
 * an image file with javax.imageio from the settings' file roots (a mod's copy wins over core's).
 */
package com.fs.graphics;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.loading.Settings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureLoader {
    /** The image of the file at the path; IOException when no root has it or it is no image. */
    public BufferedImage readImage(String path) throws IOException {
        File file = ((Settings) Global.getSettings()).find(path);
        BufferedImage image = ImageIO.read(file);
        if (image == null) throw new IOException("not an image: " + file);
        return image;
    }
}
