/*
 * Part of the stand-in for the game: the loaded data of one hull mod.
 */
package com.fs.starfarer.api.loading;

public interface HullModSpecAPI {
    String getId();

    boolean hasTag(String tag);

    boolean isHidden();

    boolean isHiddenEverywhere();

    String getEffectClass();

    void setEffectClass(String effectClass);
}
