/*
 * Part of the stand-in for the game: a button. It keeps the data it stands for and tells its
 * listener when it is pressed.
 */
package com.fs.starfarer.ui;

public class Button extends PositionedUI {
    private final Object data;
    private final ActionListener listener;

    public Button(Object data, ActionListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public Object getData() {
        return data;
    }

    public ActionListener getListener() {
        return listener;
    }

    public void press() {
        if (listener != null) {
            listener.actionPerformed(this);
        }
    }
}
