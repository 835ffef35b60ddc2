/*
 * Part of the stand-in for the game: the plugin of a derelict ship entity.
 */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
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

    public static DerelictShipData createHull(String hullId, Random random, float sModProb) {
        return null;
    }

    public static ShipRecoverySpecial.ShipCondition pickDerelictCondition(Random random) {
        return null;
    }
}
