/*
 * Part of the stand-in for the game: the intel entry of a bounty on a person, with the kinds of
 * result a bounty ends with.
 */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.ReputationActionResponsePlugin;

public class PersonBountyIntel extends BaseIntelPlugin {
    public enum BountyResultType {
        END_PLAYER_BOUNTY,
        END_PLAYER_NO_BOUNTY,
        END_OTHER
    }

    public static class BountyResult {
        public BountyResultType type;
        public int payment;
        public ReputationActionResponsePlugin.ReputationAdjustmentResult rep;

        public BountyResult(BountyResultType type, int payment, ReputationActionResponsePlugin.ReputationAdjustmentResult rep) {
            this.type = type;
            this.payment = payment;
            this.rep = rep;
        }
    }
}
