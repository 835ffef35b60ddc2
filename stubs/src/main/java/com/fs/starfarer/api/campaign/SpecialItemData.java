/*
 * Part of the stand-in for the game: the id and extra data of a special item. Two with the same id
 * and data are the same item (they stack together in cargo).
 */
package com.fs.starfarer.api.campaign;

import java.util.Objects;

public class SpecialItemData {
    private final String id;
    private final String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpecialItemData)) {
            return false;
        }
        SpecialItemData item = (SpecialItemData) other;
        return Objects.equals(id, item.id) && Objects.equals(data, item.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, data);
    }
}
