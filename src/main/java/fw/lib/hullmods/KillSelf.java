/*
 * Destroys any ship carrying it through CombatUtils.killShip, and the isAlive check stops repeated
 * kills in later frames.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.util.CombatUtils;

public class KillSelf extends BaseHullMod {
  @Override
  public void advanceInCombat(ShipAPI ship, float amount) {
    if(ship.isAlive()) CombatUtils.killShip(ship);
  }
}
