/*
 * Part of the stand-in for the game: the base of the generators that theme star systems.
 */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.Random;

public class BaseThemeGenerator {
    public static SectorEntityToken addSalvageEntity(Random random, LocationAPI location, String type,
            String factionId, Object pluginParams) {
        return null;
    }
}
