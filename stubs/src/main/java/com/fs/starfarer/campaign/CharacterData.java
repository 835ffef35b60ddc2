/*
 * Part of the stand-in for the game: the data kept about the player character (its memory).
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public class CharacterData implements CharacterDataAPI {
    private final Memory memory = new Memory();

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }
}
