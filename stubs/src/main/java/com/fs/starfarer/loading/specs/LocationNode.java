/*
 * Part of the stand-in for the game: a named point on a hull (where a weapon slot or an engine
 * sits), in the hull's coordinates relative to its centre.
 */
package com.fs.starfarer.loading.specs;

import org.lwjgl.util.vector.Vector2f;

public class LocationNode {
    private final String id;
    private final Vector2f location;

    public LocationNode(String id, Vector2f location) {
        this.id = id;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public Vector2f getLocation() {
        return location;
    }
}
