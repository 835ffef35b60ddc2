/*
 * Part of the stand-in for the game: the combat screen's UI, with its message list.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.CombatUIAPI;
import com.fs.starfarer.combat.ui.MessageWidget;

public class CombatUI implements CombatUIAPI {
    private final MessageWidget messageWidget;

    /** The font names the font the messages are written in. */
    public CombatUI(String font) {
        messageWidget = new MessageWidget(font);
    }

    public MessageWidget getMessageWidget() {
        return messageWidget;
    }
}
