/*
 * Part of the stand-in for the game: what an angle tracker turns about, a weapon or a shield.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import org.lwjgl.util.vector.Vector2f;

public interface Pivot {
    Vector2f getLocation();
}
