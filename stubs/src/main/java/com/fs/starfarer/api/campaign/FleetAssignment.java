/*
 * Part of the stand-in for the game: an order that a campaign fleet carries out.
 */
package com.fs.starfarer.api.campaign;

public enum FleetAssignment {
    GO_TO_LOCATION_AND_DESPAWN,
    INTERCEPT,
    ORBIT_AGGRESSIVE
}
