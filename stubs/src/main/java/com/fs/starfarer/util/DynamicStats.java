/*
 * Part of the stand-in for the game: the game's set of stats and bonuses looked up by id, each made on first use.
 */
package com.fs.starfarer.util;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.util.DynamicStatsAPI;

public class DynamicStats implements DynamicStatsAPI {
    private final Map<String, StatBonus> mods = new HashMap<>();
    private final Map<String, MutableStat> stats = new HashMap<>();

    @Override
    public StatBonus getMod(String id) {
        return mods.computeIfAbsent(id, k -> new StatBonus());
    }

    @Override
    public MutableStat getStat(String id) {
        return stats.computeIfAbsent(id, k -> new MutableStat());
    }
}
