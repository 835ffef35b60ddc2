/*
 * Gives a spawned ship what the EntryProtection hull mod gives a deployed one: it collides as a
 * fighter until no SHIP-class ship overlaps it, then collides as a ship again and the plugin drops
 * itself through DisposableCombatPluginManager. A ship that has left the engine ends it too.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import fw.lib.util.VectorUtils;

import java.util.List;

public class ShipEntryProtectionPlugin extends BaseEveryFrameCombatPlugin {
    public final ShipAPI ship;

    public ShipEntryProtectionPlugin(ShipAPI ship) {
        this.ship = ship;
    }

    public static void addEntryProtection(ShipAPI ship) {
        ship.setCollisionClass(CollisionClass.FIGHTER);
        DisposableCombatPluginManager.add(new ShipEntryProtectionPlugin(ship));
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (!Global.getCombatEngine().isInEngine(ship)) {
            DisposableCombatPluginManager.remove(this);
            return;
        }
        for (ShipAPI target : Global.getCombatEngine().getShips()) {
            // The protected ship collides as a fighter until restored, so this also skips it.
            if (target.getCollisionClass() != CollisionClass.SHIP) continue;
            if (VectorUtils.getDistance(ship, target) < target.getCollisionRadius() + ship.getCollisionRadius()) return;
        }
        ship.setCollisionClass(CollisionClass.SHIP);
        DisposableCombatPluginManager.remove(this);
    }
}
