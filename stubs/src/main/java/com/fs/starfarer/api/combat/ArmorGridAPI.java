/*
 * Part of the stand-in for the game: the grid of armor cells of a ship.
 */
package com.fs.starfarer.api.combat;

public interface ArmorGridAPI {
    float[][] getGrid();

    float getArmorValue(int cellX, int cellY);

    void setArmorValue(int cellX, int cellY, float value);

    float getMaxArmorInCell();

    float getArmorRating();
}
