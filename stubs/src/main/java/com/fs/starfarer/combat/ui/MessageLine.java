/*
 * Part of the stand-in for the game: the text of a combat message, as a list of glyphs; a run of
 * text is a glyph string.
 */
package com.fs.starfarer.combat.ui;

import java.util.ArrayList;
import java.util.List;

public class MessageLine {
    private final List<Object> glyphs = new ArrayList<>();

    public List<Object> getGlyphs() {
        return glyphs;
    }
}
