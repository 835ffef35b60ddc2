/*
 * Part of the stand-in for the game: the combat screen's message list. The newest message comes
 * first.
 */
package com.fs.starfarer.combat.ui;

import com.fs.graphics.text.GlyphString;
import com.fs.graphics.text.TextObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class MessageWidget {
    private final String font;
    private final List<CombatMessage> messages = new ArrayList<>();

    public MessageWidget(String font) {
        this.font = font;
    }

    public List<CombatMessage> getMessages() {
        return messages;
    }

    /**
     * Adds a message made of the parts, newest first. A colour colours the text parts after it;
     * any other part is text, as its string.
     */
    public CombatMessage addMessage(Object... parts) {
        MessageLine line = new MessageLine();
        Color color = Color.WHITE;
        for (Object part : parts) {
            if (part instanceof Color c) {
                color = c;
                continue;
            }
            TextObject text = new TextObject(String.valueOf(part), font);
            text.setColor(color);
            line.getGlyphs().add(new GlyphString(text));
        }
        CombatMessage message = new CombatMessage(line);
        messages.add(0, message);
        return message;
    }
}
