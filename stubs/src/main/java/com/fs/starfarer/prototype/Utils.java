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

    /** A new vector: the given one turned counter-clockwise by the angle in degrees. */
    public static Vector2f rotated(Vector2f v, float angleDegrees) {
        double rad = Math.toRadians(angleDegrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new Vector2f(v.x * cos - v.y * sin, v.x * sin + v.y * cos);
    }

    /** The size scaled, keeping its aspect ratio, to the largest that fits in the box. */
    public static Vector2f fitInside(float width, float height, float maxWidth, float maxHeight) {
        float scale = Math.min(maxWidth / width, maxHeight / height);
        return new Vector2f(width * scale, height * scale);
    }
}
