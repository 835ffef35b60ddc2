/*
 * Part of the stand-in for the game: the generator that picks a planet's market conditions.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.campaign.PlanetAPI;

public class PlanetConditionGenerator {
    public static void generateConditionsForPlanet(PlanetAPI planet, StarAge age) {
    }
}
