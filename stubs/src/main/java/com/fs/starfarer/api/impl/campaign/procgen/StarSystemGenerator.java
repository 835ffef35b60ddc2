/*
 * Part of the stand-in for the game: the generator that fills star systems.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.campaign.StarSystemAPI;

public class StarSystemGenerator {
    public enum StarSystemType {
        NEBULA
    }

    public static void addSystemwideNebula(StarSystemAPI system, StarAge age) {
    }
}
