/*
 * Part of the stand-in for the game: the data kept about the player character.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface CharacterDataAPI {
    MemoryAPI getMemoryWithoutUpdate();
}
