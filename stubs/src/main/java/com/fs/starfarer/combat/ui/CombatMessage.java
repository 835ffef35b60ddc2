/*
 * Part of the stand-in for the game: one message shown in combat, with its line of text.
 */
package com.fs.starfarer.combat.ui;

public class CombatMessage {
    private final MessageLine line;

    public CombatMessage(MessageLine line) {
        this.line = line;
    }

    public MessageLine getLine() {
        return line;
    }
}
