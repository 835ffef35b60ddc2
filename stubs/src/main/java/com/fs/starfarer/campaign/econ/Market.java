/*
 * Part of the stand-in for the game: the game's internal market class, holding its people and submarkets.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.rpg.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Market {

    private final Set<Person> people = new LinkedHashSet<>();
    private final List<SubmarketAPI> submarkets = new ArrayList<>();

    public Set<Person> getPeople() {
        return people;
    }

    public List<SubmarketAPI> getSubmarkets() {
        return submarkets;
    }
}
