/*
 * Part of the stand-in for the game: the market condition for resource deposits, with its tables from condition to commodity and modifier.
 * The spec loader fills them from the core data (market_conditions.csv, commodities.csv).
 */
package com.fs.starfarer.api.impl.campaign.econ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceDepositsCondition {

    public static final Map<String, String> COMMODITY = new HashMap<>();

    public static final Map<String, Integer> MODIFIER = new HashMap<>();

    public static final Map<String, Integer> BASE_MODIFIER = new HashMap<>();

    public static final Set<String> BASE_ZERO = new HashSet<>();
}
