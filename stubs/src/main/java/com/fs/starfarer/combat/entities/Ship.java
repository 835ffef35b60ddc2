/*
 * Part of the stand-in for the game: the game's own ship class in combat (ship, fighter, drone or
 * module). fromVariant(variant, owner, member) builds one the way the game does: stats with the
 * hull mods' effects before creation, then hull, weapons, shield, flux, engines, armour, bounds,
 * ship system, defence (phase cloak) and travel drive, launch bays, modules from the variant's
 * module slots, the default AI, then the hull mods' effects after creation. It keeps what is set
 * on it: position and motion, hit points, custom data, target, flags, listeners, commands.
 *
 * How the combat engine runs it: addedToEngine(engine) when the ship enters the engine (hull mods'
 * effects after being added, system AI scripts' init, modules added to the engine too); then
 * advance(amount) each frame for every ship. advance() does the ship's own part of the frame:
 * the AI and the system AIs (while alive), advanceable listeners, every hull mod's
 * advanceInCombat, then the commands given this frame (engines, shield or phase cloak toggle,
 * vent; a command blocked this frame is dropped), the systems, flux, weapons' ammo and the move;
 * then it places its modules at their slots and advances them. A module's own advance() call
 * does nothing: its parent advances it.
 */
package com.fs.starfarer.combat.entities;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.fleet.RepairTracker;
import com.fs.starfarer.combat.ai.BasicShipAI;
import com.fs.starfarer.combat.ai.FighterAI;
import com.fs.starfarer.combat.ai.ShipAI;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.combat.entities.ship.Bounds;
import com.fs.starfarer.combat.entities.ship.FluxTracker;
import com.fs.starfarer.combat.entities.ship.MutableShipStats;
import com.fs.starfarer.combat.entities.ship.Shield;
import com.fs.starfarer.combat.entities.ship.ShipEngineController;
import com.fs.starfarer.combat.systems.ShipSystem;
import com.fs.starfarer.combat.systems.ShipSystemAI;
import com.fs.starfarer.loading.specs.BeamWeaponSpec;
import com.fs.starfarer.loading.specs.EngineSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ProjectileWeaponSpec;
import com.fs.starfarer.loading.specs.ShieldSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.ShipSystemAIType;
import com.fs.starfarer.loading.specs.ShipSystemSpec;
import com.fs.starfarer.loading.specs.SpriteSpec;
import com.fs.starfarer.loading.specs.WeaponSlot;

import org.lwjgl.util.vector.Vector2f;

public class Ship implements ShipAPI {
    /** The AI a mod sets on a ship (setShipAI), as the ship holds it: every call goes to it. */
    public static class ShipAIWrapper implements ShipAIPlugin {
        private ShipAIPlugin ai;

        public ShipAIWrapper(ShipAIPlugin ai) {
            this.ai = ai;
        }

        public ShipAIPlugin getAI() {
            return ai;
        }

        @Override
        public void setDoNotFireDelay(float amount) {
            ai.setDoNotFireDelay(amount);
        }

        @Override
        public void forceCircumstanceEvaluation() {
            ai.forceCircumstanceEvaluation();
        }

        @Override
        public void advance(float amount) {
            ai.advance(amount);
        }

        @Override
        public boolean needsRefit() {
            return ai.needsRefit();
        }

        @Override
        public ShipwideAIFlags getAIFlags() {
            return ai.getAIFlags();
        }

        @Override
        public void cancelCurrentManeuver() {
            ai.cancelCurrentManeuver();
        }

        @Override
        public ShipAIConfig getConfig() {
            return ai.getConfig();
        }
    }

    /** How far away an enemy missile counts as a danger to the system AIs. */
    public static final float MISSILE_DANGER_RANGE = 1000f;

    private float timeDeployed;
    private final List<Ship> childModules = new ArrayList<>();
    private ShipSystem system;
    private ShipSystem phaseCloak;
    private ShipSystem travelDrive;
    /** Seconds since the ship was last seen by the other side. */
    private float sinceVisible;
    /** Whether the ship is a piece broken off a destroyed ship. */
    private boolean piece;

    private final String id;
    private String name;
    private int owner;
    private ShipHullSpecAPI hullSpec;
    private HullSize hullSize;
    private final ShipVariantAPI variant;
    private final MutableShipStats stats;
    private final FleetMemberAPI fleetMember;
    private PersonAPI captain;
    private final Vector2f location = new Vector2f();
    private final Vector2f velocity = new Vector2f();
    private float facing;
    private float angularVelocity;
    private float collisionRadius;
    private CollisionClass collisionClass;
    private float mass;
    private float hitpoints;
    private float maxHitpoints;
    private boolean hulk;
    private final Map<String, Object> customData = new LinkedHashMap<>();
    private final List<WeaponAPI> weapons = new ArrayList<>();
    private final List<FighterLaunchBay> launchBays = new ArrayList<>();
    private Shield shield;
    private FluxTracker fluxTracker;
    private ArmorGrid armorGrid;
    private Bounds exactBounds;
    private ShipEngineController engineController;
    private float turnAcceleration;
    private float maxTurnRate;
    private float acceleration;
    private float deceleration;
    private final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    private ShipAIPlugin shipAI;
    /** The AI of each system that has one: a ShipSystemAIScript or a built-in ShipSystemAI. */
    private final Map<ShipSystem, Object> systemAIs = new LinkedHashMap<>();
    private ShipAPI shipTarget;
    private final Vector2f mouseTarget = new Vector2f();
    private final List<ShipCommand> commands = new ArrayList<>();
    private final Set<ShipCommand> blockedCommands = EnumSet.noneOf(ShipCommand.class);
    private boolean holdFire;
    private boolean holdFireOneFrame;
    private boolean pullBackFighters;
    private FighterWing wing;
    private boolean drone;
    private boolean shuttlePod;
    private boolean retreating;
    private ShipAPI parentStation;
    private WeaponSlotAPI stationSlot;
    private boolean stationSlotCloned;
    private final Vector2f moduleOffset = new Vector2f();
    private SpriteAPI sprite;
    private float alphaMult = 1f;
    private float extraAlphaMult = 1f;
    private float extraAlphaMult2 = 1f;
    private CombatEngineLayers layer;
    private final List<Object> listeners = new ArrayList<>();
    private boolean addedToEngine;

    private Ship(ShipVariantAPI variant, int owner, FleetMemberAPI member, String id) {
        this.variant = variant;
        this.owner = owner;
        this.fleetMember = member;
        this.hullSpec = variant.getHullSpec();
        this.hullSize = hullSpec.getHullSize();
        this.id = id;
        this.captain = member != null ? member.getCaptain() : null;
        this.stats = new MutableShipStats(member, variant);
        stats.setEntity(this);
    }

    /**
     * A ship of the variant for that side. member is the fleet member it is deployed for (null for
     * a ship of no fleet: a drone, a spawned effect); its captain becomes the ship's.
     */
    public static Ship fromVariant(ShipVariantAPI variant, int owner, FleetMemberAPI member) {
        return fromVariant(variant, owner, member, member instanceof FleetMember m ? m.getId() : UUID.randomUUID().toString());
    }

    /** The same under its own id (the member's id is its ship's: modules and fighters get others). */
    public static Ship fromVariant(ShipVariantAPI variant, int owner, FleetMemberAPI member, String id) {
        Ship ship = new Ship(variant, owner, member, id);
        ship.build();
        return ship;
    }

    private void build() {
        ShipHullSpec hull = (ShipHullSpec) hullSpec;
        EngineSpec engine = hull.getEngineSpec();
        stats.getMaxSpeed().setBaseValue(engine.getMaxSpeed());
        stats.getMaxCombatReadiness().setBaseValue(fleetMember != null
                ? fleetMember.getRepairTracker().getMaxCR() : RepairTracker.BASE_MAX_CR);
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod effect = effectOf(modId);
            if (effect != null) effect.applyEffectsBeforeShipCreation(hullSize, stats, modId);
        }

        name = fleetMember instanceof FleetMember m && m.getShipName() != null ? m.getShipName() : hull.getHullName();
        collisionRadius = hull.getCollisionRadius();
        collisionClass = hullSize == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
        mass = hull.getMass();
        hitpoints = hull.getHitpoints();
        maxHitpoints = hitpoints;
        acceleration = engine.getAcceleration();
        deceleration = engine.getDeceleration();
        maxTurnRate = engine.getMaxTurnRate();
        turnAcceleration = engine.getTurnAcceleration();
        SpriteSpec spriteSpec = hull.getSpriteSpec();
        armorGrid = new ArmorGrid(hull.getArmorSpec().getArmor(), spriteSpec.getWidth(), spriteSpec.getHeight());
        exactBounds = new Bounds(-spriteSpec.getCenterX(), -spriteSpec.getCenterY(),
                spriteSpec.getWidth() - spriteSpec.getCenterX(), spriteSpec.getHeight() - spriteSpec.getCenterY());
        sprite = Global.getSettings().getSprite(hull.getSpriteName());
        float dissipation = hull.getReactorSpec().getDissipation();
        fluxTracker = new FluxTracker(dissipation, dissipation, dissipation);
        fluxTracker.setMaxFlux(hull.getReactorSpec().getCapacity());
        engineController = new ShipEngineController(hull.getEngineSlots(),
                hull.getEngineSlots().isEmpty() || hull.getEngineSlots().get(0).getEngineStyle() == null
                        ? null : hull.getEngineSlots().get(0).getEngineStyle().getFlameColor());
        ShieldSpec shieldSpec = hull.getShieldSpec();
        if (shieldSpec != null && (shieldSpec.getType() == ShieldAPI.ShieldType.FRONT || shieldSpec.getType() == ShieldAPI.ShieldType.OMNI)) {
            shield = new Shield(shieldSpec.getType(), 0f, shieldSpec.getArc(), maxTurnRate, shieldSpec.getRadius());
        }

        for (WeaponSlotAPI slot : hull.getAllWeaponSlotsCopy()) {
            String weaponId = variant.getWeaponId(slot.getId());
            WeaponSpecAPI spec = weaponId == null ? null : Global.getSettings().getWeaponSpec(weaponId);
            if (spec instanceof BeamWeaponSpec beam) {
                weapons.add(new BeamWeapon(beam, (WeaponSlot) slot, this));
            } else if (spec instanceof ProjectileWeaponSpec projectile) {
                weapons.add(new ProjectileWeapon(projectile, (WeaponSlot) slot, this));
            }
        }
        for (int i = 0; i < hull.getFighterBays(); i++) {
            String wingId = variant.getWingId(i);
            launchBays.add(new FighterLaunchBay(this,
                    wingId == null ? null : (FighterWingSpec) Global.getSettings().getFighterWingSpec(wingId)));
        }

        system = createSystem(hull.getShipSystemId());
        phaseCloak = createSystem(hull.getShipDefenseId());
        travelDrive = createSystem(hull.getTravelDriveId());

        for (String slotId : variant.getModuleSlots()) {
            ShipVariantAPI moduleVariant = variant.getModuleVariant(slotId);
            if (moduleVariant == null) continue;
            Ship module = fromVariant(moduleVariant, owner, fleetMember, UUID.randomUUID().toString());
            module.setParentStation(this);
            module.setStationSlot(hull.getWeaponSlot(slotId));
            childModules.add(module);
        }

        resetDefaultAI();
        for (ShipSystem s : new ShipSystem[] {system, phaseCloak, travelDrive}) {
            if (s != null) createSystemAI(s);
        }
        placeParts();
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod effect = effectOf(modId);
            if (effect != null) effect.applyEffectsAfterShipCreation(this, modId);
        }
    }

    /** The effect of that hull mod on this ship; null for an unknown or suppressed mod. */
    private BaseHullMod effectOf(String modId) {
        if (variant instanceof HullVariantSpec v && v.getSuppressedMods().contains(modId)) return null;
        HullModSpecAPI spec = Global.getSettings().getHullModSpec(modId);
        return spec instanceof HullModSpec modSpec ? modSpec.getEffect() : null;
    }

    private ShipSystem createSystem(String systemId) {
        if (systemId == null) return null;
        ShipSystemSpec spec = (ShipSystemSpec) Global.getSettings().getShipSystemSpec(systemId);
        return spec == null ? null : spec.createSystem(this);
    }

    /**
     * The system's AI: an instance of the spec's AI script class (its init comes when the ship
     * enters the engine), or else the built-in AI of the spec's AI type, made from the parts of
     * the ship's AI. A system of AI type NONE or CUSTOM without a script has no AI.
     */
    private void createSystemAI(ShipSystem s) {
        ShipSystemSpec spec = (ShipSystemSpec) s.getSpecAPI();
        String script = spec.getAIScriptClassName();
        if (script != null && !script.isEmpty()) {
            try {
                systemAIs.put(s, Global.getSettings().getScriptClassLoader().loadClass(script).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Ship system " + spec.getId() + ": AI script " + script + " can't be created", ex);
            }
        } else if (spec.getAiType() != null && spec.getAiType() != ShipSystemAIType.NONE && spec.getAiType() != ShipSystemAIType.CUSTOM
                && shipAI instanceof ShipAI ai) {
            systemAIs.put(s, spec.createSystemAI(this, aiFlags, ai.getThreatEvaluator(), ai.getAttackAI(), ai.getFlockingAI(), ai));
        }
    }

    /** The AI of that system (a ShipSystemAIScript or a built-in ShipSystemAI), or null. */
    public Object getSystemAI(ShipSystem s) {
        return systemAIs.get(s);
    }

    /**
     * The ship enters the engine: hull mods' effects after being added, the system AI scripts'
     * init, and its modules, placed at their slots, enter the engine too. Once only; advance() does it on the first frame
     * if the engine has not.
     */
    public void addedToEngine(CombatEngineAPI engine) {
        if (addedToEngine) return;
        addedToEngine = true;
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod effect = effectOf(modId);
            if (effect != null) effect.applyEffectsAfterShipAddedToCombatEngine(this, modId);
        }
        for (Map.Entry<ShipSystem, Object> e : systemAIs.entrySet()) {
            if (e.getValue() instanceof ShipSystemAIScript script) script.init(this, e.getKey(), aiFlags, engine);
        }
        placeParts();
        for (Ship module : childModules) placeModule(module);
        for (Ship module : childModules) {
            if (engine != null && !engine.isInEngine(module)) engine.addEntity(module);
            module.addedToEngine(engine);
        }
    }

    public boolean isAddedToEngine() {
        return addedToEngine;
    }

    /** One frame of this ship and its modules; a module is advanced by its parent instead. */
    public void advance(float amount) {
        if (parentStation != null) return;
        advanceShip(amount);
    }

    private void advanceShip(float amount) {
        if (!addedToEngine) addedToEngine(Global.getCombatEngine());
        if (!hulk) {
            timeDeployed += amount;
            aiFlags.advance(amount);
            if (shipAI != null) shipAI.advance(amount);
            advanceSystemAIs(amount);
        }
        for (AdvanceableListener listener : getListeners(AdvanceableListener.class)) listener.advance(amount);
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod effect = effectOf(modId);
            if (effect != null) effect.advanceInCombat(this, amount);
        }
        applyCommands();
        for (ShipSystem s : new ShipSystem[] {system, phaseCloak, travelDrive}) {
            if (s != null) s.advance(amount);
        }
        fluxTracker.advance(amount, shield != null && shield.isOn());
        for (WeaponAPI weapon : weapons) ((Weapon) weapon).advance(amount);
        move(amount);
        placeParts();
        for (Ship module : new ArrayList<>(childModules)) {
            placeModule(module);
            module.advanceShip(amount);
        }
        holdFireOneFrame = false;
    }

    private void advanceSystemAIs(float amount) {
        Vector2f missileDanger = missileDangerDir();
        Vector2f collisionDanger = collisionDangerDir();
        for (Object ai : new ArrayList<>(systemAIs.values())) {
            if (ai instanceof ShipSystemAIScript script) {
                script.advance(amount, missileDanger, collisionDanger, shipTarget);
            } else if (ai instanceof ShipSystemAI builtIn) {
                builtIn.advance(amount, missileDanger, collisionDanger, shipTarget instanceof Ship t ? t : null);
            }
        }
    }

    /** Toward the nearest enemy missile within MISSILE_DANGER_RANGE; null when there is none. */
    private Vector2f missileDangerDir() {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return null;
        Vector2f nearest = null;
        float best = MISSILE_DANGER_RANGE;
        for (MissileAPI missile : engine.getMissiles()) {
            if (missile.getOwner() == owner) continue;
            Vector2f dir = Vector2f.sub(missile.getLocation(), location, null);
            if (dir.length() < best) {
                best = dir.length();
                nearest = dir;
            }
        }
        return nearest;
    }

    /** Toward the nearest other ship whose collision circle overlaps this one's; null when none. */
    private Vector2f collisionDangerDir() {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return null;
        Vector2f nearest = null;
        float best = Float.MAX_VALUE;
        for (ShipAPI other : engine.getShips()) {
            if (other == this || other.getParentStation() == this || parentStation == other) continue;
            Vector2f dir = Vector2f.sub(other.getLocation(), location, null);
            if (dir.length() < other.getCollisionRadius() + collisionRadius && dir.length() < best) {
                best = dir.length();
                nearest = dir;
            }
        }
        return nearest;
    }

    /** Carries out this frame's commands that were not blocked, then forgets both. */
    private void applyCommands() {
        Set<ShipCommand> given = EnumSet.noneOf(ShipCommand.class);
        for (ShipCommand command : commands) {
            if (!blockedCommands.contains(command)) given.add(command);
        }
        commands.clear();
        blockedCommands.clear();
        engineController.setMovement(hulk ? EnumSet.noneOf(ShipCommand.class) : given);
        if (hulk) return;
        if (given.contains(ShipCommand.TOGGLE_SHIELD_OR_PHASE_CLOAK)) {
            if (phaseCloak != null) {
                if (phaseCloak.isActive()) {
                    phaseCloak.deactivate();
                } else {
                    activate(phaseCloak);
                }
            } else if (shield != null && !fluxTracker.isOverloadedOrVenting()) {
                if (shield.isOn()) {
                    shield.toggleOff();
                } else {
                    shield.toggleOn();
                }
            }
        }
        if (given.contains(ShipCommand.VENT_FLUX)) {
            if (shield != null) shield.toggleOff();
            fluxTracker.ventFlux();
        }
    }

    /** Starts the system when it can be started, paying its flux per use as hard flux. */
    private void activate(ShipSystem s) {
        if (!s.canBeActivated() || fluxTracker.isOverloadedOrVenting()) return;
        s.activate();
        fluxTracker.increaseFlux(s.getFluxPerUse(), true);
    }

    /** Engines push along and across the facing and turn the ship, up to the top speed and turn rate. */
    private void move(float amount) {
        float rad = (float) Math.toRadians(facing);
        Vector2f forward = new Vector2f((float) Math.cos(rad), (float) Math.sin(rad));
        Vector2f left = new Vector2f(-forward.y, forward.x);
        float push = acceleration * amount;
        boolean pushed = false;
        if (engineController.isAccelerating()) {
            addScaled(velocity, forward, push);
            pushed = true;
        }
        if (engineController.isAcceleratingBackwards()) {
            addScaled(velocity, forward, -push);
            pushed = true;
        }
        if (engineController.isStrafingLeft()) {
            addScaled(velocity, left, push);
            pushed = true;
        }
        if (engineController.isStrafingRight()) {
            addScaled(velocity, left, -push);
            pushed = true;
        }
        if (engineController.isDecelerating() && velocity.length() > 0f) {
            float speed = Math.max(0f, velocity.length() - deceleration * amount);
            velocity.scale(speed / velocity.length());
        }
        if (pushed && velocity.length() > getMaxSpeed()) velocity.scale(getMaxSpeed() / velocity.length());
        if (engineController.isTurningLeft()) angularVelocity = Math.min(maxTurnRate, angularVelocity + turnAcceleration * amount);
        if (engineController.isTurningRight()) angularVelocity = Math.max(-maxTurnRate, angularVelocity - turnAcceleration * amount);
        location.x += velocity.x * amount;
        location.y += velocity.y * amount;
        facing += angularVelocity * amount;
    }

    private static void addScaled(Vector2f to, Vector2f dir, float scale) {
        to.x += dir.x * scale;
        to.y += dir.y * scale;
    }

    /** Puts the shield, weapons, engines and bounds where the ship now is. */
    private void placeParts() {
        if (shield != null) shield.getLocation().set(location);
        for (WeaponAPI weapon : weapons) {
            if (weapon.getSlot() != null) weapon.getLocation().set(toWorld(weapon.getSlot().getLocation()));
        }
        for (ShipEngineControllerAPI.ShipEngineAPI e : engineController.getShipEngines()) {
            e.getLocation().set(toWorld(((ShipEngineController.ShipEngine) e).getSlot().getNode().getLocation()));
        }
        exactBounds.update(location, facing);
    }

    /** A module sits at its station slot less its module offset, turned with this ship. */
    private void placeModule(Ship module) {
        if (module.getStationSlot() == null) return;
        Vector2f local = Vector2f.sub(module.getStationSlot().getLocation(), module.getModuleOffset(), null);
        module.getLocation().set(toWorld(local));
        module.setFacing(facing + module.getStationSlot().getAngle());
    }

    /** A point in this ship's coordinates (x along its facing), in the world. */
    private Vector2f toWorld(Vector2f local) {
        float rad = (float) Math.toRadians(facing);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new Vector2f(location.x + local.x * cos - local.y * sin, location.y + local.x * sin + local.y * cos);
    }

    // internal members the native name table names

    public float getTimeDeployedForCRReduction() {
        return timeDeployed;
    }

    public void setTimeDeployed(float timeDeployed) {
        this.timeDeployed = timeDeployed;
    }

    public List<Ship> getChildModules() {
        return childModules;
    }

    @Override
    public ShipSystem getSystem() {
        return system;
    }

    public void setSystem(ShipSystem system) {
        this.system = system;
    }

    @Override
    public ShipSystem getPhaseCloak() {
        return phaseCloak;
    }

    public void setPhaseCloak(ShipSystem phaseCloak) {
        this.phaseCloak = phaseCloak;
    }

    @Override
    public ShipSystem getTravelDrive() {
        return travelDrive;
    }

    public void setTravelDrive(ShipSystem travelDrive) {
        this.travelDrive = travelDrive;
    }

    public float getSinceVisible() {
        return sinceVisible;
    }

    public void setSinceVisible(float sinceVisible) {
        this.sinceVisible = sinceVisible;
    }

    public boolean isPiece() {
        return piece;
    }

    public void setPiece(boolean piece) {
        this.piece = piece;
    }

    // identity and position

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getOwner() {
        return owner;
    }

    @Override
    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getFacing() {
        return facing;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public float getAngularVelocity() {
        return angularVelocity;
    }

    @Override
    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    @Override
    public void setCollisionRadius(float radius) {
        this.collisionRadius = radius;
    }

    @Override
    public CollisionClass getCollisionClass() {
        return collisionClass;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }

    @Override
    public float getMass() {
        return mass;
    }

    // hull

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    /** At 0 or below the ship is destroyed: it becomes a hulk with 0 hit points. */
    @Override
    public void setHitpoints(float hitpoints) {
        if (hulk) return;
        this.hitpoints = Math.max(0f, hitpoints);
        if (this.hitpoints <= 0f) {
            hulk = true;
            if (shield != null) shield.toggleOff();
        }
    }

    @Override
    public float getMaxHitpoints() {
        return maxHitpoints;
    }

    @Override
    public void setMaxHitpoints(float maxHitpoints) {
        this.maxHitpoints = maxHitpoints;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public void setCustomData(String key, Object data) {
        customData.put(key, data);
    }

    @Override
    public HullSize getHullSize() {
        return hullSize;
    }

    @Override
    public void setHullSize(HullSize hullSize) {
        this.hullSize = hullSize;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return hullSpec;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public MutableShipStats getMutableStats() {
        return stats;
    }

    @Override
    public FleetMemberAPI getFleetMember() {
        return fleetMember;
    }

    @Override
    public PersonAPI getCaptain() {
        return captain;
    }

    @Override
    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    // weapons, systems, shield, flux

    @Override
    public List<WeaponAPI> getAllWeapons() {
        return weapons;
    }

    public List<FighterLaunchBay> getLaunchBays() {
        return launchBays;
    }

    @Override
    public void useSystem() {
        if (system != null && !hulk) activate(system);
    }

    @Override
    public Shield getShield() {
        return shield;
    }

    @Override
    public Vector2f getShieldCenterEvenIfNoShield() {
        return shield != null ? shield.getLocation() : location;
    }

    @Override
    public float getShieldRadiusEvenIfNoShield() {
        return shield != null ? shield.getRadius() : ((ShipHullSpec) hullSpec).getShieldSpec().getRadius();
    }

    @Override
    public FluxTracker getFluxTracker() {
        return fluxTracker;
    }

    @Override
    public float getCurrFlux() {
        return fluxTracker.getCurrFlux();
    }

    @Override
    public float getMaxFlux() {
        return fluxTracker.getMaxFlux();
    }

    @Override
    public float getFluxLevel() {
        return getMaxFlux() > 0f ? getCurrFlux() / getMaxFlux() : 0f;
    }

    @Override
    public ArmorGrid getArmorGrid() {
        return armorGrid;
    }

    /** The ship's look follows its armour; the stand-in draws nothing, so there is nothing to sync. */
    @Override
    public void syncWithArmorGridState() {
    }

    /** The stand-in draws no damage decals. */
    @Override
    public void clearDamageDecals() {
    }

    @Override
    public Bounds getExactBounds() {
        return exactBounds;
    }

    @Override
    public ShipEngineController getEngineController() {
        return engineController;
    }

    @Override
    public float getMaxSpeed() {
        return stats.getMaxSpeed().getModifiedValue();
    }

    @Override
    public float getTurnAcceleration() {
        return turnAcceleration;
    }

    // AI, target and commands

    @Override
    public ShipwideAIFlags getAIFlags() {
        return aiFlags;
    }

    @Override
    public ShipAIPlugin getShipAI() {
        return shipAI;
    }

    /** The ship holds a mod's AI in a ShipAIWrapper. */
    @Override
    public void setShipAI(ShipAIPlugin ai) {
        this.shipAI = ai == null ? null : new ShipAIWrapper(ai);
    }

    /** The game's own AI: a FighterAI for a fighter, a BasicShipAI otherwise. */
    @Override
    public void resetDefaultAI() {
        shipAI = isFighter() ? new FighterAI(this, aiFlags, new ShipAIConfig()) : new BasicShipAI(this, aiFlags, new ShipAIConfig());
    }

    @Override
    public ShipAPI getShipTarget() {
        return shipTarget;
    }

    @Override
    public void setShipTarget(ShipAPI target) {
        this.shipTarget = target;
    }

    /** Where the mouse points for this ship (the live vector; the engine sets it for the player). */
    @Override
    public Vector2f getMouseTarget() {
        return mouseTarget;
    }

    /**
     * Taken up in this ship's next frame. FIRE at a point (a Vector2f) turns the weapons, where
     * the ship now is, to it at once, so the shots the engine fires this frame leave toward it.
     */
    @Override
    public void giveCommand(ShipCommand command, Object param, int groupNumber) {
        commands.add(command);
        if (command == ShipCommand.FIRE && param instanceof Vector2f target) {
            placeParts();
            for (WeaponAPI weapon : weapons) {
                Vector2f to = Vector2f.sub(target, weapon.getLocation(), null);
                if (to.lengthSquared() > 0f) weapon.setCurrAngle((float) Math.toDegrees(Math.atan2(to.y, to.x)));
            }
        }
    }

    /** The commands given since this ship's last frame. */
    public List<ShipCommand> getCommands() {
        return commands;
    }

    @Override
    public void blockCommandForOneFrame(ShipCommand command) {
        blockedCommands.add(command);
    }

    @Override
    public boolean isHoldFire() {
        return holdFire;
    }

    @Override
    public void setHoldFire(boolean holdFire) {
        this.holdFire = holdFire;
    }

    /** Holds until the end of this ship's next frame. */
    @Override
    public boolean isHoldFireOneFrame() {
        return holdFireOneFrame;
    }

    @Override
    public void setHoldFireOneFrame(boolean holdFireOneFrame) {
        this.holdFireOneFrame = holdFireOneFrame;
    }

    @Override
    public boolean isPullBackFighters() {
        return pullBackFighters;
    }

    @Override
    public void setPullBackFighters(boolean pullBackFighters) {
        this.pullBackFighters = pullBackFighters;
    }

    // wings and modules

    @Override
    public FighterWing getWing() {
        return wing;
    }

    public void setWing(FighterWing wing) {
        this.wing = wing;
    }

    @Override
    public boolean isWingLeader() {
        return wing != null && wing.isLeader(this);
    }

    @Override
    public ShipAPI getParentStation() {
        return parentStation;
    }

    @Override
    public void setParentStation(ShipAPI parentStation) {
        this.parentStation = parentStation;
    }

    @Override
    public WeaponSlotAPI getStationSlot() {
        return stationSlot;
    }

    @Override
    public void setStationSlot(WeaponSlotAPI stationSlot) {
        this.stationSlot = stationSlot;
        stationSlotCloned = false;
    }

    /** Gives this module a copy of its station slot of its own, once, so changes touch no other ship. */
    @Override
    public void ensureClonedStationSlotSpec() {
        if (!stationSlotCloned && stationSlot instanceof WeaponSlot slot) {
            stationSlot = slot.clone();
            stationSlotCloned = true;
        }
    }

    @Override
    public List<ShipAPI> getChildModulesCopy() {
        return new ArrayList<>(childModules);
    }

    /** How far this module sits from its station slot (subtracted from the slot's location). */
    @Override
    public Vector2f getModuleOffset() {
        return moduleOffset;
    }

    // looks

    @Override
    public SpriteAPI getSpriteAPI() {
        return sprite;
    }

    @Override
    public void setSprite(SpriteAPI sprite) {
        this.sprite = sprite;
    }

    @Override
    public float getAlphaMult() {
        return alphaMult;
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    public float getExtraAlphaMult() {
        return extraAlphaMult;
    }

    @Override
    public void setExtraAlphaMult(float extraAlphaMult) {
        this.extraAlphaMult = extraAlphaMult;
    }

    @Override
    public float getExtraAlphaMult2() {
        return extraAlphaMult2;
    }

    @Override
    public void setExtraAlphaMult2(float extraAlphaMult2) {
        this.extraAlphaMult2 = extraAlphaMult2;
    }

    public CombatEngineLayers getLayer() {
        return layer;
    }

    @Override
    public void setLayer(CombatEngineLayers layer) {
        this.layer = layer;
    }

    // what the ship is

    @Override
    public boolean isAlive() {
        return !hulk;
    }

    @Override
    public boolean isHulk() {
        return hulk;
    }

    @Override
    public boolean isFighter() {
        return hullSize == HullSize.FIGHTER;
    }

    @Override
    public boolean isDrone() {
        return drone;
    }

    @Override
    public void setDrone(boolean drone) {
        this.drone = drone;
    }

    @Override
    public boolean isShuttlePod() {
        return shuttlePod;
    }

    public void setShuttlePod(boolean shuttlePod) {
        this.shuttlePod = shuttlePod;
    }

    /** A hull with the STATION hint. */
    @Override
    public boolean isStation() {
        return hullSpec.getHints().contains(ShipHullSpecAPI.ShipTypeHints.STATION);
    }

    @Override
    public boolean isStationModule() {
        return parentStation != null && stationSlot != null;
    }

    /** Alive and colliding with something. */
    @Override
    public boolean isTargetable() {
        return !hulk && collisionClass != CollisionClass.NONE;
    }

    @Override
    public boolean isRetreating() {
        return retreating;
    }

    public void setRetreating(boolean retreating) {
        this.retreating = retreating;
    }

    /** No weapons and no fighter bays, or (when orders count) retreating. */
    @Override
    public boolean isNonCombat(boolean considerOrders) {
        return (considerOrders && retreating) || (weapons.isEmpty() && launchBays.isEmpty());
    }

    /** A living enemy ship (not a fighter) within reach of this ship's longest weapon. */
    @Override
    public boolean areSignificantEnemiesInRange() {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return false;
        float range = 0f;
        for (WeaponAPI weapon : weapons) range = Math.max(range, weapon.getRange());
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() == owner || !other.isAlive() || other.isFighter()) continue;
            if (Vector2f.sub(other.getLocation(), location, null).length() <= range + other.getCollisionRadius()) return true;
        }
        return false;
    }

    // listeners

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public <T> List<T> getListeners(Class<T> listenerClass) {
        List<T> result = new ArrayList<>();
        for (Object listener : new ArrayList<>(listeners)) {
            if (listenerClass.isInstance(listener)) result.add(listenerClass.cast(listener));
        }
        return result;
    }
}
