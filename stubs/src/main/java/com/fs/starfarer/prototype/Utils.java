/*
 * Part of the stand-in for the game: internal vector helpers.
 */
package com.fs.starfarer.prototype;

import org.lwjgl.util.vector.Vector2f;

public class Utils {
    /** Scales the vector in place to length 1; a zero vector stays as it is. */
    public static void o00000(Vector2f v) {
        float length = v.length();
        if (length != 0f) {
            v.scale(1f / length);
        }
    }
}
