/*
 * Part of the stand-in for the game: the definition of a special item.
 */
package com.fs.starfarer.api.campaign;

public interface SpecialItemSpecAPI {
    String getId();

    boolean hasTag(String tag);
}
