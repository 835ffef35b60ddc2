/*
 * Part of the stand-in for the game: a UI element with a position. Every panel, button and
 * display of the game's UI is one.
 */
package com.fs.starfarer.ui;

public class PositionedUI {
    private final Position position = new Position();

    public Position getPosition() {
        return position;
    }
}
