/*
 * Part of the stand-in for the game: the hull mod that keeps a ship's shield raised.
 */
package com.fs.starfarer.api.impl.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;

public class ShieldAlwaysOn extends BaseHullMod {
}
