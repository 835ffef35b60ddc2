/*
 * Per-frame plugin that drives an EmptyWeapon turret from a weapon on a mother ship. Each unpaused
 * frame it moves the turret to the weapon's fire point, aims it along the weapon's angle plus an
 * offset and fires it. When its timer stops or either ship is gone, it destroys the turret and
 * removes itself through DisposableCombatPluginManager.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import fw.lib.util.FWTimer;
import fw.lib.util.HullmodUtils;
import fw.lib.util.MathUtils;

import java.util.List;

/**
 * Calls fire method of {@link FireTurretCombatPlugin#turret} every frame until {@link FireTurretCombatPlugin#timer} runs out.
 * And destroys it after that.
 */
public class FireTurretCombatPlugin extends BaseEveryFrameCombatPlugin
{
    public final EmptyWeapon turret;
    public final FWTimer timer;
    public final ShipAPI motherShip;
    public final WeaponAPI motherWeapon;

    public int fireIndex;
    public float angleOffset;

    public FireTurretCombatPlugin(EmptyWeapon turret, float delay, ShipAPI motherShip, WeaponAPI motherWeapon)
    {
        this(turret, delay, motherShip, motherWeapon, 0, 0f);
    }

    public FireTurretCombatPlugin(EmptyWeapon turret, float delay, ShipAPI motherShip, WeaponAPI motherWeapon, int fireIndex, float angleOffset)
    {
        this.turret = turret;
        this.motherShip = motherShip;
        this.motherWeapon = motherWeapon;
        this.fireIndex = fireIndex;
        this.angleOffset = angleOffset;

        // Passes the mother ship and the turret's ship to HullmodUtils.transferShipStats before
        // anything fires.
        HullmodUtils.transferShipStats(this.motherShip, this.turret.getShip());

        // All three alpha multipliers are zeroed so the turret ship is drawn transparent and only
        // what it fires is seen.
        this.turret.getShip().setAlphaMult(0f);
        this.turret.getShip().setExtraAlphaMult(0f);
        this.turret.getShip().setExtraAlphaMult2(0f);

        timer = new FWTimer(delay);
        timer.start();
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events)
    {
        if (Global.getCombatEngine().isPaused()) return;

        // If either ship has left the engine or died, the turret is destroyed at once without
        // firing this frame.
        if (!Global.getCombatEngine().isInEngine(turret.getShip()) || !turret.getShip().isAlive() || !Global.getCombatEngine().isInEngine(motherShip) || !motherShip.isAlive())
        {
            turret.destroy();
            DisposableCombatPluginManager.remove(this);
            return;
        }

        turret.setLocation(motherWeapon.getFirePoint(fireIndex));
        // For example, a weapon angle of 350 and an angleOffset of 20 give 370, which is passed
        // through truncAngle. The turret facing and its weapon angle are both set so the shot
        // follows that direction.
        final float angle = MathUtils.truncAngle(motherWeapon.getCurrAngle() + angleOffset);
        turret.setFacing(angle);
        turret.getWeapon().setCurrAngle(angle);
        // Firing comes before the timer update, so a frame that passes the checks above always
        // fires once, even the frame on which the timer stops.
        turret.fire();

        timer.update(amount);
        if (timer.isStopped())
        {
            turret.destroy();
            DisposableCombatPluginManager.remove(this);
        }
    }
}
