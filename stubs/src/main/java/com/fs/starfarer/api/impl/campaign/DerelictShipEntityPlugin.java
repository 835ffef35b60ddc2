/*
 * Part of the stand-in for the game: the plugin of a derelict ship entity, with the data of the
 * derelict (the ship and whether it can be recovered) it was made with.
 */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;

import java.util.Random;

public class DerelictShipEntityPlugin implements CustomCampaignEntityPlugin {
    public static class DerelictShipData {
        public ShipRecoverySpecial.PerShipData ship;
        public boolean recoverable;

        public DerelictShipData(ShipRecoverySpecial.PerShipData ship, boolean recoverable) {
            this.ship = ship;
            this.recoverable = recoverable;
        }
    }

    protected DerelictShipData data;

    protected SectorEntityToken entity;

    /** Keeps the entity and the derelict's data it was made with. */
    @Override
    public void init(SectorEntityToken entity, Object pluginParams) {
        this.entity = entity;
        this.data = (DerelictShipData) pluginParams;
    }

    public SectorEntityToken getEntity() {
        return entity;
    }

    public DerelictShipData getData() {
        return data;
    }

    /** The data of a derelict of the hull: an empty variant of it, in a condition picked at random. */
    public static DerelictShipData createHull(String hullId, Random random, float sModProb) {
        ShipVariantAPI variant = Global.getSettings().createEmptyVariant(hullId + "_Hull",
                Global.getSettings().getHullSpec(hullId));
        return new DerelictShipData(new ShipRecoverySpecial.PerShipData(variant, pickDerelictCondition(random),
                null, null, sModProb), false);
    }

    public static ShipRecoverySpecial.ShipCondition pickDerelictCondition(Random random) {
        ShipRecoverySpecial.ShipCondition[] all = ShipRecoverySpecial.ShipCondition.values();
        return all[random.nextInt(all.length)];
    }
}
