/*
 * Static helpers for combat code that runs inside the game engine reached through
 * Global.getCombatEngine(). They cover timing math from settings.json, distance and angle queries,
 * and spawning real ships, FX ships and fighter wings. They also mirror a ship's sprite, slots,
 * bounds, armor and modules, add or remove stat-based invulnerability, search for and steer toward
 * entities, and read or write engine internals. Internal fields and methods are reached through
 * CallUtils using names from AttrNames, CallNames and MethodNames, so those helpers act only when
 * the object passed has the named member. Apart from the shared Random, the class keeps no state
 * of its own and works on the engine's collections, so every call needs an active combat engine.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatUIAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EngineSlotAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;
import com.fs.starfarer.api.loading.ProjectileWeaponSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.campaign.fleet.CrewComposition;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.util.container.repo.ObjectRepository;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;
import fw.lib.combat.EmptyAI;
import fw.lib.combat.EmptyEntity;
import fw.lib.combat.ShipEntryProtectionPlugin;
import fw.lib.math.MovingVector2f;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.lwjgl.util.vector.Vector2f;

public class CombatUtils {

    /**
     * Shared generator offered to callers; the helpers in this class do not draw from it, and
     * spawnCircularEmpArc uses Math.random instead.
     */
    public static final Random random = new Random();

    /**
     * @return 获取settings.json中的fps参数
     */
    public static int getFPS() {
        // The value is read from the settings JSON on every call, not cached. A missing or
        // non-integer fps key comes out as an unchecked RuntimeException that wraps the
        // JSONException, so callers need no throws clause.
        try {
            return Global.getSettings().getSettingsJSON().getInt("fps");
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * @return 获取settings.json中的combatStepsPerFrame参数
     */
    public static int getFrameStep() {
        // Same pattern as getFPS, for the number of combat steps run per rendered frame.
        try {
            return Global.getSettings().getSettingsJSON().getInt("combatStepsPerFrame");
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Ratio of the modified time multiplier to its base value, so only the scaling added by
     * modifiers is reported. For example, base 1 and modified 2 gives 2, and an unmodified
     * multiplier gives 1. A base value of 0 would give infinity or NaN.
     */
    public static float getEngineTimeMult() {
        return Global.getCombatEngine().getTimeMult().getModifiedValue()
                / Global.getCombatEngine().getTimeMult().getBaseValue();
    }

    /**
     * Time covered by one frame: steps per frame divided by frames per second. The leading 1f
     * forces float division; for example, 2 steps at 60 fps gives 2/60 ≈ 0.0333, while plain int
     * division would give 0.
     */
    public static float getFrameTime() {
        return 1f * getFrameStep() / getFPS();
    }

    /**
     * Converts a per-second amount into the amount for one frame under the current time scaling.
     * Because baseValue is a float and the expression is evaluated left to right, the int division
     * never truncates. Example: 300 per second, 2 steps, 60 fps and a time mult of 1.5 gives 300 *
     * 2 / 60 * 1.5 = 15.
     */
    public static float computeFrameSpeed(float baseValue) {
        return baseValue * getFrameStep() / getFPS() * getEngineTimeMult();
    }

    public static String getBattleOnlinePlayerId() {
        // Returns the String stored under this engine custom-data key, or null when the key is
        // absent or holds a value of another type. The pattern match does both the test and the
        // cast.
        Object boPlayerId = Global.getCombatEngine().getCustomData().get("BoPlayerId");
        if (boPlayerId instanceof String playerId) {
            return playerId;
        }
        return null;
    }

    /**
     * Same lookup as getBattleOnlinePlayerId, under the BoHostId key.
     */
    public static String getBattleOnlineHostId() {
        Object boHostId = Global.getCombatEngine().getCustomData().get("BoHostId");
        if (boHostId instanceof String hostId) {
            return hostId;
        }
        return null;
    }

    /**
     * Tags a freshly spawned ship through its custom data. With no source ship, the ship gets the
     * BoFollowHost flag set to true. With a source ship, its BoSpawnedFrom string is copied, and
     * nothing is written when the source lacks that key or holds a non-String. Every spawn helper
     * below calls this after placing the ship, so spawned ships carry their spawner's tag.
     */
    public static void transferPlayerIdWhenSpawnShip(ShipAPI ship, ShipAPI sourceShip) {
        if (sourceShip == null) {
            ship.setCustomData("BoFollowHost", true);
        } else {
            Object obj = sourceShip.getCustomData().get("BoSpawnedFrom");
            if (obj instanceof String playerId) {
                ship.setCustomData("BoSpawnedFrom", playerId);
            }
        }
    }

    /**
     * Center-to-center distance. The subtraction writes into a new vector, so neither entity's
     * location vector is changed.
     */
    public static float getDistance(CombatEntityAPI entity1, CombatEntityAPI entity2) {
        Vector2f offset = Vector2f.sub(entity1.getLocation(), entity2.getLocation(), new Vector2f());
        return offset.length();
    }

    /**
     * Gap between the two collision circles, which is negative when they overlap. Example: centers
     * 500 apart with radii 150 and 200 gives 500 - 350 = 150; radii of 300 and 300 give -100.
     */
    public static float getDistanceWithCollisionRadius(CombatEntityAPI entity1, CombatEntityAPI entity2) {
        return getDistance(entity1, entity2)
                - (entity1.getCollisionRadius() + entity2.getCollisionRadius());
    }

    /**
     * Same gap, but measured with shield radii. getShieldRadiusEvenIfNoShield still gives a radius
     * for ships that have no shield, so unshielded ships need no special case.
     */
    public static float getDistanceWithShieldRadius(ShipAPI entity1, ShipAPI entity2) {
        return getDistance(entity1, entity2)
                - (entity1.getShieldRadiusEvenIfNoShield() + entity2.getShieldRadiusEvenIfNoShield());
    }

    /**
     * Angle from entity1 toward entity2, computed from their locations by VectorUtils.getAngle.
     */
    public static float getAngle(CombatEntityAPI entity1, CombatEntityAPI entity2) {
        return VectorUtils.getAngle(entity1.getLocation(), entity2.getLocation());
    }

    /**
     * Single entry point used by every WithEntryProtection spawner; it delegates to
     * ShipEntryProtectionPlugin.
     */
    public static void addEntryProtection(ShipAPI ship) {
        ShipEntryProtectionPlugin.addEntryProtection(ship);
    }

    /**
     * Protection is added only after spawnShip returns, so the ship already has its velocity, spin
     * and custom-data tag when protection is attached.
     */
    public static ShipAPI spawnShipWithEntryProtection(int owner, String variantId, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipAPI ship = spawnShip(owner, variantId, location, facing, velocity, angularVelocity, person, sourceShip);
        addEntryProtection(ship);
        return ship;
    }

    /**
     * Variant-object form of the same spawn-then-protect sequence.
     */
    public static ShipAPI spawnShipWithEntryProtection(int owner, ShipVariantAPI variant, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipAPI ship = spawnShip(owner, variant, location, facing, velocity, angularVelocity, person, sourceShip);
        addEntryProtection(ship);
        return ship;
    }

    /**
     * Builds a FleetMember from the variant id and gives it exactly its minimum crew and the base
     * CR for the crew's experience level. It then deploys the member through the owner's fleet
     * manager. Deployment messages are muted only for this spawn: the previous suppression flag is
     * read first and written back after spawnFleetMember, so a caller that had already suppressed
     * messages keeps that setting.
     */
    public static ShipAPI spawnShip(int owner, String variantId, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        CombatFleetManagerAPI manager = Global.getCombatEngine().getFleetManager(owner);
        boolean suppress = Global.getCombatEngine().getFleetManager(owner).isSuppressDeploymentMessages();
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(true);
        FleetMember fleetMember = new FleetMember(owner, variantId, FleetMemberType.SHIP);
        // Turns off automatic weapon assignment for the member's variant before stats are
        // computed, so the loadout is taken as the variant defines it.
        fleetMember.getVariant().setMayAutoAssignWeapons(false);
        if (person != null) {
            fleetMember.setCaptain(person);
        }
        CrewComposition crewComposition = new CrewComposition();
        crewComposition.addCrew(fleetMember.getMinCrew());
        fleetMember.setCrewComposition(crewComposition);
        // CR is fixed to the base level regardless of crew. updateStats runs afterwards so the
        // member's stats include the crew and CR just set before it is deployed.
        fleetMember.getRepairTracker().setCR(FleetMember.getBaseCRForCrewXPLevel());
        fleetMember.updateStats();
        // spawnFleetMember takes only location and facing, so velocity and angular velocity are
        // applied afterwards. A null velocity leaves whatever velocity the engine gave the new
        // ship, while angular velocity is always overwritten.
        ShipAPI ship = manager.spawnFleetMember(fleetMember, location, facing, 0.0F);
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(suppress);
        if (velocity != null)
            ship.getVelocity().set(velocity);
        ship.setAngularVelocity(angularVelocity);
        transferPlayerIdWhenSpawnShip(ship, sourceShip);
        return ship;
    }

    /**
     * Same sequence as the id overload, but the variant is cast to the internal HullVariantSpec
     * before building the FleetMember. Any ShipVariantAPI implementation other than that class
     * therefore fails with ClassCastException.
     */
    public static ShipAPI spawnShip(int owner, ShipVariantAPI variantAPI, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        CombatFleetManagerAPI manager = Global.getCombatEngine().getFleetManager(owner);
        HullVariantSpec variant = (HullVariantSpec) variantAPI;
        boolean suppress = Global.getCombatEngine().getFleetManager(owner).isSuppressDeploymentMessages();
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(true);
        FleetMember fleetMember = new FleetMember(owner, variant, FleetMemberType.SHIP);
        fleetMember.getVariant().setMayAutoAssignWeapons(false);
        if (person != null) {
            fleetMember.setCaptain(person);
        }
        CrewComposition crewComposition = new CrewComposition();
        crewComposition.addCrew(fleetMember.getMinCrew());
        fleetMember.setCrewComposition(crewComposition);
        fleetMember.getRepairTracker().setCR(FleetMember.getBaseCRForCrewXPLevel());
        fleetMember.updateStats();
        ShipAPI ship = manager.spawnFleetMember(fleetMember, location, facing, 0.0F);
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(suppress);
        if (velocity != null)
            ship.getVelocity().set(velocity);
        ship.setAngularVelocity(angularVelocity);
        transferPlayerIdWhenSpawnShip(ship, sourceShip);
        return ship;
    }

    /**
     * Deploys a fighter wing by spawning a FIGHTER_WING fleet member and taking the wing from the
     * leader ship it returns; crew and CR are set the same way as in spawnShip. When a source ship
     * is given, the wing is assigned to it and every wing member receives the source's custom-data
     * tag. With no source nothing is tagged, unlike spawnShip, which marks sourceless ships with
     * BoFollowHost.
     */
    public static FighterWingAPI spawnWing(int owner, String wingId, Vector2f location, float facing, ShipAPI sourceShip) {
        CombatFleetManagerAPI manager = Global.getCombatEngine().getFleetManager(owner);
        boolean suppress = Global.getCombatEngine().getFleetManager(owner).isSuppressDeploymentMessages();
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(true);
        FleetMember fleetMember = new FleetMember(owner, wingId, FleetMemberType.FIGHTER_WING);
        CrewComposition crewComposition = new CrewComposition();
        crewComposition.addCrew(fleetMember.getMinCrew());
        fleetMember.setCrewComposition(crewComposition);
        fleetMember.getRepairTracker().setCR(FleetMember.getBaseCRForCrewXPLevel());
        fleetMember.updateStats();
        ShipAPI leader = manager.spawnFleetMember(fleetMember, location, facing, 0.0F);
        Global.getCombatEngine().getFleetManager(owner).setSuppressDeploymentMessages(suppress);

        FighterWingAPI wing = leader.getWing();
        if (sourceShip != null) {
            wing.setSourceShip(sourceShip);
            for (ShipAPI member : wing.getWingMembers()) {
                transferPlayerIdWhenSpawnShip(member, sourceShip);
            }
        }
        return wing;
    }

    /**
     * The variant is cloned before createFXDrone, so later edits to the drone's variant do not go
     * through the caller's object. The drone is only created here; spawnFXShip adds it to the
     * engine.
     */
    public static ShipAPI createFXShip(ShipVariantAPI variant) {
        variant = variant.clone();
        return Global.getCombatEngine().createFXDrone(variant);
    }

    /**
     * Looks up the variant by id in settings and clones it, then continues through the variant
     * overload, which clones once more in createFXShip.
     */
    public static ShipAPI spawnFXShip(int owner, String variantId, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipVariantAPI variant = Global.getSettings().getVariant(variantId).clone();
        return spawnFXShip(owner, variant, location, facing, velocity, angularVelocity, person, sourceShip);
    }

    /**
     * Turns an FX drone into a ship that takes part in combat. Owner, position and facing are set
     * first, then collision class and render layer by hull size, then a default AI, and only then
     * is the drone added to the engine. Collision defaults to SHIP and only fighters switch to
     * FIGHTER. Hull sizes outside the five cases keep the SHIP class and whatever layer the drone
     * already had.
     */
    public static ShipAPI spawnFXShip(int owner, ShipVariantAPI variant, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipAPI ship = createFXShip(variant);
        ship.setOwner(owner);
        ship.getLocation().set(location);
        ship.setFacing(facing);
        ship.setCollisionClass(CollisionClass.SHIP);
        switch (ship.getHullSize()) {
            case FIGHTER -> {
                ship.setCollisionClass(CollisionClass.FIGHTER);
                ship.setLayer(CombatEngineLayers.FIGHTERS_LAYER);
            }
            case FRIGATE -> ship.setLayer(CombatEngineLayers.FRIGATES_LAYER);
            case DESTROYER -> ship.setLayer(CombatEngineLayers.DESTROYERS_LAYER);
            case CRUISER -> ship.setLayer(CombatEngineLayers.CRUISERS_LAYER);
            case CAPITAL_SHIP -> ship.setLayer(CombatEngineLayers.CAPITAL_SHIPS_LAYER);
        }
        // The AI is reset while the drone is still outside the engine, so it enters combat with
        // the default AI already installed.
        ship.resetDefaultAI();
        Global.getCombatEngine().addEntity(ship);
        if (velocity != null)
            ship.getVelocity().set(velocity);
        ship.setAngularVelocity(angularVelocity);
        // The captain is assigned after addEntity, and only when a person is given; otherwise the
        // drone keeps the captain it was created with.
        if (person != null)
            ship.setCaptain(person);

        transferPlayerIdWhenSpawnShip(ship, sourceShip);
        return ship;
    }

    /**
     * Older fighter path. It takes the variant of the fighter wing spec and forces fighter
     * collision and layer without checking hull size. Unlike spawnFXShip, it neither resets the AI
     * nor sets a captain.
     */
    @Deprecated
    public static ShipAPI spawnFXFighter(int owner, String fighterWingSpecId, Vector2f location, float facing, Vector2f velocity, float angularVelocity, ShipAPI sourceShip) {
        ShipVariantAPI variant = Global.getSettings().getFighterWingSpec(fighterWingSpecId).getVariant();
        ShipAPI ship = createFXShip(variant);
        ship.setOwner(owner);
        ship.setCollisionClass(CollisionClass.FIGHTER);
        ship.setLayer(CombatEngineLayers.FIGHTERS_LAYER);
        ship.getLocation().set(location);
        ship.setFacing(facing);
        Global.getCombatEngine().addEntity(ship);
        if (velocity != null)
            ship.getVelocity().set(velocity);
        ship.setAngularVelocity(angularVelocity);

        transferPlayerIdWhenSpawnShip(ship, sourceShip);

        return ship;
    }

    /**
     * Spawns the FX ship first and then adds entry protection, as in the non-FX variants.
     */
    public static ShipAPI spawnFXShipWithEntryProtection(int owner, String variantId, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipAPI ship = spawnFXShip(owner, variantId, location, facing, velocity, angularVelocity, person, sourceShip);
        addEntryProtection(ship);
        return ship;
    }

    public static ShipAPI spawnFXShipWithEntryProtection(int owner, ShipVariantAPI variant, Vector2f location, float facing, Vector2f velocity, float angularVelocity, PersonAPI person, ShipAPI sourceShip) {
        ShipAPI ship = spawnFXShip(owner, variant, location, facing, velocity, angularVelocity, person, sourceShip);
        addEntryProtection(ship);
        return ship;
    }

    /**
     * Replaces the hull sprite with a mirrored image whose file must already exist next to the
     * original, or restores the original when reverseOrReturn is false. Either way, the new
     * sprite's center is copied from the hull's sprite spec so the image stays aligned with the
     * ship. With withModules, every child module gets the same change recursively, and their
     * modules in turn.
     */
    public static void reverseShipHorizontallyWithSpriteExists(ShipAPI ship, boolean reverseOrReturn, boolean withModules) {
        String hullSpriteName = ship.getHullSpec().getSpriteName();
        // A null or empty sprite name leaves the ship unchanged, and the substring below never
        // runs on an empty name.
        if (hullSpriteName == null || hullSpriteName.isEmpty()) {
            return;
        }
        SpriteAPI sprite = null;
        if (reverseOrReturn) {
            // The last four characters, expected to be the extension, are replaced, so
            // graphics/ships/foo.png becomes graphics/ships/foo_reverse.png.
            String reverseSpriteName = hullSpriteName.substring(0, hullSpriteName.length() - 4) + "_reverse.png";
            try {
                // The texture is loaded before getSprite so the mirrored image is available to it.
                // A missing or unreadable file surfaces as a RuntimeException, and the ship keeps
                // its old sprite.
                Global.getSettings().loadTexture(reverseSpriteName);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            sprite = Global.getSettings().getSprite(reverseSpriteName);
        } else {
            sprite = Global.getSettings().getSprite(hullSpriteName);
        }
        ShipHullSpecAPI hullSpec = ship.getHullSpec();
        Object spriteSpec = LoadingUtils.getSpriteSpec(hullSpec);
        float centerX = LoadingUtils.getSpriteSpecCenterX(spriteSpec);
        float centerY = LoadingUtils.getSpriteSpecCenterY(spriteSpec);
        // The center comes from the hull's sprite spec, not from the new image, so both the
        // mirrored and the original sprite pivot on the same point.
        sprite.setCenter(centerX, centerY);
        ship.setSprite(sprite);
        if (withModules) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                reverseShipHorizontallyWithSpriteExists(module, reverseOrReturn, true);
            }
        }
    }

    /**
     * Gives every weapon its own copy of its slot, then repeats for child modules when asked.
     * Later edits to slot location or angle, such as those in reverseShipWeaponSlotsHorizontally,
     * then act on these copies instead of the slot objects the weapons held before.
     */
    public static void clonedWeaponSlots(ShipAPI ship, boolean withModules) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            clonedWeaponSlot(weapon);
        }
        if (withModules) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                clonedWeaponSlots(module, true);
            }
        }
    }

    /**
     * Clones the slot through its clone method, gives the copy a new location node, and writes it
     * into the first of four slot fields that the weapon's class declares. The probes run in a
     * fixed order and only one field is set. Weapons without a slot are skipped, and a weapon with
     * none of the four fields keeps its old slot while the clone is dropped.
     */
    public static void clonedWeaponSlot(WeaponAPI weapon) {
        WeaponSlotAPI slot = weapon.getSlot();
        if (slot == null) {
            return;
        }
        Object clonedSlot = CallUtils.callMethod(slot, "clone", CallNames.method(CallNames.WEAPON_SLOT));
        // The copy gets a location node of its own, built from the slot's current location, before
        // it is installed on the weapon.
        cloneSlotLocationNode(slot, (WeaponSlotAPI) clonedSlot);
        if (CallUtils.hasField(weapon, AttrNames.PROJECTILE_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT))) {
            CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT), clonedSlot);
        } else if (CallUtils.hasField(weapon, AttrNames.BEAM_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT))) {
            CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT), clonedSlot);
        } else if (CallUtils.hasField(weapon, AttrNames.THIRD_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT))) {
            CallUtils.setField(weapon, AttrNames.THIRD_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT), clonedSlot);
        } else if (CallUtils.hasField(weapon, AttrNames.FAKE_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT))) {
            CallUtils.setField(weapon, AttrNames.FAKE_WEAPON_SLOT, CallNames.type(CallNames.WEAPON_SLOT), clonedSlot);
        }
    }

    /**
     * Builds a node with the same id as the source slot's node but with a new Vector2f copied from
     * the slot's location, and sets it on the target slot. The source slot's node is left
     * untouched.
     */
    public static void cloneSlotLocationNode(WeaponSlotAPI slot, WeaponSlotAPI clonedSlot) {
        Object node = LoadingUtils.getWeaponSlotLocationNode(slot);
        Object newNode = LoadingUtils.createLocationNode(LoadingUtils.getLocationNodeId(node), new Vector2f(slot.getLocation()));
        LoadingUtils.setWeaponSlotLocationNode(clonedSlot, newNode);
    }

    /**
     * The old slot must be read before ensureClonedStationSlotSpec, because its location and node
     * id seed the replacement's node. After the call, getStationSlot returns the new slot.
     */
    public static void ensureClonedStationSlotSpec(ShipAPI ship) {
        WeaponSlotAPI oldSlot = ship.getStationSlot();
        ship.ensureClonedStationSlotSpec();
        WeaponSlotAPI newSlot = ship.getStationSlot();
        cloneSlotLocationNode(oldSlot, newSlot);
    }

    /**
     * Mirrors every weapon slot across the ship's long axis by negating the slot's y offset and
     * its angle. For example, a slot at (30, 12) facing 45 moves to (30, -12) facing -45. The slot
     * objects are edited in place, so running clonedWeaponSlots first limits the change to
     * per-weapon copies. Calling this twice restores the original layout.
     */
    public static void reverseShipWeaponSlotsHorizontally(ShipAPI ship, boolean withModules) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            WeaponSlotAPI slot = weapon.getSlot();
            if (slot == null) {
                continue;
            }
            // loc is the vector held by the slot, so the mirrored value is built in a new vector
            // first and then copied into it.
            Vector2f loc = slot.getLocation();
            Vector2f revLoc = new Vector2f(loc.x, -loc.y);
            float angle = slot.getAngle();
            float revAngle = -angle;
            slot.getLocation().set(revLoc);
            slot.setAngle(revAngle);
            // The weapon's current aim is snapped to the new slot angle and a new angle tracker is
            // built from the mirrored slot. This keeps the turret from starting outside its
            // mirrored arc.
            weapon.setCurrAngle(revAngle);
            resetWeaponSlotAngleTracker(weapon);
        }
        if (withModules) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                reverseShipWeaponSlotsHorizontally(module, true);
            }
        }
    }

    /**
     * Uses the weapon's own turn rate for the rebuilt tracker.
     */
    public static void resetWeaponSlotAngleTracker(WeaponAPI weapon) {
        resetWeaponSlotAngleTracker(weapon, weapon.getTurnRate());
    }

    /**
     * Builds a new angle tracker from the slot's angle, arc and the given turn rate, passing the
     * weapon as the last constructor argument. It is stored in the first matching tracker field,
     * probed in the same order as the slot fields in clonedWeaponSlot. A weapon without a slot
     * fails with NullPointerException at slot.getAngle(), so only slotted weapons may be passed.
     */
    public static void resetWeaponSlotAngleTracker(WeaponAPI weapon, float turnRate) {
        WeaponSlotAPI slot = weapon.getSlot();
        Object angleTracker = CallUtils.newInstance(CallNames.ANGLE_TRACKER,
                CallNames.method("V", "F", "F", "F",
                        CallNames.ANGLE_TRACKER_PIVOT),
                slot.getAngle(), slot.getArc(), turnRate, weapon);
        if (CallUtils.hasField(weapon, AttrNames.PROJECTILE_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER))) {
            CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER), angleTracker);
        } else if (CallUtils.hasField(weapon, AttrNames.BEAM_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER))) {
            CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER), angleTracker);
        } else if (CallUtils.hasField(weapon, AttrNames.THIRD_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER))) {
            CallUtils.setField(weapon, AttrNames.THIRD_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER), angleTracker);
        } else if (CallUtils.hasField(weapon, AttrNames.FAKE_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER))) {
            CallUtils.setField(weapon, AttrNames.FAKE_WEAPON_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER), angleTracker);
        }
    }

    /**
     * Acts only on weapons whose spec is a ProjectileWeaponSpecAPI; others are left unchanged. A
     * new fire tracker is built from the spec's charge time, refire delay, burst size and delay,
     * interruptible and auto-charge flags, and energy per second, so current spec values reach the
     * weapon. One float field of the old tracker is read and passed into the new one, so that
     * value survives the reset.
     */
    public static void resetProjectileWeaponFireTracker(WeaponAPI weapon) {
        if (weapon.getSpec() instanceof ProjectileWeaponSpecAPI spec) {
            Object oldTracker = CallUtils.getField(weapon, AttrNames.PROJECTILE_WEAPON_FIRE_TRACKER, CallNames.type(CallNames.PROJECTILE_WEAPON_FIRE_TRACKER));
            float storedValue = (float) CallUtils.getField(oldTracker, AttrNames.PROJECTILE_WEAPON_FIRE_TRACKER_VAR7, "F");
            Object burstTracker = CallUtils.newInstance(CallNames.PROJECTILE_WEAPON_FIRE_TRACKER,
                    CallNames.method("V", "F", "F", "I", "F", "Z", "Z", "F", "F",
                            CallNames.PROJECTILE_WEAPON_FIRE_TRACKER_PIVOT),
                    spec.getChargeTime(), spec.getRefireDelay(), spec.getBurstSize(),
                    spec.getBurstDelay(), spec.isInterruptibleBurst(),
                    spec.isAutoCharge(), storedValue, spec.getEnergyPerSecond(), weapon);
            CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_FIRE_TRACKER, CallNames.type(CallNames.PROJECTILE_WEAPON_FIRE_TRACKER), burstTracker);
        }
    }

    /**
     * Beam weapons only. Burst beams get the five-float constructor, which adds burst duration and
     * cooldown; other beams get the three-float one. Either way, the result replaces the weapon's
     * beam fire tracker field.
     */
    public static void resetBeamWeaponFireTracker(WeaponAPI weapon) {
        if (weapon.getSpec() instanceof BeamWeaponSpecAPI spec) {
            Object fireTracker;
            if (spec.isBurstBeam()) {
                fireTracker = CallUtils.newInstance(CallNames.BEAM_WEAPON_FIRE_TRACKER,
                        CallNames.method("V", "F", "F", "F", "F", "F", CallNames.BEAM_WEAPON_FIRE_TRACKER_PIVOT),
                        spec.getChargeupTime(), spec.getChargedownTime(), spec.getBurstDuration(), spec.getBurstCooldown(), spec.getEnergyPerSecond(), weapon);
            } else {
                fireTracker = CallUtils.newInstance(CallNames.BEAM_WEAPON_FIRE_TRACKER,
                        CallNames.method("V", "F", "F", "F", CallNames.BEAM_WEAPON_FIRE_TRACKER_PIVOT),
                        spec.getChargeupTime(), spec.getChargedownTime(), spec.getEnergyPerSecond(), weapon);
            }
            CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_FIRE_TRACKER, CallNames.type(CallNames.BEAM_WEAPON_FIRE_TRACKER), fireTracker);
        }
    }

    /**
     * Mirrors the exact collision bounds by negating y at both ends of every segment; the points
     * are edited in place through the vectors the segments return. The bounds are updated against
     * the ship's location and facing after each segment, so the world-space shape follows the new
     * points. Ships without exact bounds are skipped. Modules are handled recursively when
     * withModules is set.
     */
    public static void reverseShipBoundsHorizontally(ShipAPI ship, boolean withModules) {
        BoundsAPI bounds = ship.getExactBounds();
        if (bounds == null) {
            return;
        }
        for (BoundsAPI.SegmentAPI segment : bounds.getSegments()) {
            Vector2f p1 = segment.getP1();
            Vector2f p2 = segment.getP2();
            p1.set(p1.x, -p1.y);
            p2.set(p2.x, -p2.y);
            bounds.update(ship.getLocation(), ship.getFacing());
        }
        if (withModules) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                reverseShipBoundsHorizontally(module, true);
            }
        }
    }

    /**
     * Reverses the order of the armor grid's first index: entry x swaps with entry length-1-x. The
     * bound is half the count as a float, so with 5 entries x runs 0, 1, 2 and entry 2 swaps with
     * itself, while with 4 entries x runs 0 and 1. Each swapped value is written both into the
     * arrays and through setArmorValue, so the grid is updated even if getGrid returns a copy.
     * Decals are then cleared and the ship is synced with the new armor state.
     */
    public static void reverseShipArmorGridsHorizontally(ShipAPI ship, boolean withModules) {
        ArmorGridAPI grids = ship.getArmorGrid();
        float[][] gridArray = grids.getGrid();
        float halfX = gridArray.length * 0.5f;
        for (int x = 0; x < halfX; x++) {
            float[] leftColumn = gridArray[x];
            float[] rightColumn = gridArray[gridArray.length - 1 - x];
            for (int y = 0; y < leftColumn.length; y++) {
                float temp = leftColumn[y];
                leftColumn[y] = rightColumn[y];
                rightColumn[y] = temp;
                // setArmorValue is called with the values already swapped into the arrays, so both
                // cells of the pair receive their new values.
                grids.setArmorValue(x, y, leftColumn[y]);
                grids.setArmorValue(gridArray.length - 1 - x, y, rightColumn[y]);
            }
        }
        ship.clearDamageDecals();
        ship.syncWithArmorGridState();
        if (withModules) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                reverseShipArmorGridsHorizontally(module, true);
            }
        }
    }

    /**
     * Sets each child module's offset relative to its station slot. The offset is zero when
     * isReversed is false, and (0, 2 * slot y) when it is true; a slot at y = 40 gets (0, 80).
     * Nothing here stores the flag, so the caller must pass the current mirror state on every
     * call. Modules without a station slot are skipped.
     */
    public static void reverseShipModulesHorizontallyEveryFrame(ShipAPI ship, boolean isReversed) {
        if (!isReversed) {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                WeaponSlotAPI moduleSlot = module.getStationSlot();
                if (moduleSlot == null) {
                    continue;
                }
                module.getModuleOffset().set(0, 0);
            }
        } else {
            for (ShipAPI module : ship.getChildModulesCopy()) {
                WeaponSlotAPI moduleSlot = module.getStationSlot();
                if (moduleSlot == null) {
                    continue;
                }
                Vector2f slotLoc = moduleSlot.getLocation();
                Vector2f offset = new Vector2f(0, 2 * slotLoc.y);
                module.getModuleOffset().set(offset);
            }
        }
    }

    /**
     * Sets every weapon's force-disabled flag to forceDisabled, calling the setter only on weapons
     * whose flag differs. Weapons already in the wanted state receive no call.
     */
    public static void forceDisableAllWeapons(ShipAPI ship, boolean forceDisabled) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon.isForceDisabled()) {
                if (!forceDisabled) {
                    weapon.setForceDisabled(false);
                }
            } else {
                if (forceDisabled) {
                    weapon.setForceDisabled(true);
                }
            }
        }
    }

    /**
     * The shield's angle is held in an internal angle tracker. This writes the tracker's angle
     * field directly, and getShieldAngle reads the same field back.
     */
    public static void setShieldAngle(ShieldAPI shield, float angle) {
        Object angleTracker = CallUtils.getField(shield, AttrNames.SHIELD_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER));
        CallUtils.setField(angleTracker, AttrNames.ANGLE_TRACKER_ANGLE, "F", angle);
    }

    public static float getShieldAngle(ShieldAPI shield) {
        Object angleTracker = CallUtils.getField(shield, AttrNames.SHIELD_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER));
        return (float) CallUtils.getField(angleTracker, AttrNames.ANGLE_TRACKER_ANGLE, "F");
    }

    /**
     * Same tracker as setShieldAngle; this writes its arc field, which getShieldArc reads back.
     */
    public static void setShieldArc(ShieldAPI shield, float arc) {
        Object angleTracker = CallUtils.getField(shield, AttrNames.SHIELD_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER));
        CallUtils.setField(angleTracker, AttrNames.ANGLE_TRACKER_ARC, "F", arc);
    }

    public static float getShieldArc(ShieldAPI shield) {
        Object angleTracker = CallUtils.getField(shield, AttrNames.SHIELD_ANGLE_TRACKER, CallNames.type(CallNames.ANGLE_TRACKER));
        return (float) CallUtils.getField(angleTracker, AttrNames.ANGLE_TRACKER_ARC, "F");
    }

    /**
     * Writes the shield's radius field directly through CallUtils.
     */
    public static void setShieldRadius(ShieldAPI shield, float radius) {
        CallUtils.setField(shield, AttrNames.SHIELD_RADIUS, "F", radius);
    }

    /**
     * Checks the ship's primary system. A ship without one passes null on, and the two-argument
     * form then throws at system.isCoolingDown().
     */
    public static boolean canShipUseItsSystem(ShipAPI ship) {
        return canShipUseItsSystem(ship, ship.getSystem());
    }

    /**
     * False while the ship is overloaded or venting, while the system is active, cooling down or
     * has cooldown left, or when one use would exceed the remaining flux room. Example: max flux
     * 1000, current 900 leaves 100 of room. A flux-per-use of 150 returns false, while exactly 100
     * is allowed because the comparison is strict.
     */
    public static boolean canShipUseItsSystem(ShipAPI ship, ShipSystemAPI system) {
        if (ship.getFluxTracker().isOverloadedOrVenting()) {
            return false;
        }
        if (system.isCoolingDown() || system.isActive() || (system.getCooldownRemaining() > 0)) {
            return false;
        }
        return !(system.getFluxPerUse() > (ship.getMaxFlux() - ship.getCurrFlux()));
    }

    /**
     * Two reflective calls: one fetches the slot's location node, the other that node's location
     * vector. The vector is returned as received, with no copy made here.
     */
    public static Vector2f getEngineSlotLocation(EngineSlotAPI slot) {
        Object node = CallUtils.callMethod(slot, MethodNames.ENGINE_SLOT_GET_NODE, CallNames.method(CallNames.LOCATION_NODE));
        return (Vector2f) CallUtils.callMethod(node, MethodNames.LOCATION_NODE_GET_LOCATION, CallNames.method("org/lwjgl/util/vector/Vector2f"));
    }

    /**
     * Distance from a point to an entity's edge, which is negative when the point lies inside.
     * Ships use the shield radius, which exists even without a shield, and every other entity uses
     * its collision radius. Example: a ship with shield radius 200 whose center is 350 away gives
     * 150.
     */
    public static float getDistanceToCollision(Vector2f loc, CombatEntityAPI entity) {
        if (entity instanceof ShipAPI ship) {
            return VectorUtils.getDistance(loc, ship.getLocation()) - ship.getShieldRadiusEvenIfNoShield();
        } else {
            return VectorUtils.getDistance(loc, entity.getLocation()) - entity.getCollisionRadius();
        }
    }

    /**
     * Wraps both endpoints in EmptyEntity objects, so the engine's entity-based arc call can run
     * between two bare locations. point is also passed as the arc's start location.
     */
    public static void spawnEmpArc(ShipAPI damageSource, Vector2f point, Vector2f target, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core) {
        Global.getCombatEngine().spawnEmpArc(damageSource, point, new EmptyEntity(point), new EmptyEntity(target), damageType, damAmount, empDamAmount, maxRange, impactSoundId, thickness, fringe, core);
    }

    /**
     * A MovingVector2f built from point is turned to a random facing between 0 and 360 and
     * advanced by radius. This gives an end point on a circle of that radius around point, and the
     * arc runs from point to it.
     */
    public static void spawnCircularEmpArc(ShipAPI damageSource, Vector2f point, float radius, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core) {
        MovingVector2f guidVector = new MovingVector2f(point);
        guidVector.setFacing((float) (Math.random() * 360));
        guidVector.go(radius);
        EmptyEntity entity1 = new EmptyEntity(point);
        EmptyEntity entity2 = new EmptyEntity(guidVector);
        Global.getCombatEngine().spawnEmpArc(damageSource, point, entity1, entity2, damageType, damAmount, empDamAmount, maxRange, impactSoundId, thickness, fringe, core);
    }

    /**
     * Adds multipliers under the given id. Armor and hull damage taken are scaled by 1e-5, each of
     * the four damage types and EMP damage by 0, and engine and weapon repair time by 0. A
     * 10000-point hit scaled by 1e-5 alone is 0.1. makeVincible with the same id removes every one
     * of these.
     */
    public static void makeInvincible(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getArmorDamageTakenMult().modifyMult(id, 1e-5f);
        stats.getHullDamageTakenMult().modifyMult(id, 1e-5f);
        stats.getHighExplosiveDamageTakenMult().modifyMult(id, 0f);
        stats.getKineticDamageTakenMult().modifyMult(id, 0f);
        stats.getEnergyDamageTakenMult().modifyMult(id, 0f);
        stats.getFragmentationDamageTakenMult().modifyMult(id, 0f);
        stats.getCombatEngineRepairTimeMult().modifyMult(id, 0F);
        stats.getCombatWeaponRepairTimeMult().modifyMult(id, 0F);
        stats.getEmpDamageTakenMult().modifyMult(id, 0F);
    }

    /**
     * Same set of stats as makeInvincible, but armor and hull multipliers are 0 as well, so all
     * nine multipliers are zero.
     */
    public static void makeFullInvincible(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getArmorDamageTakenMult().modifyMult(id, 0F);
        stats.getHullDamageTakenMult().modifyMult(id, 0F);
        stats.getHighExplosiveDamageTakenMult().modifyMult(id, 0F);
        stats.getKineticDamageTakenMult().modifyMult(id, 0F);
        stats.getEnergyDamageTakenMult().modifyMult(id, 0F);
        stats.getFragmentationDamageTakenMult().modifyMult(id, 0F);
        stats.getCombatEngineRepairTimeMult().modifyMult(id, 0F);
        stats.getCombatWeaponRepairTimeMult().modifyMult(id, 0F);
        stats.getEmpDamageTakenMult().modifyMult(id, 0F);
    }

    /**
     * Same multipliers as makeInvincible except that weapon repair time and EMP damage taken are
     * not touched. Those two keep whatever values other modifiers give them.
     */
    public static void makeInvincibleExceptWeapon(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getArmorDamageTakenMult().modifyMult(id, 1e-5f);
        stats.getHullDamageTakenMult().modifyMult(id, 1e-5f);
        stats.getHighExplosiveDamageTakenMult().modifyMult(id, 0f);
        stats.getKineticDamageTakenMult().modifyMult(id, 0f);
        stats.getEnergyDamageTakenMult().modifyMult(id, 0f);
        stats.getFragmentationDamageTakenMult().modifyMult(id, 0f);
        stats.getCombatEngineRepairTimeMult().modifyMult(id, 0F);
    }

    /**
     * Removes the modifiers stored under id from all nine stats that the make... methods use.
     * Modifiers added under other ids stay in place.
     */
    public static void makeVincible(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getArmorDamageTakenMult().unmodify(id);
        stats.getHullDamageTakenMult().unmodify(id);
        stats.getHighExplosiveDamageTakenMult().unmodify(id);
        stats.getKineticDamageTakenMult().unmodify(id);
        stats.getEnergyDamageTakenMult().unmodify(id);
        stats.getFragmentationDamageTakenMult().unmodify(id);
        stats.getCombatEngineRepairTimeMult().unmodify(id);
        stats.getCombatWeaponRepairTimeMult().unmodify(id);
        stats.getEmpDamageTakenMult().unmodify(id);
    }

    /**
     * Installs an EmptyAI unless the ship already runs one, then holds fire both persistently and
     * for the current frame. A ship with no AI at all stays without one. The check compares exact
     * classes, so a subclass of EmptyAI would still be replaced.
     */
    public static void comeStupid(ShipAPI ship) {
        ShipAIPlugin shipAI = ship.getShipAI();
        if (shipAI != null) {
            if (shipAI.getClass() != EmptyAI.class) {
                ship.setShipAI(new EmptyAI());
            }
        }

        ship.setHoldFire(true);
        ship.setHoldFireOneFrame(true);
    }

    /**
     * Peels nested Ship.ShipAIWrapper layers until a plugin that is not a wrapper remains. A null
     * AI stays null, because instanceof is false for null.
     */
    public static ShipAIPlugin getReallyShipAI(ShipAPI ship) {
        ShipAIPlugin aiPlugin = ship.getShipAI();
        while ((aiPlugin instanceof Ship.ShipAIWrapper wrapper)) {
            aiPlugin = wrapper.getAI();
        }
        return aiPlugin;
    }

    /**
     * Checks the ship's system, phase cloak and travel drive, in that order, and returns the first
     * whose spec names exactly this AI script class. Empty slots and specs without an AI script
     * are skipped, and null comes back when nothing matches.
     */
    public static ShipSystemAPI findRealSystemInAI(ShipAPI ship, String aiScriptClassName) {
        ShipSystemAPI system = ship.getSystem();
        if (system != null) {
            String aiScriptName = system.getSpecAPI().getAIScriptClassName();
            if ((aiScriptName != null) && aiScriptName.equals(aiScriptClassName)) {
                return system;
            }
        }
        ShipSystemAPI phaseCloak = ship.getPhaseCloak();
        if (phaseCloak != null) {
            String aiScriptName = phaseCloak.getSpecAPI().getAIScriptClassName();
            if ((aiScriptName != null) && aiScriptName.equals(aiScriptClassName)) {
                return phaseCloak;
            }
        }
        ShipSystemAPI travelDrive = ship.getTravelDrive();
        if (travelDrive != null) {
            String aiScriptName = travelDrive.getSpecAPI().getAIScriptClassName();
            if ((aiScriptName != null) && aiScriptName.equals(aiScriptClassName)) {
                return travelDrive;
            }
        }
        return null;
    }

    /**
     * Matches on Class.getName(), so a nested class must appear in the spec as Outer$Inner.
     */
    public static ShipSystemAPI findRealSystemInAI(ShipAPI ship, Class<?> aiScriptClass) {
        return findRealSystemInAI(ship, aiScriptClass.getName());
    }

    /**
     * Activates a system by the route its slot needs. The ship's primary system goes through
     * useSystem, and the phase cloak through the shield-or-cloak toggle command. A system in
     * neither slot, such as the travel drive, triggers no call.
     */
    public static void useSystem(ShipAPI ship, ShipSystemAPI system) {
        if (system == ship.getSystem()) {
            ship.useSystem();
        }
        if (system == ship.getPhaseCloak()) {
            ship.giveCommand(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK, null, 0);
        }
    }

    /**
     * Removes the ship's deployed fleet member from its owner's deployed list but leaves the ship
     * in the engine; removeShip does both. Both methods cast to the internal CombatFleetManager
     * and Ship classes.
     */
    public static void removeMember(ShipAPI ship) {
        ((CombatFleetManager) Global.getCombatEngine().getFleetManager(ship.getOwner())).getDeployed().remove(((CombatFleetManager) Global.getCombatEngine().getFleetManager(ship.getOwner())).getDeployedFleetMember((Ship) ship));
    }

    /**
     * Same deployed-list removal as removeMember, after which the ship entity itself is removed
     * from the engine.
     */
    public static void removeShip(ShipAPI ship) {
        ((CombatFleetManager) Global.getCombatEngine().getFleetManager(ship.getOwner())).getDeployed().remove(((CombatFleetManager) Global.getCombatEngine().getFleetManager(ship.getOwner())).getDeployedFleetMember((Ship) ship));
        Global.getCombatEngine().removeEntity(ship);
    }

    /**
     * Compares twice the absolute x with the map width and twice the absolute y with the map
     * height. For example, x = -6000 gives 12000, which exceeds a width of 10000 and returns false,
     * while 4000 gives 8000 and passes.
     */
    public static boolean isInCombatMap(CombatEntityAPI entity) {
        float height = Global.getCombatEngine().getMapHeight();
        float width = Global.getCombatEngine().getMapWidth();
        Vector2f location = entity.getLocation();
        if (Math.abs(location.x * 2) > width) {
            return false;
        }
        if (Math.abs(location.y * 2) > height) {
            return false;
        }
        return true;
    }

    /**
     * 在战场中生成一个激烈对抗目标。
     *
     * @param spec spec的ID
     * @param location 位置
     * @return 返回该旗帜。
     */
    public static BattleObjectiveAPI spawnBattleObject(String spec, Vector2f location) {
        // Creates the objective with NORMAL importance and adds it straight to the engine's object
        // repository, which requires casting the engine to the internal CombatEngine.
        CombatEngine engine = (CombatEngine) Global.getCombatEngine();
        ObjectRepository op = engine.getObjects();
        BattleObjectiveAPI bo = new BattleObjective(spec, location, BattleObjectiveAPI.Importance.NORMAL);
        op.add(bo);
        return bo;
    }

    /**
     * 删除所有激烈对抗目标。
     */
    public static void removeAllBattleObjects() {
        // Removal goes through engine.removeEntity, while spawnBattleObject adds objectives
        // directly to the repository.
        CombatEngine engine = (CombatEngine) Global.getCombatEngine();
        ObjectRepository op = engine.getObjects();
        Iterator<?> iter = op.iterator();
        List<BattleObjectiveAPI> objectives = new ArrayList<>();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof BattleObjectiveAPI bo) {
                objectives.add(bo);
            }
        }
        // 先收集再删除，避免遍历时修改容器
        for (BattleObjectiveAPI bo : objectives) {
            engine.removeEntity(bo);
        }
    }

    /**
     * Clears every hull and armor damage-taken modifier, under any id, and sets hull to 1. It then
     * applies high-explosive damage of hull-spec hitpoints + armor rating + 1, with no EMP and
     * shields bypassed. With 5000 hitpoints and armor rating 1000, each hit is 6001. The first hit
     * lands at the center; further hits land at the first weapon and the first engine, only if the
     * ship has them.
     */
    public static void killShip(ShipAPI ship) {
        ship.getMutableStats().getHullDamageTakenMult().unmodify();
        ship.getMutableStats().getArmorDamageTakenMult().unmodify();
        ship.setHitpoints(1);
        Vector2f pos1 = ship.getLocation();
        Global.getCombatEngine().applyDamage(ship, pos1, ship.getHullSpec().getHitpoints() + ship.getArmorGrid().getArmorRating() + 1, DamageType.HIGH_EXPLOSIVE, 0f, true, false, null, false);
        if (!ship.getAllWeapons().isEmpty()) {
            pos1 = ship.getAllWeapons().get(0).getLocation();
            Global.getCombatEngine().applyDamage(ship, pos1, ship.getHullSpec().getHitpoints() + ship.getArmorGrid().getArmorRating() + 1, DamageType.HIGH_EXPLOSIVE, 0f, true, false, null, false);
        }
        if (!ship.getEngineController().getShipEngines().isEmpty()) {
            pos1 = ship.getEngineController().getShipEngines().get(0).getLocation();
            Global.getCombatEngine().applyDamage(ship, pos1, ship.getHullSpec().getHitpoints() + ship.getArmorGrid().getArmorRating() + 1, DamageType.HIGH_EXPLOSIVE, 0f, true, false, null, false);
        }
    }

    /**
     * Specs with both minimum and maximum spread at 0 are skipped. Otherwise only the current
     * spread is set to 0, and the minimum, maximum and buildup values stay as they are.
     */
    public static void disableWeaponShotSpreadOneFrame(WeaponAPI weapon) {
        WeaponSpecAPI spec = weapon.getSpec();
        if (MathUtils.floatIsEqual(spec.getMinSpread(), 0) && MathUtils.floatIsEqual(spec.getMaxSpread(), 0)) {
            return;
        }
        setWeaponCurrSpread(weapon, 0);
    }

    /**
     * Treats index 0 of the UI message list as the newest message and removes at most that one.
     * With null or empty content it is removed unconditionally; otherwise it is removed only when
     * one of its string glyphs contains the content, and older messages are never searched.
     * Missing UI, widget or messages make it return quietly.
     */
    public static void removeNewestUIMessage(String content) {
        CombatUIAPI ui = Global.getCombatEngine().getCombatUI();
        if (ui == null) {
            return;
        }
        Object messageWidget = CallUtils.callMethod(ui, MethodNames.COMBAT_UI_GET_MESSAGE_WIDGET, CallNames.method(CallNames.MESSAGE_WIDGET));
        if (messageWidget == null) {
            return;
        }
        List<?> messageList = (List<?>) CallUtils.getField(messageWidget, AttrNames.MESSAGE_WIDGET_MESSAGE_LIST, CallNames.type("java/util/List"));
        if ((messageList == null) || messageList.isEmpty()) {
            return;
        }
        if ((content == null) || content.isEmpty()) {
            messageList.remove(0);
            return;
        }
        Object newestMessage = messageList.get(0);
        Object c3 = CallUtils.getField(newestMessage, AttrNames.COMBAT_MESSAGE_C2_C3, CallNames.type(CallNames.COMBAT_MESSAGE_C3));
        List<?> glyphList = (List<?>) CallUtils.getField(c3, AttrNames.COMBAT_MESSAGE_C3_GLYPH_LIST, CallNames.type("java/util/List"));
        // Glyphs that are not string glyphs are skipped, and the first text containing the content
        // removes the message and ends the search.
        for (Object glyph : glyphList) {
            if (!CallUtils.isInstanceOf(glyph, CallNames.GLYPH_STRING)) {
                continue;
            }
            Object os = CallUtils.getField(glyph, AttrNames.GLYPH_STRING_OS, CallNames.type(CallNames.OS));
            String glyphContent = (String) CallUtils.callMethod(os, MethodNames.OS_GET_TEXT, CallNames.method("java/lang/String"));
            if (glyphContent.contains(content)) {
                messageList.remove(0);
                return;
            }
        }
    }

    /**
     * Reflective no-argument call whose result is unboxed to float, so a null result would throw
     * NullPointerException. The vent and overload rate getters below follow the same pattern.
     */
    public static float getShipDissipationRate(FluxTrackerAPI tracker) {
        return (float) CallUtils.callMethod(tracker, MethodNames.FLUX_TRACKER_GET_DISSIPATION_RATE, CallNames.method("F"));
    }

    public static float getShipVentRate(FluxTrackerAPI tracker) {
        return (float) CallUtils.callMethod(tracker, MethodNames.FLUX_TRACKER_GET_VENT_RATE, CallNames.method("F"));
    }

    public static float getShipOverloadDissipationRate(FluxTrackerAPI tracker) {
        return (float) CallUtils.callMethod(tracker, MethodNames.FLUX_TRACKER_GET_OVERLOAD_DISSIPATION_RATE, CallNames.method("F"));
    }

    /**
     * Keeps child modules that are alive and still attached to a station slot, in the order
     * getChildModulesCopy gives them.
     */
    public static List<ShipAPI> getAliveModules(ShipAPI ship) {
        List<ShipAPI> aliveModules = new ArrayList<>();
        for (ShipAPI module : ship.getChildModulesCopy()) {
            if (!module.isAlive()) {
                continue;
            }
            WeaponSlotAPI slot = module.getStationSlot();
            if (slot == null) {
                continue;
            }
            aliveModules.add(module);
        }
        return aliveModules;
    }

    /**
     * Same filter as getAliveModules, keyed by station slot id. Two modules with the same slot id
     * would leave only the later one in the map.
     */
    public static Map<String, ShipAPI> getAliveModulesWithSlotId(ShipAPI ship) {
        Map<String, ShipAPI> aliveModules = new HashMap<>();
        for (ShipAPI module : ship.getChildModulesCopy()) {
            if (!module.isAlive()) {
                continue;
            }
            WeaponSlotAPI slot = module.getStationSlot();
            if (slot == null) {
                continue;
            }
            aliveModules.put(slot.getId(), module);
        }
        return aliveModules;
    }

    /**
     * Converts a force into a velocity change: acceleration is force / mass, capped at 2500, and
     * is added along angle to the entity's velocity in place. Force 50000 on mass 100 adds 500,
     * and force 500000 would add 5000 but is capped at 2500. A negative force pushes opposite to
     * angle. Nothing is scaled by time, so calling this each frame adds the full amount each
     * frame.
     */
    public static void addForce(CombatEntityAPI entity, float angle, float force) {
        float mass = entity.getMass();
        float acceleration = Math.min(2500, force / mass);
        Vector2f forceVector = VectorUtils.getVector(angle, acceleration);
        Vector2f.add(forceVector, entity.getVelocity(), entity.getVelocity());
    }

    /**
     * Pulls target toward location, or pushes it away when anti is true, with linear falloff:
     * strength is force * (range - distance) / range, clamped at 0 beyond range. With range 1000
     * and force 400, a target 250 away gets 400 * 0.75 = 300 before addForce divides by mass, and
     * one at 1200 gets 0.
     */
    public static void pull(Vector2f location, CombatEntityAPI target, float range, float force, boolean anti) {
        float falloff = 0;
        if (anti) {
            falloff = Math.max(0, (range - VectorUtils.getDistance(target.getLocation(), location)) / range);
            float angle = VectorUtils.getAngle(location, target.getLocation());
            addForce(target, angle, force * falloff);
        } else {
            falloff = Math.max(0, (range - VectorUtils.getDistance(target.getLocation(), location)) / range);
            float angle = VectorUtils.getAngle(target.getLocation(), location);
            addForce(target, angle, force * falloff);
        }
    }

    /**
     * Applies the same falloff to every entity of the given classes within range of entity. Null
     * entries, stations, station modules and the entity itself are skipped. The distance used is
     * VectorUtils' entity-to-entity distance, the same measure getEntities uses to select targets.
     */
    public static void pull(CombatEntityAPI entity, float range, float force, boolean anti, Class<?>... klasses) {
        List<CombatEntityAPI> targets = getEntities(entity, range, klasses);
        for (CombatEntityAPI target : targets) {
            if ((target == null) || ((target instanceof ShipAPI) && (((ShipAPI) target).isStation() || ((ShipAPI) target).isStationModule())) || target == entity) {
                continue;
            }
            float falloff = 0;
            if (anti) {
                falloff = Math.max(0, (range - VectorUtils.getDistance(entity, target)) / range);
                float angle = VectorUtils.getAngle(entity.getLocation(), target.getLocation());
                addForce(target, angle, force * falloff);
            } else {
                falloff = Math.max(0, (range - VectorUtils.getDistance(entity, target)) / range);
                float angle = VectorUtils.getAngle(target.getLocation(), entity.getLocation());
                addForce(target, angle, force * falloff);
            }
        }
    }

    /**
     * Strength here is force * (1 - distance / range), directed from location toward target, so it
     * is strongest at location and falls off linearly. With range 1000 and force 400, a target 250
     * away gets 400 * 0.75 = 300 and one at 500 gets 200.
     */
    public static void antipull(Vector2f location, CombatEntityAPI target, float range, float force, boolean anti) {
        float falloff = 0;
        if (anti) {
            falloff = Math.max(0, VectorUtils.getDistance(target.getLocation(), location) / range);
            float angle = VectorUtils.getAngle(location, target.getLocation());
            addForce(target, angle, force * (1f - falloff));
        } else {
            falloff = Math.max(0, VectorUtils.getDistance(target.getLocation(), location) / range);
            float angle = VectorUtils.getAngle(location, target.getLocation());
            addForce(target, angle, force * (1f - falloff));
        }
    }

    @Deprecated
    public static List<CombatEntityAPI> getEntitiesOld() {
        // Concatenates the engine's ships, projectiles and asteroids, in that order. The
        // class-based getEntities reads the engine's object repository instead.
        List<CombatEntityAPI> entities = new ArrayList<>();
        entities.addAll(Global.getCombatEngine().getShips());
        entities.addAll(Global.getCombatEngine().getProjectiles());
        entities.addAll(Global.getCombatEngine().getAsteroids());
        return entities;
    }

    @Deprecated
    public static List<CombatEntityAPI> getEntitiesOld(CombatEntityAPI entity, float range) {
        // Searches the same three engine lists, excluding entity itself and keeping those within
        // range by VectorUtils' entity distance.
        List<CombatEntityAPI> entities = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, ship) <= range)) {
                continue;
            }
            entities.add(ship);
        }
        for (DamagingProjectileAPI projectile : Global.getCombatEngine().getProjectiles()) {
            if (projectile == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, projectile) <= range)) {
                continue;
            }
            entities.add(projectile);
        }
        for (CombatEntityAPI asteroid : Global.getCombatEngine().getAsteroids()) {
            if (asteroid == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, asteroid) <= range)) {
                continue;
            }
            entities.add(asteroid);
        }
        return entities;
    }

    @Deprecated
    public static List<CombatEntityAPI> getEntitiesOld(Vector2f location, float range) {
        // Point version: there is no entity to exclude, and distance is measured to each location,
        // inclusive of range.
        List<CombatEntityAPI> entities = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (VectorUtils.getDistance(location, ship.getLocation()) <= range) {
                entities.add(ship);
            }
        }
        for (DamagingProjectileAPI projectile : Global.getCombatEngine().getProjectiles()) {
            if (VectorUtils.getDistance(location, projectile.getLocation()) <= range) {
                entities.add(projectile);
            }
        }
        for (CombatEntityAPI asteroid : Global.getCombatEngine().getAsteroids()) {
            if (VectorUtils.getDistance(location, asteroid.getLocation()) <= range) {
                entities.add(asteroid);
            }
        }
        return entities;
    }

    /**
     *
     * @param klasses 指定类型。
     * @return 返回所有指定类型战场中实体。
     */
    public static List<CombatEntityAPI> getEntities(Class<?>... klasses) {
        // For each class given, collects the objects the repository lists under that class and
        // keeps those that are CombatEntityAPI. With no classes, the result is empty. An object
        // listed under two of the given classes appears twice.
        List<CombatEntityAPI> entities = new ArrayList<>();
        ObjectRepository or = CombatEngine.getInstance().getObjects();
        for (Class<?> klass : klasses) {
            List<?> list = or.getList(klass);
            if (list != null) {
                for (Object obj : list) {
                    if (obj instanceof CombatEntityAPI entity) {
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    /**
     *
     * @param location 指定位置。
     * @param range 指定半径。
     * @param klasses 指定类型。
     * @return 返回所有指定类型指定半径战场中实体。
     */
    public static List<CombatEntityAPI> getEntities(Vector2f location, float range, Class<?>... klasses) {
        // Filters the class-based list to entities whose location is within range of the point,
        // inclusive.
        List<CombatEntityAPI> entities = new ArrayList<>();
        for (CombatEntityAPI eachEntity : getEntities(klasses)) {
            if (VectorUtils.getDistance(location, eachEntity.getLocation()) <= range) {
                entities.add(eachEntity);
            }
        }
        return entities;
    }

    /**
     *
     * @param entity “非”实体。
     * @param range 指定半径。
     * @param klasses 指定类型。
     * @return 返回所有指定实体指定半径内的指定类型战场中实体。
     */
    public static List<CombatEntityAPI> getEntities(CombatEntityAPI entity, float range, Class<?>... klasses) {
        // Same filter measured from an entity with VectorUtils' entity distance, excluding the
        // entity itself.
        List<CombatEntityAPI> entities = new ArrayList<>();
        for (CombatEntityAPI eachEntity : getEntities(klasses)) {
            if (eachEntity == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, eachEntity) <= range)) {
                continue;
            }
            entities.add(eachEntity);
        }
        return entities;
    }

    /**
     * Scans every ship the engine holds, hulks and fighters included, skipping entity itself and
     * anything beyond range.
     */
    public static List<ShipAPI> getShips(CombatEntityAPI entity, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI target : Global.getCombatEngine().getShips()) {
            if (target == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, target) <= range)) {
                continue;
            }
            ships.add(target);
        }
        return ships;
    }

    /**
     * When isAlly is true, keeps ships with the same owner as entity; when false, keeps every ship
     * with any other owner.
     */
    public static List<ShipAPI> getShips(CombatEntityAPI entity, float range, boolean isAlly) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI target : Global.getCombatEngine().getShips()) {
            if (target == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, target) <= range)) {
                continue;
            }
            if (isAlly != (entity.getOwner() == target.getOwner())) {
                continue;
            }
            ships.add(target);
        }
        return ships;
    }

    /**
     * Same scan as getShips, keeping only fighters.
     */
    public static List<ShipAPI> getFighters(CombatEntityAPI entity, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI target : Global.getCombatEngine().getShips()) {
            if (target == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, target) <= range)) {
                continue;
            }
            if (!target.isFighter()) {
                continue;
            }
            ships.add(target);
        }
        return ships;
    }

    /**
     * Fighters only, with the same owner rule as the isAlly form of getShips.
     */
    public static List<ShipAPI> getFighters(CombatEntityAPI entity, float range, boolean isAlly) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI target : Global.getCombatEngine().getShips()) {
            if (target == entity) {
                continue;
            }
            if (!(VectorUtils.getDistance(entity, target) <= range)) {
                continue;
            }
            if (!target.isFighter()) {
                continue;
            }
            if (isAlly != (entity.getOwner() == target.getOwner())) {
                continue;
            }
            ships.add(target);
        }
        return ships;
    }

    /**
     * Keeps the DamagingProjectileAPI entries of getEntities(entity, range), called here with that
     * class, excluding entity.
     */
    public static List<DamagingProjectileAPI> getProjectiles(CombatEntityAPI entity, float range) {
        List<DamagingProjectileAPI> projectiles = new ArrayList<>();
        for (CombatEntityAPI target : getEntities(entity, range, DamagingProjectileAPI.class)) {
            if (target == entity) {
                continue;
            }
            if (!(target instanceof DamagingProjectileAPI)) {
                continue;
            }
            projectiles.add((DamagingProjectileAPI) target);
        }
        return projectiles;
    }

    /**
     * Narrows getProjectiles to missiles.
     */
    public static List<MissileAPI> getMissiles(CombatEntityAPI entity, float range) {
        List<MissileAPI> missiles = new ArrayList<>();
        for (DamagingProjectileAPI projectile : getProjectiles(entity, range)) {
            if (projectile == entity) {
                continue;
            }
            if (!(projectile instanceof MissileAPI)) {
                continue;
            }
            missiles.add((MissileAPI) projectile);
        }
        return missiles;
    }

    /**
     * Returns the first ship in engine order whose id equals id, or null when none does.
     */
    public static ShipAPI getShipById(String id) {
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getId().equals(id)) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Returns the first name match in engine order; getShipsByName returns every match.
     */
    public static ShipAPI getShipByName(String name) {
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getName().equals(name)) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Matches on the hull spec's id, so every ship built on the same hull qualifies. The first one
     * found is returned.
     */
    public static ShipAPI getShipBySpecId(String specId) {
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getHullSpec().getHullId().equals(specId)) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Returns all ships whose name matches, in engine order; the list is empty when none match.
     */
    public static List<ShipAPI> getShipsByName(String name) {
        List<ShipAPI> resultList = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getName().equals(name)) {
                resultList.add(ship);
            }
        }
        return resultList;
    }

    /**
     * Returns all ships whose hull id matches, in engine order.
     */
    public static List<ShipAPI> getShipsBySpecId(String specId) {
        List<ShipAPI> resultList = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getHullSpec().getHullId().equals(specId)) {
                resultList.add(ship);
            }
        }
        return resultList;
    }

    /**
     * dist == 0 stands for nothing picked yet, so the first candidate is always taken and later
     * ones replace it only when strictly closer. For distances 300, 120 and 450, the result is the
     * entity at 120.
     */
    public static CombatEntityAPI findNearestEntity(Vector2f location, Class<?>... klasses) {

        CombatEntityAPI target = null;
        float dist = 0f;
        for (CombatEntityAPI entity : getEntities(klasses)) {
            float newDist = VectorUtils.getDistance(location, entity.getLocation());
            if ((newDist < dist) || (dist == 0)) {
                dist = newDist;
                target = entity;
            }
        }
        return target;
    }

    /**
     * Same search, considering only entities whose owner equals owner.
     */
    public static CombatEntityAPI findNearestEntity(Vector2f location, int owner, Class<?>... klasses) {
        CombatEntityAPI target = null;
        float dist = 0f;
        for (CombatEntityAPI entity : getEntities(klasses)) {
            float newDist = VectorUtils.getDistance(location, entity.getLocation());
            if ((owner == entity.getOwner())) {
                if ((newDist < dist) || (dist == 0)) {
                    dist = newDist;
                    target = entity;
                }
            }
        }
        return target;
    }

    /**
     * Hulks are skipped unless includeHulk is set, and fighters unless includeFighter is set; the
     * nearest remaining ship wins by the same rule as findNearestEntity.
     */
    public static ShipAPI findNearestShip(Vector2f location, boolean includeFighter, boolean includeHulk) {
        ShipAPI target = null;
        float dist = 0f;
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (!includeHulk && !ship.isAlive()) {
                continue;
            }
            if (!includeFighter && ship.isFighter()) {
                continue;
            }
            float newDist = VectorUtils.getDistance(location, ship.getLocation());
            if ((newDist < dist) || (dist == 0)) {
                dist = newDist;
                target = ship;
            }
        }
        return target;
    }

    /**
     * Adds an exact owner match to the filters of the three-argument form.
     */
    public static ShipAPI findNearestShip(Vector2f location, int owner, boolean includeFighter, boolean includeHulk) {
        ShipAPI target = null;
        float dist = 0f;
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (!includeHulk && !ship.isAlive()) {
                continue;
            }
            if (!includeFighter && ship.isFighter()) {
                continue;
            }
            if (owner != ship.getOwner()) {
                continue;
            }
            float newDist = VectorUtils.getDistance(location, ship.getLocation());
            if ((newDist < dist) || (dist == 0)) {
                dist = newDist;
                target = ship;
            }
        }
        return target;
    }

    /**
     * Same search over a caller-supplied list instead of all engine ships.
     */
    public static ShipAPI findNearestShip(Vector2f location, List<ShipAPI> ships, int owner, boolean includeFighter, boolean includeHulk) {
        ShipAPI target = null;
        float dist = 0f;
        for (ShipAPI ship : ships) {
            if (!includeHulk && !ship.isAlive()) {
                continue;
            }
            if (!includeFighter && ship.isFighter()) {
                continue;
            }
            if (owner != ship.getOwner()) {
                continue;
            }
            float newDist = VectorUtils.getDistance(location, ship.getLocation());
            if ((newDist < dist) || (dist == 0)) {
                dist = newDist;
                target = ship;
            }
        }
        return target;
    }

    /**
     * 为特效体（例如：弹丸、戟械地雷等）查找其最合适的攻击目标（也可以给战机查找目标）。
     * <p>
     * 操作如下：
     * <p>
     * <pre>
     * 1.如果载体的目标距离小于武器激活范围，则将其设为目标。
     * 2.如果载体没有目标，则将载体与弹丸距离最近的飞船（不包括友方和爆掉的）设为目标。
     * </pre>
     *
     * @param entity 该实体。
     * @return 返回实体的目标。
     */
    public static ShipAPI findTarget(CombatEntityAPI entity) {
        ShipAPI target = null;
        // A ship simply returns its current ship target, which may be null. Entities that are
        // neither ships nor projectiles get null.
        if (entity instanceof ShipAPI) {
            return ((ShipAPI) entity).getShipTarget();
        } else if (entity instanceof DamagingProjectileAPI proj) {
            // The source ship's target wins when it lies within the projectile weapon's range,
            // measured by entity distance.
            if (proj.getSource() != null && proj.getSource().getShipTarget() != null) {
                if (VectorUtils.getDistance(proj, proj.getSource().getShipTarget()) < proj.getWeapon().getRange()) {
                    return proj.getSource().getShipTarget();
                }
            }
            // Otherwise the nearest live enemy non-fighter is picked. hasShip records whether any
            // non-fighter, hulks and friends included, is within weapon range. When none is, a
            // second pass also allows fighters and keeps dist from the first pass, so a fighter
            // replaces the pick only if it is closer.
            float dist = 0f;
            boolean hasShip = false;
            for (ShipAPI ship : Global.getCombatEngine().getShips()) {
                if (ship.isFighter()) {
                    continue;
                }
                if (VectorUtils.getDistance(proj, ship) < proj.getWeapon().getRange()) {
                    hasShip = true;
                }
                if (ship.isHulk()) {
                    continue;
                }
                if (ship.getOwner() == proj.getOwner()) {
                    continue;
                }
                float newDistance = VectorUtils.getDistance(proj, ship);
                if ((newDistance < dist) || (dist == 0)) {
                    dist = newDistance;
                    target = ship;
                }
            }
            if (!hasShip) {
                for (ShipAPI ship : Global.getCombatEngine().getShips()) {
                    if (ship.isHulk()) {
                        continue;
                    }
                    if (ship.getOwner() == proj.getOwner()) {
                        continue;
                    }
                    float newDistance = VectorUtils.getDistance(proj, ship);
                    if ((newDistance < dist) || (dist == 0)) {
                        dist = newDistance;
                        target = ship;
                    }
                }
            }
        }
        return target;
    }

    /**
     * Like findTarget, but fighters count from the start: the nearest live enemy ship of any size
     * is picked.
     */
    public static ShipAPI findTargetWithinFighter(CombatEntityAPI entity) {
        ShipAPI target = null;
        if (entity instanceof ShipAPI) {
            return ((ShipAPI) entity).getShipTarget();
        } else if (entity instanceof DamagingProjectileAPI proj) {
            if (proj.getSource() != null && proj.getSource().getShipTarget() != null) {
                if (VectorUtils.getDistance(proj, proj.getSource().getShipTarget()) < proj.getWeapon().getRange()) {
                    return proj.getSource().getShipTarget();
                }
            }
            float dist = 0f;
            boolean hasShip = false;
            for (ShipAPI ship : Global.getCombatEngine().getShips()) {
                if (ship.isHulk()) {
                    continue;
                }
                if (ship.getOwner() == proj.getOwner()) {
                    continue;
                }
                // hasShip becomes true for any live enemy. The source-target branch below is
                // therefore reached only when no live enemy exists, and even then returns the
                // target only within weapon range.
                hasShip = true;
                float newDistance = VectorUtils.getDistance(proj, ship);
                if ((newDistance < dist) || (dist == 0)) {
                    dist = newDistance;
                    target = ship;
                }
            }
            if (!hasShip) {
                if (proj.getSource() != null && proj.getSource().getShipTarget() != null) {
                    if (VectorUtils.getDistance(proj, proj.getSource().getShipTarget()) < proj.getWeapon().getRange()) {
                        return proj.getSource().getShipTarget();
                    }
                }
            }
        }
        return target;
    }

    /**
     * 某个实体查找目标，然后转向该目标。
     *
     * @param entity 该实体。
     * @param tr 转向速度。
     * @return 返回速度矢量。
     */
    public static Vector2f seekTarget(CombatEntityAPI entity, float tr) {
        // Targets are found with findTargetWithinFighter, so fighters count. Without a target, the
        // current velocity is returned.
        ShipAPI target = findTargetWithinFighter(entity);
        if (target != null) {
            return seekTarget(entity, target, tr);
        } else {
            return entity.getVelocity();
        }
    }

    /**
     * 实体转向指定的实体。
     *
     * @param entity 该实体A。
     * @param target 转向实体B。
     * @param tr 转向速度。
     * @return 返回速度矢量。
     */
    public static Vector2f seekTarget(CombatEntityAPI entity, CombatEntityAPI target, float tr) {
        // Keeps the current speed and turns the direction by at most tr toward target, using the
        // angle from correctAngle.
        float targetAngle = correctAngle(entity, target, tr);
        return VectorUtils.getVector(targetAngle, entity.getVelocity().length());
    }

    /**
     * A实体转向B实体。
     *
     * @param entity 该实体A。
     * @param target 转向实体B。
     * @param tr 转向速度。
     * @return 返回角度。
     */
    public static float correctAngle(CombatEntityAPI entity, CombatEntityAPI target, float tr) {
        // Aims at the target's location plus the current velocity, so the desired direction is
        // (target - entity) + velocity. The signed difference from the velocity's heading, taken
        // the shorter way round, is clamped to ±tr, and the velocity is rotated by that amount.
        // Example: heading 10, desired 50, tr 15 turns by 15 and returns 25; a desired 18 turns by
        // 8 and returns 18; heading 350, desired 10 turns by 15 and returns 5.
        Vector2f vel2f = Vector2f.sub(target.getLocation(), entity.getLocation(), new Vector2f());
        Vector2f.add(vel2f, entity.getVelocity(), vel2f);
        float difference = MathUtils.calculateAngleDiffSigned(VectorUtils.getAngle(entity.getVelocity()), VectorUtils.getAngle(vel2f));
        if (difference > 0) {
            if (tr > difference) {
                tr = difference;
            }
        } else {
            // Negative or zero difference: the step becomes -tr and is raised to difference when
            // that is closer. Heading 50, desired 10 and tr 15 gives -15, so the result is 35.
            tr = -tr;
            if (tr < difference) {
                tr = difference;
            }
        }
        vel2f = VectorUtils.rotate(entity.getVelocity(), tr);
        return VectorUtils.getAngle(vel2f);
    }

    /**
     * 实体查找目标并转向该目标，无目标时返回实体朝向。
     *
     * @param entity 该实体。
     * @param tr 转向速度。
     * @return 返回角度。
     */
    public static float correctAngle(CombatEntityAPI entity, float tr) {
        // When no target is found, this falls back to the entity's facing, not its velocity
        // heading.
        ShipAPI target = findTargetWithinFighter(entity);
        if (target != null) {
            return correctAngle(entity, target, tr);
        }
        return entity.getFacing();
    }

    /**
     * A实体转向角度B。
     *
     * @param entity 该实体。
     * @param facing 到达角度B。
     * @param tr 转向速度。
     * @return 返回角度。
     */
    public static float correctAngle(CombatEntityAPI entity, float facing, float tr) {
        // Turns the velocity heading toward a given facing the shorter way round, with the same
        // ±tr clamp. Heading 100, facing 80 and tr 5 gives a difference of -20, a step of -5 and a
        // result of 95. A difference of exactly 0 takes the else branch: tr is negated, then
        // raised to 0, so no turn happens.
        Vector2f vel2f = entity.getVelocity();
        float difference = MathUtils.calculateAngleDiffSigned(VectorUtils.getAngle(vel2f), facing);
        if (difference > 0) {
            if (tr > difference) {
                tr = difference;
            }
        } else {
            tr = -tr;
            if (tr < difference) {
                tr = difference;
            }
        }
        vel2f = VectorUtils.rotate(entity.getVelocity(), tr);
        return VectorUtils.getAngle(vel2f);
    }

    /**
     * Spawns one smooth particle at each ship. The particle at ship1 moves with
     * VectorUtils.getVector(ship1, ship2) and the one at ship2 with the reverse pairing. The fixed
     * 0.66 is passed as each particle's duration.
     */
    public static void connectShipsWithSmoothLine(ShipAPI ship1, ShipAPI ship2, float width, float brightness, Color color) {
        float duration = 0.66f;
        Vector2f ship1_vector = VectorUtils.getVector(ship1, ship2);
        Vector2f ship2_vector = VectorUtils.getVector(ship2, ship1);
        Global.getCombatEngine().addSmoothParticle(ship1.getLocation(), ship1_vector, width, brightness, duration, color);
        Global.getCombatEngine().addSmoothParticle(ship2.getLocation(), ship2_vector, width, brightness, duration, color);
    }

    /**
     * Same two-particle pattern as the smooth line, using smoke particles.
     */
    public static void connectShipsWithSmokeLine(ShipAPI ship1, ShipAPI ship2, float width, float brightness, Color color) {
        float duration = 0.66f;
        Vector2f ship1_vector = VectorUtils.getVector(ship1, ship2);
        Vector2f ship2_vector = VectorUtils.getVector(ship2, ship1);
        Global.getCombatEngine().addSmokeParticle(ship1.getLocation(), ship1_vector, width, brightness, duration, color);
        Global.getCombatEngine().addSmokeParticle(ship2.getLocation(), ship2_vector, width, brightness, duration, color);
    }

    /**
     * Same two-particle pattern, using hit particles.
     */
    public static void connectShipsWithHitLine(ShipAPI ship1, ShipAPI ship2, float width, float brightness, Color color) {
        float duration = 0.66f;
        Vector2f ship1_vector = VectorUtils.getVector(ship1, ship2);
        Vector2f ship2_vector = VectorUtils.getVector(ship2, ship1);
        Global.getCombatEngine().addHitParticle(ship1.getLocation(), ship1_vector, width, brightness, duration, color);
        Global.getCombatEngine().addHitParticle(ship2.getLocation(), ship2_vector, width, brightness, duration, color);
    }

    /**
     * Converts the index-th launch point offset of the bay slot from ship-local to world
     * coordinates, using the ship's location and facing. An index past the list throws
     * IndexOutOfBoundsException.
     */
    public static Vector2f getLaunchBayLocation(ShipAPI ship, WeaponSlotAPI baySlot, int index) {
        return VectorUtils.toGlobal(baySlot.getLaunchPointOffsets().get(index), ship.getLocation(), ship.getFacing());
    }

    /**
     * True when hull is below maximum or any armor cell is below the per-cell maximum. The scan
     * stops at the first damaged cell, and a ship at full hull and armor returns false.
     */
    public static boolean isShipHurt(ShipAPI ship) {
        if (ship.getHitpoints() < ship.getMaxHitpoints()) {
            return true;
        }
        ArmorGridAPI armorGrid = ship.getArmorGrid();
        float columns[][] = armorGrid.getGrid();
        for (int x = 0; x < columns.length; x++) {
            float column[] = columns[x];
            for (int y = 0; y < column.length; y++) {
                if (armorGrid.getArmorValue(x, y) < armorGrid.getMaxArmorInCell()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the weapon's spread tracker, or null when the weapon's class has no such field. In
     * that case every spread getter below returns 0 and every setter does nothing.
     */
    public static Object getWeaponSpreadTracker(WeaponAPI weapon) {
        Object tracker = null;
        if (CallUtils.hasField(weapon, AttrNames.WEAPON_SPREAD_TRACKER, CallNames.type(CallNames.SPREAD_TRACKER))) {
            tracker = CallUtils.getField(weapon, AttrNames.WEAPON_SPREAD_TRACKER, CallNames.type(CallNames.SPREAD_TRACKER));
        }
        return tracker;
    }

    public static float getWeaponMaxSpread(WeaponAPI weapon) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            return (float) CallUtils.getField(tracker, AttrNames.SPREAD_TRACKER_MAX_SPREAD, "F");
        }
        return 0;
    }

    public static void setWeaponMaxSpread(WeaponAPI weapon, float spread) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            CallUtils.setField(tracker, AttrNames.SPREAD_TRACKER_MAX_SPREAD, "F", spread);
        }
    }

    public static float getWeaponMinSpread(WeaponAPI weapon) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            return (float) CallUtils.getField(tracker, AttrNames.SPREAD_TRACKER_MIN_SPREAD, "F");
        }
        return 0;
    }

    public static void setWeaponMinSpread(WeaponAPI weapon, float spread) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            CallUtils.setField(tracker, AttrNames.SPREAD_TRACKER_MIN_SPREAD, "F", spread);
        }
    }

    public static float getWeaponSpreadBuildUp(WeaponAPI weapon) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            return (float) CallUtils.getField(tracker, AttrNames.SPREAD_TRACKER_SPREAD_BUILDUP, "F");
        }
        return 0;
    }

    public static void setWeaponSpreadBuildUp(WeaponAPI weapon, float buildUp) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            CallUtils.setField(tracker, AttrNames.SPREAD_TRACKER_SPREAD_BUILDUP, "F", buildUp);
        }
    }

    public static float getWeaponSpreadDecayRate(WeaponAPI weapon) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            return (float) CallUtils.getField(tracker, AttrNames.SPREAD_TRACKER_SPREAD_DECAY, "F");
        }
        return 0;
    }

    public static void setWeaponSpreadDecayRate(WeaponAPI weapon, float decayRate) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            CallUtils.setField(tracker, AttrNames.SPREAD_TRACKER_SPREAD_DECAY, "F", decayRate);
        }
    }

    public static float getWeaponCurrSpread(WeaponAPI weapon) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            return (float) CallUtils.getField(tracker, AttrNames.SPREAD_TRACKER_CURR_SPREAD, "F");
        }
        return 0;
    }

    /**
     * Writes the tracker's current spread field; disableWeaponShotSpreadOneFrame uses this with 0.
     */
    public static void setWeaponCurrSpread(WeaponAPI weapon, float spread) {
        Object tracker = getWeaponSpreadTracker(weapon);
        if (tracker != null) {
            CallUtils.setField(tracker, AttrNames.SPREAD_TRACKER_CURR_SPREAD, "F", spread);
        }
    }

    /**
     * Builds a system from the fw_open_shield spec. The result is only returned; putting it on the
     * ship is left to setShipSystem, setShipPhaseCloak or setShipTravelDrive.
     */
    public static ShipSystemAPI createShieldSystem(ShipAPI ship) {
        return createSystem("fw_open_shield", ship);
    }

    public static ShipSystemAPI createDestroyedSystem(ShipAPI ship) {
        return createSystem("fw_destroyed_system", ship);
    }

    /**
     * Calls the spec's system factory reflectively with the ship as the only argument, and casts
     * the result to ShipSystemAPI.
     */
    public static ShipSystemAPI createSystem(ShipSystemSpecAPI systemSpec, ShipAPI ship) {
        return (ShipSystemAPI) CallUtils.callMethod(systemSpec, MethodNames.SHIP_SYSTEM_SPEC_CREATE_SYSTEM,
                CallNames.method(CallNames.SHIP_SYSTEM_SUB, CallNames.SHIP),
                ship);
    }

    /**
     * Resolves the spec id through settings, then builds the system as in the spec overload.
     */
    public static ShipSystemAPI createSystem(String systemSpecId, ShipAPI ship) {
        return createSystem(Global.getSettings().getShipSystemSpec(systemSpecId), ship);
    }

    /**
     * Writes the ship's system field directly. The phase cloak and travel drive setters below do
     * the same for their own fields, and none of them deactivates the object being replaced.
     */
    public static void setShipSystem(ShipAPI ship, ShipSystemAPI system) {
        CallUtils.setField(ship, AttrNames.SHIP_SYSTEM, CallNames.type(CallNames.SHIP_SYSTEM_SUB), system);
    }

    public static void setShipPhaseCloak(ShipAPI ship, ShipSystemAPI system) {
        CallUtils.setField(ship, AttrNames.SHIP_PHASE_CLOAK, CallNames.type(CallNames.SHIP_SYSTEM_SUB), system);
    }

    public static void setShipTravelDrive(ShipAPI ship, ShipSystemAPI system) {
        CallUtils.setField(ship, AttrNames.SHIP_TRAVEL_DRIVE, CallNames.type(CallNames.SHIP_SYSTEM_SUB), system);
    }

    /**
     * Swaps the spec inside an existing system object without building a new system.
     */
    public static void setShipSystemSpec(ShipSystemAPI system, ShipSystemSpecAPI spec) {
        CallUtils.setField(system, AttrNames.SHIP_SYSTEM_SPEC, CallNames.type(CallNames.SHIP_SYSTEM_SPEC), spec);
    }

    /**
     * Any failure of the reflective call, such as an AI lacking this method, is turned into null,
     * which createShipSystemAI then treats as a missing part.
     */
    public static Object getThreatEvaluator(ShipAIPlugin ai) {
        try {
            return CallUtils.callMethod(ai, MethodNames.SHIP_AI_GET_THREAT_EVALUATOR, CallNames.method(CallNames.THREAD_EVAL_AI));
        } catch (Exception ex) {
            return null;
        }
    }

    public static Object getAttackAI(ShipAIPlugin ai) {
        try {
            return CallUtils.callMethod(ai, MethodNames.SHIP_AI_GET_ATTACK_AI, CallNames.method(CallNames.ATTACK_AI));
        } catch (Exception ex) {
            return null;
        }
    }

    public static Object getFlockingAI(ShipAIPlugin ai) {
        try {
            return CallUtils.callMethod(ai, MethodNames.SHIP_AI_GET_FLOCKING_AI, CallNames.method(CallNames.FLOCKING_AI));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The AI plugin itself serves as the maneuver part; nothing is looked up.
     */
    public static Object getManeuverAI(ShipAIPlugin ai) {
        return ai;
    }

    /**
     * Unwraps the ship's AI, then pulls its threat evaluator, attack and flocking parts. These are
     * passed, together with the AI as maneuver part and the ship's AI flags, to the spec's
     * system-AI factory. If any part is null, the factory is never called and null is returned.
     */
    public static Object createShipSystemAI(ShipAPI ship, ShipSystemSpecAPI systemSpec) {
        ShipAIPlugin aiPlugin = getReallyShipAI(ship);
        Object threatAI = getThreatEvaluator(aiPlugin);
        Object attackAI = getAttackAI(aiPlugin);
        Object flockingAI = getFlockingAI(aiPlugin);
        Object maneuverAI = getManeuverAI(aiPlugin);

        if ((threatAI == null) || (attackAI == null) || (flockingAI == null) || (maneuverAI == null)) {
            return null;
        }

        return CallUtils.callMethod(systemSpec, MethodNames.SHIP_SYSTEM_SPEC_CREATE_SYSTEM_AI,
                CallNames.method(CallNames.SHIP_SYSTEM_AI, CallNames.SHIP, CallNames.SHIP_WIDE_AI_FLAGS, CallNames.THREAD_EVAL_AI,
                        CallNames.ATTACK_AI, CallNames.FLOCKING_AI, CallNames.MANEUVER_AI),
                ship, ship.getAIFlags(), threatAI, attackAI, flockingAI, maneuverAI);
    }

    /**
     * True only when the ship has a shield with a positive active arc and the location falls
     * inside that arc around the shield center. An active arc of 0 blocks nothing.
     */
    public static boolean isAngleBlockedByShield(ShipAPI targetShip, Vector2f location) {
        ShieldAPI shield = targetShip.getShield();
        if (shield != null) {
            float facing = shield.getFacing();
            float arc = shield.getActiveArc();
            return (arc > 0) && VectorUtils.isCircularArcBlocked(location, targetShip.getShieldCenterEvenIfNoShield(), facing, arc);
        }
        return false;
    }

    /**
     * Constructs the internal wing class reflectively from spec, owner and launch CR. The wing is
     * returned without being added to any launch bay or fleet.
     */
    public static FighterWingAPI createFighterWing(FighterWingSpec spec, int owner, float launchCR) {
        return (FighterWingAPI) CallUtils.newInstance(CallNames.FIGHTER_WING,
                CallNames.method("V", CallNames.FIGHTER_WING_SPEC, "I", "F"),
                spec, owner, launchCR);
    }

    public static void setFighterWingSpec(FighterWingAPI wing, FighterWingSpec spec) {
        CallUtils.setField(wing, AttrNames.FIGHTER_WING_FIGHTER_WING_SPEC, CallNames.types(CallNames.FIGHTER_WING_SPEC), spec);
    }

    /**
     * Writes the bay's wing spec field directly; getLaunchBayWingSpec reads the same field back.
     */
    public static void setLaunchBayWingSpec(FighterLaunchBayAPI bay, FighterWingSpec spec) {
        CallUtils.setField(bay, AttrNames.LAUNCH_BAY_FIGHTER_WING_SPEC, CallNames.types(CallNames.FIGHTER_WING_SPEC), spec);
    }

    public static FighterWingSpec getLaunchBayWingSpec(FighterLaunchBayAPI bay) {
        return (FighterWingSpec) CallUtils.getField(bay, AttrNames.LAUNCH_BAY_FIGHTER_WING_SPEC, CallNames.types(CallNames.FIGHTER_WING_SPEC));
    }

    /**
     * Collects fighters whose wing names carrier as its source ship, comparing by identity.
     * Wingless fighters are skipped.
     */
    public static List<ShipAPI> getFightersFor(ShipAPI carrier) {
        List<ShipAPI> result = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (!ship.isFighter()) {
                continue;
            }
            if (ship.getWing() == null) {
                continue;
            }
            if (ship.getWing().getSourceShip() != carrier) {
                continue;
            }
            result.add(ship);
        }
        return result;
    }

    /**
     * Swaps sides 0 and 1; any other owner value maps to 100.
     */
    public static int getEnemyOwner(int owner) {
        switch (owner) {
            case 0 -> {
                return 1;
            }
            case 1 -> {
                return 0;
            }
            default -> {
                return 100;
            }
        }
    }

    /**
     * Reads and writes the ship's since-visible float field directly, with no clamping.
     */
    public static void setShipSinceVisible(ShipAPI ship, float sinceVisible) {
        CallUtils.setField(ship, AttrNames.SHIP_SINCE_VISIBLE, "F", sinceVisible);
    }

    public static float getShipSinceVisible(ShipAPI ship) {
        return (float) CallUtils.getField(ship, AttrNames.SHIP_SINCE_VISIBLE, "F");
    }

    /**
     * Writes the objective's capture owner field directly; getObjectiveCapOwner reads it back.
     */
    public static void setObjectiveCapOwner(BattleObjectiveAPI objective, int owner) {
        CallUtils.setField(objective, AttrNames.BATTLE_OBJECTIVE_CAPACITY_OWNER, "I", owner);
    }

    public static int getObjectiveCapOwner(BattleObjectiveAPI objective) {
        return (int) CallUtils.getField(objective, AttrNames.BATTLE_OBJECTIVE_CAPACITY_OWNER, "I");
    }

    /**
     * Capture progress is written as a raw float with no range check.
     */
    public static void setObjectiveCapProgress(BattleObjectiveAPI objective, float progress) {
        CallUtils.setField(objective, AttrNames.BATTLE_OBJECTIVE_CAPACITY_PROGRESS, "F", progress);
    }

    public static float getObjectiveCapProgress(BattleObjectiveAPI objective) {
        return (float) CallUtils.getField(objective, AttrNames.BATTLE_OBJECTIVE_CAPACITY_PROGRESS, "F");
    }

    /**
     * Adds flat to the time counted for CR reduction and writes the sum through setTimeDeployed,
     * so 120 plus 30 becomes 150. A negative flat lowers the count. This requires the internal
     * Ship class.
     */
    public static void addShipDeployedTime(ShipAPI shipAPI, float flat) {
        Ship ship = (Ship) shipAPI;
        float deployedTime = ship.getTimeDeployedForCRReduction();
        deployedTime += flat;
        ship.setTimeDeployed(deployedTime);
    }

    /**
     * Applies the ship's peak-CR duration modifiers to the hull's no-CR-loss time. For example, a
     * base of 300 with a flat +60 and no multipliers gives 360.
     */
    public static float getShipPeakDuration(ShipAPI ship) {
        return ship.getMutableStats().getPeakCRDuration().computeEffective(ship.getHullSpec().getNoCRLossTime());
    }

    /**
     * Disables every engine first, permanently when requested, and then forces a flameout on the
     * controller. suppressFloty is passed through unchanged.
     */
    public static void forceFlameoutAndDisableEngines(ShipEngineControllerAPI engineController, boolean permanent, boolean suppressFloty) {
        for (ShipEngineControllerAPI.ShipEngineAPI engine : engineController.getShipEngines()) {
            engine.disable(permanent);
        }
        engineController.forceFlameout(suppressFloty);
    }

    /**
     * Ties keep the first weapon found, and a ship without weapons gives null.
     * findShortestRangeWeapon mirrors this with the comparison reversed.
     */
    public static WeaponAPI findLongestRangeWeapon(ShipAPI ship) {
        WeaponAPI longest = null;
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (longest == null || weapon.getRange() > longest.getRange()) {
                longest = weapon;
            }
        }
        return longest;
    }

    public static WeaponAPI findShortestRangeWeapon(ShipAPI ship) {
        WeaponAPI shortest = null;
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (shortest == null || weapon.getRange() < shortest.getRange()) {
                shortest = weapon;
            }
        }
        return shortest;
    }

    /**
     * Sets the module's parent and slot, then appends it to the parent's internal child list. No
     * check is made for an existing entry, so linking twice lists the module twice.
     */
    public static void linkToParent(ShipAPI module, ShipAPI parent, WeaponSlotAPI slot) {
        module.setParentStation(parent);
        module.setStationSlot(slot);
        ((Ship) parent).getChildModules().add((Ship) module);
    }

    /**
     * Uses the modified sensor strength as a radius, with an inclusive comparison: a point exactly
     * at that distance counts as inside.
     */
    public static boolean isInSensorRadius(ShipAPI ship, Vector2f loc) {
        float sensorRadius = ship.getMutableStats().getSensorStrength().getModifiedValue();
        float dist = VectorUtils.getDistance(ship.getLocation(), loc);
        return dist <= sensorRadius;
    }

    /**
     * Unlike findLongestRangeWeapon, only weapons in real weapon slots or built-in slots count,
     * and the range itself is returned. The result is 0 when no weapon qualifies.
     */
    public static float getMaxRangeWeapon(ShipAPI ship) {
        float maxWeaponRange = 0;
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            WeaponSlotAPI slot = weapon.getSlot();
            if (slot == null) {
                continue;
            }
            if (!slot.isWeaponSlot() && !slot.isBuiltIn()) {
                continue;
            }
            float range = weapon.getRange();
            if (range > maxWeaponRange) {
                maxWeaponRange = range;
            }
        }
        return maxWeaponRange;
    }

    /**
     * Writes the ship's boolean piece field directly.
     */
    public static void setPiece(ShipAPI ship, boolean isPiece) {
        CallUtils.setField(ship, AttrNames.SHIP_IS_PIECE, "Z", isPiece);
    }

    /**
     * Damage flagged as per-second is converted to one frame's worth with computeFrameSpeed. For
     * example, 600 dps at 2 steps, 60 fps and a time mult of 1 gives 20. Other damage passes
     * through unchanged.
     */
    public static float getBaseDamage(DamageAPI damage) {
        return damage.isDps() ? computeFrameSpeed(damage.getBaseDamage()) : damage.getBaseDamage();
    }

    /**
     * Same per-frame conversion applied to the modified damage value instead of the base.
     */
    public static float getModifiedDamage(DamageAPI damage) {
        return damage.isDps() ? computeFrameSpeed(damage.getDamage()) : damage.getDamage();
    }
}
