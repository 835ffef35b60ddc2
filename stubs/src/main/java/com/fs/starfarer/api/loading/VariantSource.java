/*
 * Part of the stand-in for the game: where a ship variant comes from.
 */
package com.fs.starfarer.api.loading;

public enum VariantSource {
    REFIT,
    STOCK
}
