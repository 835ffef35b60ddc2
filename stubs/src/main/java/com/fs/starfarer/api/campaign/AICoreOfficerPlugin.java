/*
 * Part of the stand-in for the game: the plugin that makes an officer out of an AI core.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Random;

public interface AICoreOfficerPlugin {

    PersonAPI createPerson(String aiCoreId, String factionId, Random random);
}
