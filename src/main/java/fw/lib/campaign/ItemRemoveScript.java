/*
 * Every frame, even while paused, walks the stacks returned by getStacksCopy for the player
 * fleet's cargo. It removes each commodity, weapon, special item or fighter chip stack whose spec
 * carries the fw_should_remove tag. Working from the returned list rather than the cargo itself
 * lets removeStack run inside the loop.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public class ItemRemoveScript implements EveryFrameScript {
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
        CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
        if (fleet != null) {
            CargoAPI cargo = fleet.getCargo();
            if (cargo != null) {
                for (CargoStackAPI stack : cargo.getStacksCopy()) {
                    switch (stack.getType()) {
                        // A stack of type NULL is skipped, and the stacks listed after it are still
                        // examined.
                        case NULL:
                            continue;
                        // Each case fetches the spec that matches the stack type and removes the
                        // whole stack, whatever its quantity, when the tag is present.
                        case RESOURCES:
                            CommoditySpecAPI commoditySpec = stack.getResourceIfResource();
                            if (commoditySpec.hasTag("fw_should_remove")) cargo.removeStack(stack);
                            break;
                        case WEAPONS:
                            WeaponSpecAPI weaponSpec = stack.getWeaponSpecIfWeapon();
                            if (weaponSpec.hasTag("fw_should_remove")) cargo.removeStack(stack);
                            break;
                        case SPECIAL:
                            SpecialItemSpecAPI specialItemSpec = stack.getSpecialItemSpecIfSpecial();
                            if (specialItemSpec.hasTag("fw_should_remove")) cargo.removeStack(stack);
                            break;
                        case FIGHTER_CHIP:
                            FighterWingSpecAPI wingSpec = stack.getFighterWingSpecIfWing();
                            if (wingSpec.hasTag("fw_should_remove")) cargo.removeStack(stack);
                            break;
                        // Any other stack type is kept untouched.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
