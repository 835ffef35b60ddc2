/*
 * Part of the stand-in for the game: a set of stats and bonuses looked up by id.
 */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

public interface DynamicStatsAPI {
    StatBonus getMod(String id);

    MutableStat getStat(String id);
}
