/*
 * Part of the stand-in for the game: the id and extra data of a special item.
 */
package com.fs.starfarer.api.campaign;

public class SpecialItemData {
    private final String id;
    private final String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }
}
