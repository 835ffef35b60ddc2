/*
 * Builds weapon slots, location nodes, weapons and beam rays by invoking constructors through
 * CallUtils, naming each class with a CallNames constant and each constructor with a JVM-style
 * descriptor, such as (String, Vector2f) returning void. Arguments are passed in the descriptor's
 * order, so the two must change together. The fake helpers fill every argument with fixed values,
 * and addWeaponSlot and removeWeaponSlot edit a hull spec's slot list directly.
 */
package fw.lib.util;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.combat.entities.BeamWeaponRay;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;

import org.lwjgl.util.vector.Vector2f;

public class FWFactory
{
	/**
	 * Resolved once when the class loads by reading a static field of the slot type class; all
	 * three are passed as the slotType argument of createWeaponSlot.
	 */
	public static Object SLOT_TYPE_TURRET =
	CallUtils.getStaticField(CallNames.WEAPON_SLOT_TYPE, AttrNames.WEAPON_SLOT_TYPE_TURRET, CallNames.type(CallNames.WEAPON_SLOT_TYPE));

	public static Object SLOT_TYPE_HARDPOINT =
	CallUtils.getStaticField(CallNames.WEAPON_SLOT_TYPE, AttrNames.WEAPON_SLOT_TYPE_HARDPOINT, CallNames.type(CallNames.WEAPON_SLOT_TYPE));

	public static Object SLOT_TYPE_HIDDEN =
	CallUtils.getStaticField(CallNames.WEAPON_SLOT_TYPE, AttrNames.WEAPON_SLOT_TYPE_HIDDEN, CallNames.type(CallNames.WEAPON_SLOT_TYPE));

	public static Object createLocationNode(String id, Vector2f loc)
	{
		return CallUtils.newInstance
		(
			CallNames.LOCATION_NODE,
			CallNames.method("V", "java/lang/String", "org/lwjgl/util/vector/Vector2f"),
			id, loc
		);
	}

	public static Object createFakeLocationNode()
	{
		return FWFactory.createLocationNode("FAKE", new Vector2f());
	}

	public static WeaponSlotAPI createWeaponSlot(String id, WeaponAPI.WeaponType weaponType, WeaponAPI.WeaponSize weaponSize, Object slotType, Vector2f displayPosition, Object node, float angle, float arc)
	{
		return (WeaponSlotAPI)CallUtils.newInstance
		(
			CallNames.WEAPON_SLOT,
			CallNames.method("V", "java/lang/String", CallNames.WEAPON_TYPE, CallNames.WEAPON_SIZE, CallNames.WEAPON_SLOT_TYPE, "org/lwjgl/util/vector/Vector2f", CallNames.LOCATION_NODE, "F", "F"),
			id, weaponType, weaponSize, slotType, displayPosition, node, angle, arc
		);
	}

	/**
	 * A hidden, universal, large slot at the origin, with zero facing angle and zero arc, attached
	 * to a fake location node.
	 */
	public static WeaponSlotAPI createFakeSlot()
	{
		return FWFactory.createWeaponSlot
		(
			"FAKE",
			WeaponAPI.WeaponType.UNIVERSAL,
			WeaponAPI.WeaponSize.LARGE,
			FWFactory.SLOT_TYPE_HIDDEN,
			new Vector2f(),
			FWFactory.createFakeLocationNode(),
			0,
			0
		);
	}

	/**
	 * Changes the list that LoadingUtils returns for this hull spec in place. removeWeaponSlot
	 * drops the first equal element and does nothing if the slot is absent.
	 */
	public static void addWeaponSlot(ShipHullSpecAPI hullSpec, WeaponSlotAPI slot)
	{
		LoadingUtils.getHullWeaponSlotsNonCopy(hullSpec).add(slot);
	}

	public static void removeWeaponSlot(ShipHullSpecAPI hullSpec, WeaponSlotAPI slot)
	{
		LoadingUtils.getHullWeaponSlotsNonCopy(hullSpec).remove(slot);
	}

	/**
	 * The descriptor expects the beam weapon spec class, so spec must be a beam spec;
	 * createProjectileWeapon is the counterpart for projectile specs.
	 */
	public static WeaponAPI createBeamWeapon(WeaponSpecAPI spec, WeaponSlotAPI slot, ShipAPI ship)
	{
		return (WeaponAPI)CallUtils.newInstance
		(
			CallNames.BEAM_WEAPON,
			CallNames.method("V", CallNames.BEAM_WEAPON_SPEC, CallNames.WEAPON_SLOT, CallNames.SHIP),
			spec, slot, ship
		);
	}

	public static WeaponAPI createProjectileWeapon(WeaponSpecAPI spec, WeaponSlotAPI slot, ShipAPI ship)
	{
		return (WeaponAPI)CallUtils.newInstance
		(
			CallNames.PROJECTILE_WEAPON,
			CallNames.method("V", CallNames.PROJECTILE_WEAPON_SPEC, CallNames.WEAPON_SLOT, CallNames.SHIP),
			spec, slot, ship
		);
	}

	public static BeamWeaponRay createBeam(WeaponAPI weapon)
	{
		return (BeamWeaponRay)CallUtils.newInstance
		(
			CallNames.BEAM_WEAPON_RAY,
			CallNames.method("V", CallNames.BEAM_WEAPON),
			weapon
		);
	}
}
