/*
 * Part of the stand-in for the game: the data a (non-missile) projectile is built from.
 */
package com.fs.starfarer.api.loading;

public interface ProjectileSpecAPI {
    String getId();
}
