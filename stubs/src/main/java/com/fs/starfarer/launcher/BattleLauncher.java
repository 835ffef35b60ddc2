/*
 * Part of the stand-in for the game: the launcher's battle. It starts a battle (the combat
 * plugins the mods' data names are added), deploys ships from the core variants for two sides,
 * puts an asteroid on the field, then plays FRAMES frames: each ship is ordered to fire at the
 * nearest enemy, the engine advances and draws into the GL window. It prints what happened. The
 * battle stays open afterwards, so console lines typed next run in combat.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.Display;
import org.lwjgl.util.vector.Vector2f;

public class BattleLauncher {
    public static final int FRAMES = 300;
    public static final String[] PLAYER_SIDE = {"core_frigate_Standard", "core_destroyer_Standard"};
    public static final String[] ENEMY_SIDE = {"core_phase_Standard", "core_frigate_Standard"};

    public static void run() throws Exception {
        CombatEngine engine = CombatEngine.startBattle(new BattleCreationContext());
        System.out.println("battle: plugins " + names(engine.getPlugins()));
        deploy(engine, 0, PLAYER_SIDE, -250f, 0f);
        deploy(engine, 1, ENEMY_SIDE, 250f, 180f);
        engine.setPlayerShip(engine.getShips().get(0));
        engine.spawnAsteroid(30f, 0f, 400f, 0f, -20f);
        for (ShipAPI ship : engine.getShips()) System.out.println("battle: deployed " + describe(ship));
        for (int i = 0; i < FRAMES; i++) {
            for (ShipAPI ship : engine.getShips()) {
                ShipAPI enemy = nearestEnemy(engine, ship);
                if (enemy != null && ship.isAlive()) ship.giveCommand(ShipCommand.FIRE, new Vector2f(enemy.getLocation()), 0);
            }
            engine.advance(Launcher.FRAME);
            if (Display.isCreated()) {
                engine.render();
                Display.update();
            }
        }
        System.out.println("battle: " + FRAMES + " frames, " + engine.getTotalElapsedTime(false) + " s; shots in flight "
                + engine.getProjectiles().size() + " (missiles " + engine.getMissiles().size() + "), asteroids "
                + engine.getAsteroids().size() + ", layered plugins " + names(engine.getLayeredRenderingPlugins()));
        for (ShipAPI ship : engine.getShips()) System.out.println("battle: " + describe(ship));
    }

    private static void deploy(CombatEngine engine, int owner, String[] variantIds, float x, float facing) {
        for (int i = 0; i < variantIds.length; i++) {
            FleetMember member = new FleetMember(owner, variantIds[i], FleetMemberType.SHIP);
            engine.getFleetManager(owner).spawnFleetMember(member, new Vector2f(x, (i - 0.5f) * 300f), facing, 0f);
        }
    }

    private static ShipAPI nearestEnemy(CombatEngine engine, ShipAPI ship) {
        ShipAPI nearest = null;
        float best = Float.MAX_VALUE;
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() == ship.getOwner() || !other.isAlive()) continue;
            float d = Vector2f.sub(other.getLocation(), ship.getLocation(), null).length();
            if (d < best) {
                best = d;
                nearest = other;
            }
        }
        return nearest;
    }

    private static String describe(ShipAPI ship) {
        return ship.getHullSpec().getHullId() + " (side " + ship.getOwner() + ") hitpoints " + ship.getHitpoints() + "/"
                + ship.getMaxHitpoints() + ", flux " + ship.getCurrFlux() + (ship.isAlive() ? "" : ", destroyed");
    }

    private static List<String> names(List<?> objects) {
        List<String> names = new ArrayList<>();
        for (Object o : objects) names.add(o.getClass().getSimpleName());
        return names;
    }
}
