/*
 * Part of the stand-in for the game: the campaign event that manages officers, and makes new ones.
 */
package com.fs.starfarer.api.impl.campaign.events;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class OfficerManagerEvent {

    public static PersonAPI createOfficer(FactionAPI faction, int level, boolean allowNonDoctrinePersonality) {
        return null;
    }
}
