/*
 * Abstract hull mod that strips itself from a ship whose captain lacks the skill a subclass names.
 * After ship creation, a ship that is not a module and has no captain, or whose captain lacks
 * getSkillId(), loses this mod's permanent entry on its own variant and on every module variant
 * gathered through HullmodUtils. Modules are skipped so that the parent ship decides for all of
 * them.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

import fw.lib.util.HullmodUtils;

public abstract class RemoveSelfBySkillMod extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (HullmodUtils.isModule(ship.getHullSpec())) return;

        PersonAPI captain = ship.getCaptain();
        if (captain == null) {
            removeSelf(ship);
            return;
        }
        if (!captain.getStats().hasSkill(getSkillId()))  { //no skill, remove the hullmod
            removeSelf(ship);
            return;
        }

    }

    protected void removeSelf(MutableShipStatsAPI stats) {
        stats.getVariant().removePermaMod(spec.getId());

        for (ShipVariantAPI moduleVariant : HullmodUtils.getModuleVariants(stats.getVariant())) {
            moduleVariant.removePermaMod(spec.getId());
        }
    }

    protected void removeSelf(ShipAPI ship) {
        ship.getVariant().removePermaMod(spec.getId());

        for (ShipVariantAPI moduleVariant : HullmodUtils.getModuleVariants(ship.getVariant())) {
            moduleVariant.removePermaMod(spec.getId());
        }
    }

    /**
     * Subclasses return the skill id that is checked against the captain's stats.
     */
    protected abstract String getSkillId();
}
