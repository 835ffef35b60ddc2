/*
 * Part of the stand-in for the game: the base of the generators that theme star systems.
 * addSalvageEntity adds a custom entity of the type, made with the plugin params, to the location.
 */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.campaign.BaseLocation;

import java.util.Random;

public class BaseThemeGenerator {
    public static SectorEntityToken addSalvageEntity(Random random, LocationAPI location, String type,
            String factionId, Object pluginParams) {
        return ((BaseLocation) location).addCustomEntity(null, null, type, factionId, pluginParams);
    }
}
