/*
 * Part of the stand-in for the game: a UI panel, an element that holds other elements placed in it.
 * The game's screens, tabs and displays are panels.
 */
package com.fs.starfarer.ui;

import java.util.ArrayList;
import java.util.List;

public class UIPanel extends PositionedUI {
    private final List<PositionedUI> children = new ArrayList<>();

    /** Puts the element in this panel; its position then counts from this panel's corner. */
    public Position add(PositionedUI child) {
        children.add(child);
        child.getPosition().setRelativeTo(getPosition());
        return child.getPosition();
    }

    public void remove(PositionedUI child) {
        if (children.remove(child)) {
            child.getPosition().setRelativeTo(null);
        }
    }

    public List<PositionedUI> getChildren() {
        return children;
    }
}
