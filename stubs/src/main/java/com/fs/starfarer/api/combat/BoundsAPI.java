/*
 * Part of the stand-in for the game: the exact collision bounds of an entity, as segments.
 */
package com.fs.starfarer.api.combat;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface BoundsAPI {
    interface SegmentAPI {
        Vector2f getP1();

        Vector2f getP2();
    }

    List<SegmentAPI> getSegments();

    List<SegmentAPI> getOrigSegments();

    void update(Vector2f location, float facing);
}
