/*
 * Part of the stand-in for the game: the loaded definition of an industry.
 */
package com.fs.starfarer.api.loading;

public interface IndustrySpecAPI {

    String getId();

    String getName();
}
