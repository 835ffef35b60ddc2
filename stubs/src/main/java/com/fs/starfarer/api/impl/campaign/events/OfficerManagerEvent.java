/*
 * Part of the stand-in for the game: the campaign event that manages officers, and makes new ones.
 * A new officer is a person of the faction at the level asked for.
 */
package com.fs.starfarer.api.impl.campaign.events;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class OfficerManagerEvent {

    public static PersonAPI createOfficer(FactionAPI faction, int level, boolean allowNonDoctrinePersonality) {
        PersonAPI officer = faction.createRandomPerson();
        officer.getStats().setLevel(level);
        return officer;
    }
}
