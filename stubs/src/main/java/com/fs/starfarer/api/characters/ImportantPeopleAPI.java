/*
 * Part of the stand-in for the game: the sector's register of important people, found by id.
 */
package com.fs.starfarer.api.characters;

public interface ImportantPeopleAPI {

    PersonAPI getPerson(String id);

    void addPerson(PersonAPI person);
}
