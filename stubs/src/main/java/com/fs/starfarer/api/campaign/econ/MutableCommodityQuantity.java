/*
 * Part of the stand-in for the game: the amount of one commodity an industry supplies or demands.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.MutableStat;

public interface MutableCommodityQuantity {

    MutableStat getQuantity();
}
