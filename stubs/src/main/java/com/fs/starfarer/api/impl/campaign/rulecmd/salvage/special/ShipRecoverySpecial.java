/*
 * Part of the stand-in for the game: the salvage special that offers ships to recover.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import com.fs.starfarer.api.combat.ShipVariantAPI;

public class ShipRecoverySpecial {
    /** How damaged an offered ship is. */
    public enum ShipCondition {
        INTACT,
        DAMAGED,
        WRECKED
    }

    public static class PerShipData {
        public ShipVariantAPI variant;
        public ShipCondition condition;
        public String shipName;
        public String factionId;
        public float sModProb;

        public PerShipData(ShipVariantAPI variant, ShipCondition condition, String shipName, String factionId,
                float sModProb) {
            this.variant = variant;
            this.condition = condition;
            this.shipName = shipName;
            this.factionId = factionId;
            this.sModProb = sModProb;
        }
    }
}
