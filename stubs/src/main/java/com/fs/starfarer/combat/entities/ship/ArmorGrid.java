/*
 * Part of the stand-in for the game: a ship's armour as a grid of cells over its sprite, each
 * cell starting at the hull's armour rating. Damage lowers cells; the grid keeps what is set.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.ArmorGridAPI;

public class ArmorGrid implements ArmorGridAPI {
    /** The side of one armour cell, in the sprite's pixels. */
    public static final float CELL_SIZE = 16f;

    private final float armorRating;
    private final float[][] grid;

    /** A grid covering a sprite of that width and height (at least one cell each way). */
    public ArmorGrid(float armorRating, float width, float height) {
        this.armorRating = armorRating;
        int cellsX = Math.max(1, (int) Math.ceil(width / CELL_SIZE));
        int cellsY = Math.max(1, (int) Math.ceil(height / CELL_SIZE));
        grid = new float[cellsX][cellsY];
        for (float[] column : grid) java.util.Arrays.fill(column, armorRating);
    }

    /** The grid itself (not a copy). */
    @Override
    public float[][] getGrid() {
        return grid;
    }

    @Override
    public float getArmorValue(int cellX, int cellY) {
        return grid[cellX][cellY];
    }

    @Override
    public void setArmorValue(int cellX, int cellY, float value) {
        grid[cellX][cellY] = value;
    }

    @Override
    public float getMaxArmorInCell() {
        return armorRating;
    }

    @Override
    public float getArmorRating() {
        return armorRating;
    }
}
