/*
 * While this hullmod is present, the ship enters combat with FIGHTER collision. Each frame it
 * checks every SHIP-class ship for overlap. Once no overlap remains, it restores SHIP collision
 * and removes fw_entry_protection from the variant, which ends the check.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.util.VectorUtils;

public class EntryProtection extends BaseHullMod {
  @Override
  public void applyEffectsAfterShipAddedToCombatEngine(ShipAPI ship, String id) {
    ship.setCollisionClass(CollisionClass.FIGHTER);
  }

  @Override
  public void advanceInCombat(ShipAPI ship, float amount) {
    for (ShipAPI target : Global.getCombatEngine().getShips()) {
      // The ship itself stays FIGHTER until it is restored, so this filter also skips it.
      if(target.getCollisionClass() != CollisionClass.SHIP) continue;
      float distance = VectorUtils.getDistance(ship, target);
      // With radii 100 and 50, any SHIP-class ship closer than 150 by VectorUtils.getDistance
      // delays the restore to a later frame.
      if (distance < target.getCollisionRadius() + ship.getCollisionRadius()) return;
    }

    ship.setCollisionClass(CollisionClass.SHIP);
    ship.getVariant().removeMod("fw_entry_protection");
  }
}
