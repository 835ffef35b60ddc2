/*
 * Keeps a drone tied to a mothership, checking once per combat frame under public flags that may
 * be changed at any time. If the drone has left the engine, the plugin removes itself. If the
 * mothership has left, or has died while linkRemoveAlsoWhenDeath is set, the drone is removed.
 * With linkDeath, a living drone dies with its mothership. Each of these ends the plugin through
 * DisposableCombatPluginManager before any other linking. Otherwise, per flag, the drone copies
 * the mothership's colors and alpha, hands over its flux, and mirrors hold-fire and fighter
 * pull-back.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import fw.lib.util.CombatUtils;

import java.util.List;

public class DroneLinkRemovePlugin extends BaseEveryFrameCombatPlugin {
    public static final String ID = "fw_drone_link";
    //synced attribute
    public boolean linkOwner = true;
    public boolean linkRemove = true;
    public boolean linkRemoveAlsoWhenDeath = false;
    public boolean linkDeath = false;
    public boolean linkColor = false;
    public boolean linkFlux = false;
    public boolean linkNoFire = true;
    public boolean linkFighterControl = true;

    public final ShipAPI drone;
    public final ShipAPI motherShip;

    public DroneLinkRemovePlugin(ShipAPI drone, ShipAPI motherShip) {
        this.drone = drone;
        this.motherShip = motherShip;
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (!Global.getCombatEngine().isInEngine(drone)) {
            DisposableCombatPluginManager.remove(this);
            return;
        }
        if (linkOwner) {
            // The owner is copied before the removal checks, so it is still updated on the frame
            // the drone gets removed.
            drone.setOwner(motherShip.getOwner());
        }
        if (linkRemove && (!Global.getCombatEngine().isInEngine(motherShip) || (linkRemoveAlsoWhenDeath && !motherShip.isAlive()))) {
            CombatUtils.removeShip(drone);
            DisposableCombatPluginManager.remove(this);
            return;
        }
        // Reached only when removal did not apply, e.g. when linkRemoveAlsoWhenDeath is off and
        // the dead mothership is still in the engine.
        if (linkDeath && !motherShip.isAlive() && drone.isAlive()) {
            CombatUtils.killShip(drone);
            DisposableCombatPluginManager.remove(this);
            return;
        }
        if (linkColor) {
            linkColor();
        }
        if (linkFlux) {
            linkFlux();
        }
        if (linkNoFire) {
            linkNoFire();
        }
        if(linkFighterControl){
            linkFighterControl();
        }
    }

    protected void linkColor() {
        drone.getSpriteAPI().setColor(motherShip.getSpriteAPI().getColor());
        drone.getSpriteAPI().setAlphaMult(motherShip.getSpriteAPI().getAlphaMult());
        drone.setAlphaMult(motherShip.getAlphaMult());
        drone.setExtraAlphaMult2(motherShip.getExtraAlphaMult2());
    }

    /**
     * Moves all of the drone's current flux onto the mothership every frame, e.g. a drone at 100
     * flux adds 100 to the mothership and is reset to 0.
     */
    protected void linkFlux() {
        float droneFlux = drone.getCurrFlux();
        motherShip.getFluxTracker().increaseFlux(droneFlux, false);
        drone.getFluxTracker().setCurrFlux(0f);
    }

    /**
     * Mirrors both hold-fire states and, while either is set on the mothership, also forces every
     * drone weapon not to fire for this frame.
     */
    protected void linkNoFire() {
        drone.setHoldFire(motherShip.isHoldFire());
        drone.setHoldFireOneFrame(motherShip.isHoldFireOneFrame());
        if (motherShip.isHoldFire() || motherShip.isHoldFireOneFrame()) {
            for (WeaponAPI w : drone.getAllWeapons()) {
                w.setForceNoFireOneFrame(true);
            }
        }
    }
    protected void linkFighterControl(){
        drone.setPullBackFighters(motherShip.isPullBackFighters());
    }
}
