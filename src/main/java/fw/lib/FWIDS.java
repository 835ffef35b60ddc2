/*
 * Holds the library's shared string identifiers in one place, so other code compares and looks up
 * the same values instead of repeating literals. All members are static. Every one except MOD_PATH
 * is a compile-time constant, so callers get its value inlined when they are compiled, and a
 * changed value only reaches classes that are recompiled. MOD_PATH is the only mutable field; it
 * holds its initial value until the plugin's application-load step writes the mod's directory into
 * it.
 */
package fw.lib;

public class FWIDS {
    /**
     * FWModPlugin.initCallUtils passes this to the mod manager to find the mod's own spec and read
     * its path, so the value has to equal the id the mod is registered under for that lookup to
     * find it.
     */
    public static final String MOD_ID = "FWLib";
    /**
     * FWModPlugin.initCallUtils writes this once, with every backslash turned into a forward slash
     * and no trailing slash added, and then uses it as the prefix of the native library path; code
     * that reads it before that call sees the initial value instead.
     */
    public static String MOD_PATH = "";

    /**
     * Every value in this class except MOD_ID, EMPTY_SPRITE and EMPTY_HULL_SLOT_ID starts with
     * fw_, and a new constant that keeps this pattern stays consistent with the rest.
     */
    public static final String COM_MOD = "fw_com";
    public static final String COM_WEAPON = "fw_com2";
    public static final String ENTRY_PROTECTION = "fw_entry_protection";

    public static final String LINK_ENGINE_TO_PARENT = "fw_link_engine_to_parent";
    public static final String HULLMOD_CAN_RECOVER = "fw_can_recover";
    public static final String HULLMOD_CAN_RECOVER_BOSS = "fw_can_recover_boss";
    public static final String HULL_MOD_OP_OVERRIDE_DEBUFF = "fw_op_override_debuff";

    public static final String HULLSYS_OPEN_SHIELD = "fw_open_shield";
    public static final String HULLSYS_DESTROYED = "fw_destroyed_system";

    /**
     * The only value here that is a file path rather than an id; it is relative, uses forward
     * slashes, and unlike MOD_PATH it does not start with the mod directory.
     */
    public static final String EMPTY_SPRITE = "graphics/fwlib/blank.png";
    public static final String EMPTY_WEAPON_ID = "fw_empty_weapon";
    public static final String EMPTY_HULL_ID = "fw_empty_hull";
    public static final String EMPTY_MISSILE_WEAPON_ID = "fw_empty_missile";
    /**
     * Unlike its neighbours this value is upper case and has no fw_ prefix, so it does not follow
     * the naming pattern of the other empty ids.
     */
    public static final String EMPTY_HULL_SLOT_ID = "EMPTY";

    public static final String ORBIT_CENTER = "fw_orbit_center";

    /**
     * SPEC_CLONED and CLONED_SPEC have names that differ only in word order, but their values
     * differ, so the two keys are not interchangeable.
     */
    public static final String SPEC_CLONED = "fw_cloned";

    public static final String CLONED_SPEC = "fw_cloned_spec";

    public static final String TAG_BUILT_IN_UNLOCKABLE = "fw_built_in_unlockable";
    public static final String TAG_DO_NOT_COMPUTE_STATS = "fw_do_not_compute_stats";
    public static final String TAG_SHOULD_REMOVE = "fw_should_remove";

    public static final String STAT_EXTRA_PEAK_TIME_RATE = "fw_extra_peak_time_rate";

    /**
     * Deprecated constants stay public, so existing references still compile, only with a
     * deprecation warning; their values have to stay the same while anything still uses them.
     */
    @Deprecated
    public static final String MOD_COLLISION_RADIUS = "fw_collision_radius";
    @Deprecated
    public static final String MOD_SHIELD_RADIUS = "fw_shield_radius";
    /**
     * The MOD_ keys follow a grid: arc and turn for turret and for hardpoint, then burst size,
     * burst delay and refire delay for each of ballistic, energy and missile, two beam keys, and
     * damage dealt and taken for turret and hardpoint crossed with ballistic, energy, missile,
     * projectile and beam. That gives 2 × 5 = 10 keys per direction. Each value is the constant
     * name in lower case with MOD_ replaced by fw_, so MOD_TURRET_ARC becomes fw_turret_arc.
     */
    public static final String MOD_TURRET_ARC = "fw_turret_arc";
    public static final String MOD_HARDPOINT_ARC = "fw_hardpoint_arc";
    public static final String MOD_TURRET_TURN = "fw_turret_turn";
    public static final String MOD_HARDPOINT_TURN = "fw_hardpoint_turn";
    public static final String MOD_BURST_SIZE_BALLISTIC = "fw_burst_size_ballistic";
    public static final String MOD_BURST_SIZE_ENERGY = "fw_burst_size_energy";
    public static final String MOD_BURST_SIZE_MISSILE = "fw_burst_size_missile";
    public static final String MOD_BURST_DELAY_BALLISTIC = "fw_burst_delay_ballistic";
    public static final String MOD_BURST_DELAY_ENERGY = "fw_burst_delay_energy";
    public static final String MOD_BURST_DELAY_MISSILE = "fw_burst_delay_missile";
    public static final String MOD_REFIRE_DELAY_BALLISTIC = "fw_refire_delay_ballistic";
    public static final String MOD_REFIRE_DELAY_ENERGY = "fw_refire_delay_energy";
    public static final String MOD_REFIRE_DELAY_MISSILE = "fw_refire_delay_missile";
    public static final String MOD_BURST_DURATION_BEAM = "fw_burst_duration_beam";
    public static final String MOD_BURST_COOLDOWN_BEAM = "fw_burst_cooldown_beam";
    public static final String MOD_TURRET_DAMAGE_DEALT_BALLISTIC = "fw_turret_damage_dealt_ballistic";
    public static final String MOD_TURRET_DAMAGE_DEALT_ENERGY = "fw_turret_damage_dealt_energy";
    public static final String MOD_TURRET_DAMAGE_DEALT_MISSILE = "fw_turret_damage_dealt_missile";
    public static final String MOD_TURRET_DAMAGE_DEALT_PROJECTILE = "fw_turret_damage_dealt_projectile";
    public static final String MOD_TURRET_DAMAGE_DEALT_BEAM = "fw_turret_damage_dealt_beam";
    public static final String MOD_HARDPOINT_DAMAGE_DEALT_BALLISTIC = "fw_hardpoint_damage_dealt_ballistic";
    public static final String MOD_HARDPOINT_DAMAGE_DEALT_ENERGY = "fw_hardpoint_damage_dealt_energy";
    public static final String MOD_HARDPOINT_DAMAGE_DEALT_MISSILE = "fw_hardpoint_damage_dealt_missile";
    public static final String MOD_HARDPOINT_DAMAGE_DEALT_PROJECTILE = "fw_hardpoint_damage_dealt_projectile";
    public static final String MOD_HARDPOINT_DAMAGE_DEALT_BEAM = "fw_hardpoint_damage_dealt_beam";
    public static final String MOD_TURRET_DAMAGE_TAKEN_BALLISTIC = "fw_turret_damage_taken_ballistic";
    public static final String MOD_TURRET_DAMAGE_TAKEN_ENERGY = "fw_turret_damage_taken_energy";
    public static final String MOD_TURRET_DAMAGE_TAKEN_MISSILE = "fw_turret_damage_taken_missile";
    public static final String MOD_TURRET_DAMAGE_TAKEN_PROJECTILE = "fw_turret_damage_taken_projectile";
    public static final String MOD_TURRET_DAMAGE_TAKEN_BEAM = "fw_turret_damage_taken_beam";
    public static final String MOD_HARDPOINT_DAMAGE_TAKEN_BALLISTIC = "fw_hardpoint_damage_taken_ballistic";
    public static final String MOD_HARDPOINT_DAMAGE_TAKEN_ENERGY = "fw_hardpoint_damage_taken_energy";
    public static final String MOD_HARDPOINT_DAMAGE_TAKEN_MISSILE = "fw_hardpoint_damage_taken_missile";
    public static final String MOD_HARDPOINT_DAMAGE_TAKEN_PROJECTILE = "fw_hardpoint_damage_taken_projectile";
    public static final String MOD_HARDPOINT_DAMAGE_TAKEN_BEAM = "fw_hardpoint_damage_taken_beam";

    /**
     * The WEAPON_MOD_ keys follow the same rule, with WEAPON_MOD_ replaced by fw_weapon_, so
     * WEAPON_MOD_RANGE becomes fw_weapon_range. The one exception is WEAPON_MOD_DAMAGE_TO_SHIP.
     */
    public static final String WEAPON_MOD_ARC = "fw_weapon_arc";
    public static final String WEAPON_MOD_TURN = "fw_weapon_turn";
    public static final String WEAPON_MOD_MAX_AMMO = "fw_weapon_max_ammo";
    public static final String WEAPON_MOD_AMMO_RELOAD = "fw_weapon_ammo_reload";
    public static final String WEAPON_MOD_RELOAD_SIZE = "fw_weapon_reload_size";
    public static final String WEAPON_MOD_RANGE = "fw_weapon_range";
    @Deprecated
    public static final String WEAPON_MOD_FLUX_COST = "fw_weapon_flux_cost";
    public static final String WEAPON_MOD_MIN_SPREAD = "fw_weapon_min_spread";
    public static final String WEAPON_MOD_MAX_SPREAD = "fw_weapon_max_spread";
    public static final String WEAPON_MOD_SPREAD_BUILDUP = "fw_weapon_spread_buildup";
    public static final String WEAPON_MOD_SPREAD_DECAY = "fw_weapon_spread_decay";
    public static final String WEAPON_MOD_ENERGY_COST = "fw_weapon_energy_cost";
    public static final String WEAPON_MOD_REFIRE_DELAY = "fw_weapon_refire_delay";
    public static final String WEAPON_MOD_BURST_DELAY = "fw_weapon_burst_delay";
    public static final String WEAPON_MOD_BURST_SIZE = "fw_weapon_burst_size";
    public static final String WEAPON_MOD_CHARGE_TIME = "fw_weapon_charge_time";
    public static final String WEAPON_MOD_ENERGY_COST_PROJECTILE = "fw_weapon_energy_cost_projectile";
    public static final String WEAPON_MOD_VISUAL_RECOIL = "fw_weapon_visual_recoil";
    public static final String WEAPON_MOD_ENERGY_COST_BEAM = "fw_weapon_energy_cost_beam";
    public static final String WEAPON_MOD_BURST_DURATION = "fw_weapon_burst_duration";
    public static final String WEAPON_MOD_BURST_COOLDOWN = "fw_weapon_burst_cooldown";
    public static final String WEAPON_MOD_DAMAGE = "fw_weapon_damage";
    /**
     * Its value is the same string as the deprecated WEAPON_MOD_DAMAGE_TO_HULL, so code using
     * either name reads and writes the same entry; changing the value of one of them separates the
     * two.
     */
    public static final String WEAPON_MOD_DAMAGE_TO_SHIP = "fw_weapon_damage_to_hull";
    public static final String WEAPON_MOD_DAMAGE_TO_SHIELD = "fw_weapon_damage_to_shield";
    public static final String WEAPON_MOD_DAMAGE_NON_SHIELD = "fw_weapon_damage_non_shield";
    @Deprecated
    public static final String WEAPON_MOD_DAMAGE_TO_ARMOR = "fw_weapon_damage_to_armor";
    @Deprecated
    public static final String WEAPON_MOD_DAMAGE_TO_HULL = "fw_weapon_damage_to_hull";
    public static final String WEAPON_MOD_DAMAGE_TO_FIGHTER = "fw_weapon_damage_to_fighter";
    public static final String WEAPON_MOD_DAMAGE_TO_MISSILE = "fw_weapon_damage_to_missile";
    public static final String WEAPON_MOD_DAMAGE_TO_FRIGATE = "fw_weapon_damage_to_frigate";
    public static final String WEAPON_MOD_DAMAGE_TO_DESTROYER = "fw_weapon_damage_to_destroyer";
    public static final String WEAPON_MOD_DAMAGE_TO_CRUISER = "fw_weapon_damage_to_cruiser";
    public static final String WEAPON_MOD_DAMAGE_TO_CAPITAL = "fw_weapon_damage_to_capital";
}
