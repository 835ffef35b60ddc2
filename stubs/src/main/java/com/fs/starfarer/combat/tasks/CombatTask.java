/*
 * Part of the stand-in for the game: an order given to ships in combat.
 */
package com.fs.starfarer.combat.tasks;

public class CombatTask {
    public enum CombatTaskType {
    }
}
