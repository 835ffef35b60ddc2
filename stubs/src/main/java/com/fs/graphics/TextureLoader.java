/*
 * Part of the stand-in for the game: the game's own object that loads textures from files.
 */
package com.fs.graphics;

public class TextureLoader {
}
