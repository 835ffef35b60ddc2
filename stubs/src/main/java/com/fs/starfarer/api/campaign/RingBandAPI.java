/*
 * Part of the stand-in for the game: a drawn ring band around an entity.
 */
package com.fs.starfarer.api.campaign;

public interface RingBandAPI extends SectorEntityToken {
}
