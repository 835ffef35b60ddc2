/*
 * Part of the stand-in for the game: the game's tracker of the recoil of a weapon's barrels.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

public class MultiBarrelRecoilTracker {
}
