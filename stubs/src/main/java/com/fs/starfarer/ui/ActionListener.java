/*
 * Part of the stand-in for the game: what a button tells when it is pressed.
 */
package com.fs.starfarer.ui;

public interface ActionListener {
    void actionPerformed(Button button);
}
