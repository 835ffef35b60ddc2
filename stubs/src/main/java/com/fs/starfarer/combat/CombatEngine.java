/*
 * Part of the stand-in for the game: the game's own combat engine object, the running battle.
 * It keeps everything in the battle in its object repository (ships, shots, missiles, asteroids,
 * objectives), each side's fleet manager, its every-frame and layered rendering plugins, the
 * combat UI, the viewport and the player's mouse, custom data, the time and the paused flag.
 * startBattle makes a battle current and adds the combat plugins that the merged
 * data/config/combat_plugins.csv names. Each advance runs, in order: the every-frame plugins, the
 * weapons of ships given FIRE (each shot runs its weapon's onFireEffect), each ship's own
 * per-frame part (Ship.advance), the moves of shots and asteroids (shots that reach a ship hit it
 * through applyDamage; spent shots leave), then the layered plugins (expired ones are cleaned up
 * and dropped). render draws the layered plugins layer by layer, then the plugins' world and UI
 * parts, in the current GL context. Damage goes through the attacker's DamageDealtModifier and the
 * target's DamageTakenModifier listeners before it lowers hitpoints or, on a shield, raises flux.
 */
package com.fs.starfarer.combat;

import com.fs.graphics.particle.DynamicParticleGroup;
import com.fs.graphics.particle.SmoothParticle;
import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.combat.entities.BallisticProjectile;
import com.fs.starfarer.combat.entities.BeamWeapon;
import com.fs.starfarer.combat.entities.BeamWeaponRay;
import com.fs.starfarer.combat.entities.CombatAsteroid;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Projectile;
import com.fs.starfarer.combat.entities.ProjectileWeapon;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Weapon;
import com.fs.starfarer.combat.entities.ship.trackers.ProjectileWeaponFireTracker;
import com.fs.starfarer.loading.specs.MissileSpec;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.loading.specs.WeaponSpec;
import com.fs.util.container.repo.ObjectRepository;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class CombatEngine implements CombatEngineAPI {
    /** The data file that names the combat plugins added at the start of every battle. */
    public static final String PLUGINS_PATH = "data/config/combat_plugins.csv";
    public static final String UI_FONT = "graphics/fonts/combat.fnt";
    public static final float DEFAULT_MAP_WIDTH = 16000f;
    public static final float DEFAULT_MAP_HEIGHT = 16000f;

    /** An EMP arc: who made it, where it ran from and to, and the damage and EMP it carried. */
    public static class EmpArc {
        public final ShipAPI source;
        public final Vector2f from;
        public final CombatEntityAPI target;
        public final DamageType damageType;
        public final float damage;
        public final float emp;
        public final boolean hit;

        public EmpArc(ShipAPI source, Vector2f from, CombatEntityAPI target, DamageType damageType, float damage,
                      float emp, boolean hit) {
            this.source = source;
            this.from = from;
            this.target = target;
            this.damageType = damageType;
            this.damage = damage;
            this.emp = emp;
            this.hit = hit;
        }
    }

    private static CombatEngine instance;

    private final ObjectRepository objects = new ObjectRepository();
    private final List<DynamicParticleGroup> animations = new ArrayList<>();
    private final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    private final List<CombatLayeredRenderingPlugin> layeredPlugins = new ArrayList<>();
    private final Map<Integer, CombatFleetManager> fleetManagers = new HashMap<>();
    private final List<BeamWeaponRay> beams = new ArrayList<>();
    private final List<EmpArc> empArcs = new ArrayList<>();
    private final DynamicParticleGroup particles = new DynamicParticleGroup();
    private final Map<String, Object> customData = new HashMap<>();
    private final MutableStat timeMult = new MutableStat();
    private final CombatUI combatUI = new CombatUI(UI_FONT);
    private final CombatViewport viewport;
    /** Where the player's mouse is, in screen pixels from the lower left of the window. */
    private final Vector2f mouse = new Vector2f();
    private BattleCreationContext context = new BattleCreationContext();
    /** The game's state before the battle, which it goes back to when the battle ends. */
    private GameState stateBefore;
    private ShipAPI playerShip;
    private boolean paused;
    private float elapsed;
    private float elapsedWithPaused;
    private float mapWidth = DEFAULT_MAP_WIDTH;
    private float mapHeight = DEFAULT_MAP_HEIGHT;

    public CombatEngine() {
        instance = this;
        timeMult.setBaseValue(1f);
        int width = Display.isCreated() ? Display.getWidth() : 800;
        int height = Display.isCreated() ? Display.getHeight() : 600;
        viewport = new CombatViewport(-width / 2f, -height / 2f, width, height, 1f);
        mouse.set(width / 2f, height / 2f);
        animations.add(particles);
    }

    public static CombatEngine getInstance() {
        return instance;
    }

    /**
     * Starts a battle: a new engine becomes the game's current one (state COMBAT), and the combat
     * plugins the mods' data names are added to it.
     */
    public static CombatEngine startBattle(BattleCreationContext context) throws Exception {
        CombatEngine engine = new CombatEngine();
        if (context != null) engine.context = context;
        engine.stateBefore = Global.getCurrentState();
        Global.setCombatEngine(engine);
        Global.setCurrentState(GameState.COMBAT);
        for (String className : getCombatPluginClassNames()) {
            Class<?> c = Global.getSettings().getScriptClassLoader().loadClass(className);
            engine.addPlugin((EveryFrameCombatPlugin) c.getDeclaredConstructor().newInstance());
        }
        return engine;
    }

    /** The plugin classes of the "plugin" column of every combat_plugins.csv, merged. */
    public static List<String> getCombatPluginClassNames() throws IOException, JSONException {
        List<String> names = new ArrayList<>();
        JSONArray rows = Global.getSettings().getMergedSpreadsheetDataForMod("plugin", PLUGINS_PATH, null);
        for (int i = 0; i < rows.length(); i++) {
            String name = rows.getJSONObject(i).optString("plugin").trim();
            if (!name.isEmpty()) names.add(name);
        }
        return names;
    }

    /** Ends the battle: layered plugins are cleaned up and the game goes back to where it was. */
    public void endBattle() {
        for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layeredPlugins)) plugin.cleanup();
        layeredPlugins.clear();
        if (Global.getCombatEngine() == this) {
            Global.setCombatEngine(null);
            Global.setCurrentState(stateBefore);
        }
    }

    public ObjectRepository getObjects() {
        return objects;
    }

    public void addAnimation(DynamicParticleGroup animation) {
        animations.add(animation);
    }

    public List<DynamicParticleGroup> getAnimations() {
        return animations;
    }

    // entities

    @SuppressWarnings("unchecked")
    @Override
    public List<ShipAPI> getShips() {
        return (List<ShipAPI>) objects.getList(ShipAPI.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MissileAPI> getMissiles() {
        return (List<MissileAPI>) objects.getList(MissileAPI.class);
    }

    /** Every shot in the battle, missiles included. */
    @SuppressWarnings("unchecked")
    @Override
    public List<DamagingProjectileAPI> getProjectiles() {
        return (List<DamagingProjectileAPI>) objects.getList(DamagingProjectileAPI.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<CombatEntityAPI> getAsteroids() {
        return (List<CombatEntityAPI>) objects.getList(CombatAsteroid.class);
    }

    /** The beams fired this frame. */
    public List<BeamAPI> getBeams() {
        return new ArrayList<>(beams);
    }

    @Override
    public boolean isInEngine(CombatEntityAPI entity) {
        return objects.contains(entity);
    }

    /** A ship that enters the battle is told so (its hull mods and system AIs start). */
    @Override
    public void addEntity(CombatEntityAPI entity) {
        if (objects.contains(entity)) return;
        objects.add(entity);
        if (entity instanceof Ship ship) ship.addedToEngine(this);
    }

    /** Takes the entity (or battle objective) out of the battle. */
    public void removeEntity(Object entity) {
        objects.remove(entity);
    }

    @Override
    public void removeEntity(CombatEntityAPI entity) {
        removeEntity((Object) entity);
    }

    /** Puts an asteroid into the battle. */
    public CombatAsteroid spawnAsteroid(float radius, float x, float y, float dx, float dy) {
        CombatAsteroid asteroid = new CombatAsteroid(new Vector2f(x, y), new Vector2f(dx, dy), radius, radius * radius);
        addEntity(asteroid);
        return asteroid;
    }

    /** A ship of the variant that is not in the battle and belongs to no fleet. */
    @Override
    public ShipAPI createFXDrone(ShipVariantAPI variant) {
        return Ship.fromVariant(variant, 0, null);
    }

    /**
     * Fires the weapon once: a beam weapon's ray runs from its fire point along its angle for its
     * range; any other weapon's shot (a missile for a missile spec) leaves the fire point along
     * its angle at the spec's speed plus the ship's velocity and joins the battle. A weapon that
     * uses ammo spends one. The spec's onFireEffect then runs with the shot.
     */
    public CombatEntityAPI fireWeapon(WeaponAPI weapon) {
        Weapon w = (Weapon) weapon;
        ShipAPI ship = w.getShip();
        float angle = (float) Math.toRadians(weapon.getCurrAngle());
        Vector2f from = weapon.getFirePoint(0);
        if (weapon.usesAmmo()) weapon.setAmmo(Math.max(0, weapon.getAmmo() - 1));
        if (weapon instanceof BeamWeapon beamWeapon) {
            BeamWeaponRay ray = new BeamWeaponRay(beamWeapon);
            ray.getFrom().set(from);
            ray.getTo().set(from.x + (float) Math.cos(angle) * weapon.getRange(),
                    from.y + (float) Math.sin(angle) * weapon.getRange());
            beams.add(ray);
            return null;
        }
        WeaponSpec spec = w.getSpec();
        Object shotSpec = spec.getProjectileSpec();
        Projectile shot;
        JSONObject json;
        if (shotSpec instanceof MissileSpec missileSpec) {
            shot = new Missile(weapon, ship, missileSpec);
            json = missileSpec.getJson();
        } else {
            ProjectileSpec projectileSpec = (ProjectileSpec) shotSpec;
            shot = new BallisticProjectile(weapon, ship, projectileSpec == null ? null : projectileSpec.getId());
            json = projectileSpec == null ? new JSONObject() : projectileSpec.getJson();
        }
        float speed = (float) json.optDouble("speed", 0);
        shot.setDamageAmount((float) json.optDouble("damage", 0));
        shot.setDamageType(DamageType.valueOf(json.optString("damageType", DamageType.OTHER.name())));
        shot.setEmpAmount((float) json.optDouble("emp", 0));
        shot.getLocation().set(from);
        shot.setFacing(weapon.getCurrAngle());
        shot.getVelocity().set((float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed);
        if (ship != null) Vector2f.add(shot.getVelocity(), ship.getVelocity(), shot.getVelocity());
        addEntity(shot);
        OnFireEffectPlugin effect = spec.getOnFireEffect();
        if (effect != null) effect.onFire(shot, weapon, this);
        return shot;
    }

    // sides and the player

    @Override
    public CombatFleetManager getFleetManager(int owner) {
        return fleetManagers.computeIfAbsent(owner, o -> new CombatFleetManager(this, o));
    }

    /** The player's side is owner 0, the enemy's owner 1. */
    @Override
    public CombatFleetManager getFleetManager(FleetSide side) {
        return getFleetManager(side == FleetSide.PLAYER ? 0 : 1);
    }

    @Override
    public ShipAPI getPlayerShip() {
        return playerShip;
    }

    public void setPlayerShip(ShipAPI playerShip) {
        this.playerShip = playerShip;
    }

    @Override
    public BattleCreationContext getContext() {
        return context;
    }

    @Override
    public CombatUI getCombatUI() {
        return combatUI;
    }

    @Override
    public CombatViewport getViewport() {
        return viewport;
    }

    /** Where the mouse is, in screen pixels; the player ship's mouse target follows it. */
    public Vector2f getMouse() {
        return mouse;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    // time

    @Override
    public MutableStat getTimeMult() {
        return timeMult;
    }

    @Override
    public float getTotalElapsedTime(boolean includePaused) {
        return includePaused ? elapsedWithPaused : elapsed;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public float getMapWidth() {
        return mapWidth;
    }

    @Override
    public float getMapHeight() {
        return mapHeight;
    }

    public void setMapSize(float width, float height) {
        mapWidth = width;
        mapHeight = height;
    }

    // plugins

    /** The plugin is initialised with this engine and then advanced every frame. */
    @Override
    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugins.add(plugin);
        plugin.init(this);
    }

    public void removePlugin(EveryFrameCombatPlugin plugin) {
        plugins.remove(plugin);
    }

    public List<EveryFrameCombatPlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    @Override
    public void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        layeredPlugins.add(plugin);
    }

    public List<CombatLayeredRenderingPlugin> getLayeredRenderingPlugins() {
        return Collections.unmodifiableList(layeredPlugins);
    }

    // the frame

    /**
     * One frame of the battle. The every-frame plugins always run (they look at isPaused
     * themselves); ships, shots and asteroids move only while the battle is not paused.
     */
    public void advance(float amount) {
        List<InputEventAPI> events = new ArrayList<>();
        elapsedWithPaused += amount;
        if (!paused) elapsed += amount;
        if (playerShip != null) {
            playerShip.getMouseTarget().set(viewport.convertScreenXToWorldX(mouse.x),
                    viewport.convertScreenYToWorldY(mouse.y));
        }
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) {
            plugin.processInputPreCoreControls(amount, events);
            plugin.advance(amount, events);
        }
        if (!paused) {
            beams.clear();
            fireWeapons(amount);
            for (ShipAPI ship : getShips()) {
                if (isInEngine(ship)) ((Ship) ship).advance(amount);
            }
            moveEntities(amount);
        }
        for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layeredPlugins)) {
            plugin.advance(amount);
            if (plugin.isExpired()) {
                plugin.cleanup();
                layeredPlugins.remove(plugin);
            }
        }
    }

    /**
     * Weapons cool down; then each ship given FIRE this frame fires every weapon that is ready: not
     * disabled or held for the frame, with ammo if it uses ammo, and (a projectile weapon) cooled
     * down from its last shot by its refire delay.
     */
    private void fireWeapons(float amount) {
        for (ShipAPI ship : getShips()) {
            boolean fire = ship.isAlive() && ((Ship) ship).getCommands().contains(ShipCommand.FIRE);
            for (WeaponAPI weapon : ship.getAllWeapons()) {
                ProjectileWeaponFireTracker tracker = weapon instanceof ProjectileWeapon w ? w.getFireTracker() : null;
                if (tracker != null) tracker.setCooldownRemaining(Math.max(0f, tracker.getCooldownRemaining() - amount));
                if (!fire || weapon.isForceDisabled() || ((Weapon) weapon).isForceNoFireOneFrame()) continue;
                if (weapon.usesAmmo() && weapon.getAmmo() <= 0) continue;
                if (tracker != null && tracker.getCooldownRemaining() > 0f) continue;
                fireWeapon(weapon);
                if (tracker != null) tracker.setCooldownRemaining(tracker.getRefireDelay());
            }
        }
    }

    /**
     * Shots and asteroids move by their velocity (ships move in their own frame); a shot inside an
     * enemy ship hits it; spent shots leave.
     */
    private void moveEntities(float amount) {
        for (Object o : objects.getList(CombatAsteroid.class)) ((CombatAsteroid) o).advance(amount);
        for (Object o : objects.getList(Projectile.class)) {
            Projectile shot = (Projectile) o;
            shot.advance(amount);
            ShipAPI hit = shipAt(shot.getLocation(), shot.getOwner());
            if (hit != null) {
                applyDamage(hit, shot.getLocation(), shot.getDamageAmount(), shot.getDamageType(), shot.getEmpAmount(),
                        false, false, shot, false);
                removeEntity(shot);
            } else if (shot.isSpent()) {
                removeEntity(shot);
            }
        }
    }

    /** A living ship of another side that collides and whose collision circle holds the point. */
    private ShipAPI shipAt(Vector2f point, int owner) {
        for (ShipAPI ship : getShips()) {
            if (ship.getOwner() == owner || !ship.isAlive() || ship.getCollisionClass() == CollisionClass.NONE) continue;
            if (Vector2f.sub(point, ship.getLocation(), null).length() <= ship.getCollisionRadius()) return ship;
        }
        return null;
    }

    /**
     * Draws the battle in the current GL context: world coordinates from the viewport, each layer
     * in order with the layered plugins active in it, the plugins' world parts, then screen
     * coordinates for their UI parts.
     */
    public void render() {
        int width = Display.getWidth();
        int height = Display.getHeight();
        GL11.glViewport(0, 0, width, height);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(viewport.getLLX(), viewport.getLLX() + viewport.getVisibleWidth(),
                viewport.getLLY(), viewport.getLLY() + viewport.getVisibleHeight(), -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        for (CombatEngineLayers layer : CombatEngineLayers.values()) {
            for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layeredPlugins)) {
                if (plugin.getActiveLayers().contains(layer)) plugin.render(layer, viewport);
            }
        }
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) plugin.renderInWorldCoords(viewport);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, width, 0, height, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) plugin.renderInUICoords(viewport);
    }

    // damage

    /**
     * Deals damage to a ship: the attacking ship's DamageDealtModifier listeners, then the
     * target's DamageTakenModifier listeners change it; a hit on a raised shield (unless it
     * bypasses shields) then raises the target's flux by it (hard flux unless soft), any other
     * hit lowers its hitpoints by it times its hull and damage-type taken mults, to no less than 0.
     * The attacker is the source itself when it is a ship, else the ship that fired the shot or
     * beam. Only ships take damage.
     */
    @Override
    public void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType,
                            float empAmount, boolean bypassShields, boolean dealsSoftFlux, Object source,
                            boolean playSound) {
        if (!(target instanceof ShipAPI ship)) return;
        boolean shieldHit = !bypassShields && isShieldHit(ship, point);
        Damage damage = new Damage(damageAmount, damageType, false);
        ShipAPI attacker = source instanceof ShipAPI s ? s
                : source instanceof DamagingProjectileAPI p ? p.getSource()
                : source instanceof BeamAPI b ? b.getSource() : null;
        if (attacker != null) {
            for (DamageDealtModifier listener : attacker.getListeners(DamageDealtModifier.class)) {
                listener.modifyDamageDealt(source, target, damage, point, shieldHit);
            }
        }
        for (DamageTakenModifier listener : ship.getListeners(DamageTakenModifier.class)) {
            listener.modifyDamageTaken(source, target, damage, point, shieldHit);
        }
        float amount = damage.getDamage();
        if (shieldHit) {
            ship.getFluxTracker().increaseFlux(amount, !dealsSoftFlux);
            return;
        }
        MutableShipStatsAPI stats = ship.getMutableStats();
        amount *= stats.getHullDamageTakenMult().getModifiedValue();
        amount *= switch (damageType) {
            case KINETIC -> stats.getKineticDamageTakenMult().getModifiedValue();
            case HIGH_EXPLOSIVE -> stats.getHighExplosiveDamageTakenMult().getModifiedValue();
            case ENERGY -> stats.getEnergyDamageTakenMult().getModifiedValue();
            case FRAGMENTATION -> stats.getFragmentationDamageTakenMult().getModifiedValue();
            default -> 1f;
        };
        ship.setHitpoints(Math.max(0f, ship.getHitpoints() - amount));
    }

    /** Whether the point lies within the arc of the ship's raised shield. */
    private static boolean isShieldHit(ShipAPI ship, Vector2f point) {
        ShieldAPI shield = ship.getShield();
        if (shield == null || !shield.isOn()) return false;
        float angle = (float) Math.toDegrees(Math.atan2(point.y - ship.getLocation().y, point.x - ship.getLocation().x));
        float diff = Math.abs(((angle - shield.getFacing()) % 360f + 540f) % 360f - 180f);
        return diff <= shield.getActiveArc() / 2f;
    }

    /**
     * An arc from the point to the target: it is kept in the arc list, and when the target is in
     * range it deals its damage and EMP to it (by applyDamage, from the source ship).
     */
    @Override
    public void spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTarget,
                            DamageType damageType, float damAmount, float empDamAmount, float maxRange,
                            String impactSoundId, float thickness, Color fringe, Color core) {
        boolean hit = Vector2f.sub(empTarget.getLocation(), point, null).length() <= maxRange;
        empArcs.add(new EmpArc(damageSource, new Vector2f(point), empTarget, damageType, damAmount, empDamAmount, hit));
        if (hit) {
            applyDamage(empTarget, empTarget.getLocation(), damAmount, damageType, empDamAmount, false, false,
                    damageSource, false);
        }
    }

    public List<EmpArc> getEmpArcs() {
        return empArcs;
    }

    // drawing (draws nothing; particles are kept in the engine's particle group)

    @Override
    public void addFloatingDamageText(Vector2f point, float damage, Color color, CombatEntityAPI attachedTo,
                                      CombatEntityAPI damageSource) {
    }

    @Override
    public void addSmoothParticle(Vector2f location, Vector2f velocity, float size, float brightness, float duration,
                                  Color color) {
        addParticle(location, velocity, size, duration, color);
    }

    @Override
    public void addSmokeParticle(Vector2f location, Vector2f velocity, float size, float opacity, float duration,
                                 Color color) {
        addParticle(location, velocity, size, duration, color);
    }

    @Override
    public void addHitParticle(Vector2f location, Vector2f velocity, float size, float brightness, float duration,
                               Color color) {
        addParticle(location, velocity, size, duration, color);
    }

    private void addParticle(Vector2f location, Vector2f velocity, float size, float duration, Color color) {
        SmoothParticle p = new SmoothParticle(color, size);
        p.setPos(location.x, location.y);
        p.setVel(velocity.x, velocity.y);
        p.setMaxAge(duration);
        particles.add(p);
    }

    public DynamicParticleGroup getParticles() {
        return particles;
    }
}
