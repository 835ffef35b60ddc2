/*
 * Part of the stand-in for the game: a faction's fleet-building doctrine.
 */
package com.fs.starfarer.api.campaign;

public interface FactionDoctrineAPI {

    FactionDoctrineAPI clone();
}
