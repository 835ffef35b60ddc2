/*
 * Part of the stand-in for the game: how important a person is as a contact.
 */
package com.fs.starfarer.api.campaign;

public enum PersonImportance {
    VERY_LOW,
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
