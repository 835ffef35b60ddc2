/*
 * Part of the stand-in for the game: how a projectile came into being.
 */
package com.fs.starfarer.api.loading;

public interface ProjectileSpawnType {
}
