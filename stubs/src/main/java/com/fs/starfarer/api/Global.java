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

    // Set by the stand-in's launcher (and tests) as the game would while it runs.
    public static void setSettings(SettingsAPI value) {
        settings = value;
    }

    public static void setSector(SectorAPI value) {
        sector = value;
    }

    public static void setCombatEngine(CombatEngineAPI value) {
        combatEngine = value;
    }

    public static void setFactory(FactoryAPI value) {
        factory = value;
    }

    public static void setCurrentState(GameState value) {
        currentState = value;
    }

    public static Logger getLogger(Class<?> c) {
        return Logger.getLogger(c);
    }
}
