/*
 * Tests the console command FWSpawnShip (JOBS E1) as the console runs it in a battle on the
 * stand-in's combat engine: it spawns a ship of a variant at the given place and facing, or of a
 * bare hull at the player ship's mouse target facing away from it (toward it for owner 1); lines
 * of the wrong shape are BAD_SYNTAX, and outside combat it is WRONG_CONTEXT.
 */
package fw.lib.console.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;

import fw.lib.StandInGame;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lazywizard.console.BaseCommand.CommandResult;
import org.lazywizard.console.Console;
import org.lwjgl.util.vector.Vector2f;

class FWSpawnShipTest {
    CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = StandInGame.inBattle();
    }

    @AfterEach
    void end() {
        engine.endBattle();
    }

    private ShipAPI newest() {
        List<ShipAPI> ships = engine.getShips();
        return ships.get(ships.size() - 1);
    }

    @Test
    void spawnsAVariantAtAPlaceAndAHullAtTheMouse() {
        assertEquals(CommandResult.SUCCESS, Console.runCommand("FWSpawnShip 1 core_destroyer_Standard 100 -50 90"));
        ShipAPI ship = newest();
        assertEquals("core_destroyer", ship.getHullSpec().getHullId());
        assertEquals(10, ship.getVariant().getNumFluxVents());
        assertEquals(1, ship.getOwner());
        assertEquals(new Vector2f(100, -50).toString(), ship.getLocation().toString());
        assertEquals(90f, ship.getFacing());
        assertEquals(1, ((CombatFleetManager) engine.getFleetManager(1)).getDeployed().size());

        ShipAPI player = engine.getFleetManager(0).spawnFleetMember(
                new FleetMember(0, "core_frigate_Standard", FleetMemberType.SHIP), new Vector2f(), 0f, 0f);
        engine.setPlayerShip(player);
        engine.getMouse().set(engine.getViewport().convertWorldXtoScreenX(0), engine.getViewport().convertWorldYtoScreenY(200));
        engine.advance(1f / 60f);
        assertEquals(CommandResult.SUCCESS, Console.runCommand("FWSpawnShip 0 core_phase"));
        ShipAPI byHull = newest();
        assertEquals("core_phase", byHull.getHullSpec().getHullId());
        assertEquals(200f, byHull.getLocation().y, 0.01f);
        assertEquals(90f, byHull.getFacing(), 0.01f);
        assertEquals(CommandResult.SUCCESS, Console.runCommand("FWSpawnShip 1 core_phase"));
        assertEquals(270f, newest().getFacing(), 0.01f);
    }

    @Test
    void wrongShapesAreBadSyntaxAndOutsideCombatIsWrongContext() {
        for (String line : new String[] {"FWSpawnShip", "FWSpawnShip 1", "FWSpawnShip x core_phase",
                "FWSpawnShip 3 core_phase", "FWSpawnShip 1 core_phase 1 2", "FWSpawnShip 1 core_phase a 2 3"}) {
            assertEquals(CommandResult.BAD_SYNTAX, Console.runCommand(line), line);
        }
        assertEquals(0, engine.getShips().size());
        engine.endBattle();
        assertEquals(CommandResult.WRONG_CONTEXT, Console.runCommand("FWSpawnShip 1 core_phase 0 0 0"));
        assertNull(com.fs.starfarer.api.Global.getCombatEngine());
    }
}
