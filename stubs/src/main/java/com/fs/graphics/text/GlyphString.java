/*
 * Part of the stand-in for the game: a glyph of a UI message that shows a string, held as the
 * game's text object.
 */
package com.fs.graphics.text;

public class GlyphString {
    private final TextObject text;

    public GlyphString(TextObject text) {
        this.text = text;
    }

    public TextObject getText() {
        return text;
    }
}
