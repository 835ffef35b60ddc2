/*
 * Part of the stand-in for the game: one choice in the fighter picker, a fighter wing and how many
 * of it are at hand.
 */
package com.fs.starfarer.coreui.refit;

public class FighterPickData {
    private final String wingId;
    private final int count;

    public FighterPickData(String wingId, int count) {
        this.wingId = wingId;
        this.count = count;
    }

    public String getWingId() {
        return wingId;
    }

    public int getCount() {
        return count;
    }
}
