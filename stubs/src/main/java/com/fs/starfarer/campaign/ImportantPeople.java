/*
 * Part of the stand-in for the game: the sector's register of important people, found by id.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportantPeople implements ImportantPeopleAPI {
    private final Map<String, PersonAPI> people = new LinkedHashMap<>();

    @Override
    public PersonAPI getPerson(String id) {
        return people.get(id);
    }

    /** Registers the person under its id (replacing whoever had that id). */
    @Override
    public void addPerson(PersonAPI person) {
        people.put(person.getId(), person);
    }

    public void removePerson(String id) {
        people.remove(id);
    }

    public List<PersonAPI> getPeopleCopy() {
        return new ArrayList<>(people.values());
    }
}
