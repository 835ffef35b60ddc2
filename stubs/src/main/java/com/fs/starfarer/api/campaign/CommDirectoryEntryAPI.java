/*
 * Part of the stand-in for the game: one entry of a market's comm directory.
 */
package com.fs.starfarer.api.campaign;

public interface CommDirectoryEntryAPI {

    enum EntryType {
        PERSON
    }

    EntryType getType();

    Object getEntryData();
}
