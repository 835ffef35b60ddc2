/*
 * Part of the stand-in for the game: a ship's exact collision bounds: the four sides of its sprite
 * box as segments in the ship's own coordinates (one list, which can be edited in place), and
 * where the bounds were last placed by update(location, facing).
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.BoundsAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Bounds implements BoundsAPI {
    public static class Segment implements SegmentAPI {
        private final Vector2f p1;
        private final Vector2f p2;

        public Segment(Vector2f p1, Vector2f p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        @Override
        public Vector2f getP1() {
            return p1;
        }

        @Override
        public Vector2f getP2() {
            return p2;
        }
    }

    private final List<SegmentAPI> segments = new ArrayList<>();
    private final Vector2f location = new Vector2f();
    private float facing;

    /** The four sides of the box from (minX, minY) to (maxX, maxY), in the ship's coordinates. */
    public Bounds(float minX, float minY, float maxX, float maxY) {
        Vector2f[] corners = {new Vector2f(minX, minY), new Vector2f(maxX, minY), new Vector2f(maxX, maxY), new Vector2f(minX, maxY)};
        for (int i = 0; i < corners.length; i++) {
            segments.add(new Segment(new Vector2f(corners[i]), new Vector2f(corners[(i + 1) % corners.length])));
        }
    }

    /** The segments in the ship's coordinates (the live list and points). */
    @Override
    public List<SegmentAPI> getSegments() {
        return segments;
    }

    /** The same segments as getSegments(): the stand-in keeps one shape. */
    @Override
    public List<SegmentAPI> getOrigSegments() {
        return segments;
    }

    /** Records where the bounds are: the ship's location and facing. */
    @Override
    public void update(Vector2f location, float facing) {
        this.location.set(location);
        this.facing = facing;
    }

    public Vector2f getLocation() {
        return location;
    }

    public float getFacing() {
        return facing;
    }
}
