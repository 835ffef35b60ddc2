/*
 * Part of the stand-in for the game: static access to the settings, sector, combat engine and factory.
 */
package com.fs.starfarer.api;

import org.apache.log4j.Logger;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

public class Global {
    private static SettingsAPI settings;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    private static FactoryAPI factory;
    private static GameState currentState;

    public static SettingsAPI getSettings() {
        return settings;
    }

    public static SectorAPI getSector() {
        return sector;
    }

    public static CombatEngineAPI getCombatEngine() {
        return combatEngine;
    }

    public static FactoryAPI getFactory() {
        return factory;
    }

    public static GameState getCurrentState() {
        return currentState;
    }

    public static Logger getLogger(Class<?> c) {
        return Logger.getLogger(c);
    }
}
