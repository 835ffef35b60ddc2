/*
 * Part of the stand-in for the game: a market's comm directory, the list of people one can contact there.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

import java.util.List;

public interface CommDirectoryAPI {

    List<CommDirectoryEntryAPI> getEntriesCopy();

    void addPerson(PersonAPI person);

    void addPerson(PersonAPI person, int order);

    void removePerson(PersonAPI person);
}
