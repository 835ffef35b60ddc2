/*
 * Implements DamagingProjectileAPI on top of EmptyEntity, so it gets that class's settable
 * location and fixed physics. Only the source ship, weapon, spec id and spec passed to the
 * constructor carry real data. Damage and EMP are always zero with type OTHER, it never reports
 * dealing damage, and every setter here ignores its argument.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class EmptyProjectile extends EmptyEntity implements DamagingProjectileAPI {

    /**
     * Package-private and set only by the constructor; none of the class's setters change them.
     */
    ShipAPI source;
    WeaponAPI weapon;
    String projectileSpecId;
    ProjectileSpecAPI projectileSpec;

    public EmptyProjectile(ShipAPI source, WeaponAPI weapon, String projectileSpecId, ProjectileSpecAPI spec) {
        this.source = source;
        this.weapon = weapon;
        this.projectileSpecId = projectileSpecId;
        this.projectileSpec = spec;
    }

    public DamageType getDamageType() {
        return DamageType.OTHER;
    }

    public float getDamageAmount() {
        return 0;
    }

    public float getBaseDamageAmount() {
        return 0;
    }

    public float getEmpAmount() {
        return 0;
    }

    public void setDamageAmount(float amount) {

    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    public boolean didDamage() {
        return false;
    }

    public CombatEntityAPI getDamageTarget() {
        return null;
    }

    public String getProjectileSpecId() {
        return projectileSpecId;
    }

    @Override
    public ShipAPI getSource() {
        return source;
    }

    /**
     * Ignores its argument, so getSource keeps returning the ship given to the constructor.
     */
    public void setSource(ShipAPI source) {

    }

    public boolean isFading() {
        return false;
    }

    public ProjectileSpawnType getSpawnType() {
        return null;
    }

    public float getElapsed() {
        return 0;
    }

    /**
     * Null, as are getSpawnType, getDamageTarget, getTailEnd and getDamagedAlready, so code
     * reading these must handle null.
     */
    public DamageAPI getDamage() {
        return null;
    }

    public boolean isFromMissile() {
        return false;
    }

    public void setFromMissile(boolean fromMissile) {

    }

    public void removeDamagedAlready(CombatEntityAPI combatEntityAPI) {

    }

    public void addDamagedAlready(CombatEntityAPI combatEntityAPI) {

    }

    public float getMoveSpeed() {
        return 0;
    }

    public Vector2f getSpawnLocation() {
        // A fresh vector at the origin rather than the inherited location, so moving the
        // projectile never changes it.
        return new Vector2f();
    }

    public ProjectileSpecAPI getProjectileSpec() {
        return projectileSpec;
    }

    public float getBrightness() {
        return 0;
    }

    public Vector2f getTailEnd() {
        return null;
    }

    public List<CombatEntityAPI> getDamagedAlready() {
        return null;
    }
}
