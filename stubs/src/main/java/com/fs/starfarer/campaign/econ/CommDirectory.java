/*
 * Part of the stand-in for the game: a market's comm directory, the people one can contact there,
 * kept in the order they were given (lower first; equal orders in the order they were added).
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.CommDirectoryEntryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

public class CommDirectory implements CommDirectoryAPI {
    /** The order of a person added without one: after every ordered entry below it. */
    public static final int DEFAULT_ORDER = 9999;

    private final List<Entry> entries = new ArrayList<>();

    /** One entry of the directory. */
    public static class Entry implements CommDirectoryEntryAPI {
        private final EntryType type;
        private final Object data;
        private final int order;

        public Entry(EntryType type, Object data, int order) {
            this.type = type;
            this.data = data;
            this.order = order;
        }

        @Override
        public EntryType getType() {
            return type;
        }

        @Override
        public Object getEntryData() {
            return data;
        }

        public int getOrder() {
            return order;
        }
    }

    @Override
    public List<CommDirectoryEntryAPI> getEntriesCopy() {
        return new ArrayList<>(entries);
    }

    @Override
    public void addPerson(PersonAPI person) {
        addPerson(person, DEFAULT_ORDER);
    }

    @Override
    public void addPerson(PersonAPI person, int order) {
        removePerson(person);
        int index = 0;
        while (index < entries.size() && entries.get(index).getOrder() <= order) {
            index++;
        }
        entries.add(index, new Entry(CommDirectoryEntryAPI.EntryType.PERSON, person, order));
    }

    @Override
    public void removePerson(PersonAPI person) {
        entries.removeIf(entry -> entry.getEntryData() == person);
    }
}
