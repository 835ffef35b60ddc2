/*
 * Part of the stand-in for the game: the game's own sprite object, with a color per corner.
 */
package com.fs.graphics;

import java.awt.Color;

public class Sprite {
    private Color colorUL;
    private Color colorUR;
    private Color colorLL;
    private Color colorLR;

    public void setColorUL(Color color) {
        this.colorUL = color;
    }

    public void setColorUR(Color color) {
        this.colorUR = color;
    }

    public void setColorLL(Color color) {
        this.colorLL = color;
    }

    public void setColorLR(Color color) {
        this.colorLR = color;
    }
}
