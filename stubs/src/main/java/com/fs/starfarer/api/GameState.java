/*
 * Part of the stand-in for the game: the state the game is in (title screen, campaign, ...).
 */
package com.fs.starfarer.api;

public enum GameState {
    TITLE,
    CAMPAIGN,
    COMBAT
}
