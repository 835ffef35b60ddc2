/*
 * Weapon on-fire hook that deletes each projectile in the same callback that reports it fired, so
 * no shot from a weapon using it stays in combat.
 */
package fw.lib.scripts.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * 发射后移除自身的特效插件。
 * <p>本类实现了{@link OnFireEffectPlugin}接口，在武器发射一枚投射物后，立即移除该投射物。
 * <p>示例用法：
 * <pre>
 * &lt;!-- csv --&gt;
 * hardpoint,HARDPOINT_AMMO,WEAPON,IN,NONE,NONE,ENERGY,UNIVERSAL,INTERCEPTOR,CIRCLE_FOR_MIDDLE,6,1
 * &lt;!-- json --&gt;
 * "specClass":"projectile", //only projectile spec needs "onFireEffect" property
 * "onFireEffect":"fw.lib.scripts.weapon.RemoveSelfOnFireEffectPlugin",
 * "alwaysAccurate":true,
 * </pre>
 */
public class RemoveSelfOnFireEffectPlugin implements OnFireEffectPlugin {
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        // Removes the projectile through Global.getCombatEngine() rather than the engine argument;
        // the weapon and engine parameters are not read.
        Global.getCombatEngine().removeEntity(projectile);
    }
}
