/*
 * Part of the stand-in for the game: the launcher's battle. It sets up a combat engine with ships
 * from variants, their hull mods and system AIs and the mod's combat plugins, advances it some
 * frames and prints what happened.
 */
package com.fs.starfarer.launcher;

public class BattleLauncher {
    public static void run() throws Exception {
    }
}
