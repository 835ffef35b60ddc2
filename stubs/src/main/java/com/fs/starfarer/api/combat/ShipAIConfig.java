/*
 * Part of the stand-in for the game: settings of a ship AI.
 */
package com.fs.starfarer.api.combat;

public class ShipAIConfig {
}
