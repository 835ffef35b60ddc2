/*
 * Penalises player ships whose fitted loadout costs more ordnance points than their hull allows.
 * Each frame, even while paused, advance walks the player fleet, and computeOpAndAddHullMod adds
 * or removes the permanent mod fw_op_override_debuff on each variant and, recursively, on its
 * module variants. The nested hull mod runs before ship creation. It recomputes the overflow with
 * the fleet commander's stats and lowers maximum combat readiness by the overflow times the
 * FWCRDownPerOP setting. It clears that modifier when there is no overflow.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import fw.lib.util.HullmodUtils;

/**
 * 该脚本会暴力【添加/移除】mod，请勿使用带有属性“fw_op_override_debuff”的“幽灵模块”
 */
public class OPOverrideDebuffScript implements EveryFrameScript {
    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return true;
    }

    @Override
    public void advance(float amount) {
        PersonAPI playerPerson = Global.getSector().getPlayerPerson();
        CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
        if (playerPerson != null && playerFleet != null) {
            for (FleetMemberAPI member : playerFleet.getFleetData().getMembersListCopy()) {
                if (member.isFighterWing()) continue;
                // Here OP is measured with the player character's stats, while the hull mod
                // measures it with the fleet commander's stats.
                computeOpAndAddHullMod(member.getVariant(), playerPerson.getStats());
            }
        }
    }

    public static void computeOpAndAddHullMod(ShipVariantAPI variant, MutableCharacterStatsAPI captainStats) {
        // Example: a variant costing 105 OP on a 100 OP hull gets the mod, and after a refit down
        // to 100 the mod is removed, because equality counts as within budget.
        float opTotal = variant.computeOPCost(captainStats);
        float opSpec = variant.getHullSpec().getOrdnancePoints(captainStats);
        if (opTotal > opSpec) {
            variant.addPermaMod("fw_op_override_debuff");
        } else {
            variant.removePermaMod("fw_op_override_debuff");
        }

        // Each module variant is judged on its own OP with the same captain stats, so a module can
        // carry the mod while its parent does not.
        for (ShipVariantAPI moduleVariant : HullmodUtils.getModuleVariants(variant)) {
            computeOpAndAddHullMod(moduleVariant, captainStats);
        }
    }

    public static class OPOverrideDebuffHullMod extends BaseHullMod {
        /**
         * Read from settings when the hull mod object is constructed; this is the penalty applied
         * per point of overflow.
         */
        public float crDownPerOP = Global.getSettings().getFloat("FWCRDownPerOP");

        @Override
        public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
            FleetMemberAPI member = stats.getFleetMember();
            // If the member, captain, fleet data or commander is missing, the stats are left as
            // they are, and any earlier modifier is neither applied nor cleared.
            if (member != null) {
                PersonAPI captain = member.getCaptain();
                if (captain != null) {
                    FleetDataAPI fleetData = member.getFleetData();
                    if (fleetData != null) {
                        PersonAPI commander = fleetData.getCommander();
                        if (commander != null) {
                            MutableCharacterStatsAPI commanderStats = commander.getStats();
                            float opTotal = stats.getVariant().computeOPCost(commanderStats);
                            float opSpec = stats.getVariant().getHullSpec().getOrdnancePoints(commanderStats);
                            if (opTotal > opSpec) {
                                float overflow = opTotal - opSpec;   // 超出的装配点
                                // Example: 108 OP on a 100 OP hull with crDownPerOP 0.02 gives an
                                // overflow of 8 and a flat maximum CR change of -0.16.
                                float crDown = overflow * crDownPerOP;  // 每超出一点装配点，降低的战备点数
                                stats.getMaxCombatReadiness().modifyFlat("fw_op_override_debuff", -crDown, "装配点数溢出惩罚");
                            } else {
                                stats.getMaxCombatReadiness().unmodify("fw_op_override_debuff");
                            }
                        }
                    }
                }
            }
        }
    }

}
