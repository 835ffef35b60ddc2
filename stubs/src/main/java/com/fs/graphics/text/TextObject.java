/*
 * Part of the stand-in for the game: the game's text object, a line of text in a named font with a
 * colour, stroke and shadow. Rendering draws nothing; the object counts its draws.
 */
package com.fs.graphics.text;

import java.awt.Color;

public class TextObject {
    private String text;
    private final String font;
    private Color color = Color.WHITE;
    private boolean stroke;
    private boolean shadow;
    private int renderCount;

    public TextObject(String text, String font) {
        this.text = text;
        this.font = font;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont() {
        return font;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Draws nothing; counts the draw. */
    public void render() {
        renderCount++;
    }

    public int getRenderCount() {
        return renderCount;
    }
}
