/*
 * Part of the stand-in for the game: the game's own object for the ray a beam weapon fires.
 */
package com.fs.starfarer.combat.entities;

public class BeamWeaponRay {
}
