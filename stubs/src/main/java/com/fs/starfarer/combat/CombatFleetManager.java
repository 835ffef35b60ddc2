/*
 * Part of the stand-in for the game: the game's own object for one side's fleet in combat. It
 * deploys fleet members as ships into its engine (built by Ship.fromVariant from the member's
 * variant, or a wing member's fighters by FighterWing.launch), keeps each deployed member with its ship, announces a deployment in the combat UI
 * unless messages are suppressed, and keeps the side's task managers (own and ally).
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.fleet.RepairTracker;
import com.fs.starfarer.combat.entities.FighterWing;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.tasks.CombatTaskManager;
import com.fs.starfarer.loading.specs.FighterWingSpec;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CombatFleetManager implements CombatFleetManagerAPI {
    /** A fleet member on the field and the ship it is there as. */
    public static class DeployedFleetMember {
        private final FleetMemberAPI member;
        private final ShipAPI ship;

        public DeployedFleetMember(FleetMemberAPI member, ShipAPI ship) {
            this.member = member;
            this.ship = ship;
        }

        public FleetMemberAPI getMember() {
            return member;
        }

        public ShipAPI getShip() {
            return ship;
        }
    }

    private final CombatEngine engine;
    private final int owner;
    private final List<Object> deployed = new ArrayList<>();
    private final CombatTaskManager taskManager = new CombatTaskManager();
    private final CombatTaskManager allyTaskManager = new CombatTaskManager();
    private boolean suppressDeploymentMessages;

    public CombatFleetManager(CombatEngine engine, int owner) {
        this.engine = engine;
        this.owner = owner;
    }

    public int getOwner() {
        return owner;
    }

    /** The DeployedFleetMember objects of the members on the field. */
    public List<Object> getDeployed() {
        return deployed;
    }

    /** The deployed member whose ship this is, or null. */
    public Object getDeployedFleetMember(Ship ship) {
        for (Object o : deployed) {
            if (((DeployedFleetMember) o).getShip() == ship) return o;
        }
        return null;
    }

    @Override
    public CombatTaskManagerAPI getTaskManager(boolean ally) {
        return ally ? allyTaskManager : taskManager;
    }

    @Override
    public boolean isSuppressDeploymentMessages() {
        return suppressDeploymentMessages;
    }

    @Override
    public void setSuppressDeploymentMessages(boolean suppressDeploymentMessages) {
        this.suppressDeploymentMessages = suppressDeploymentMessages;
    }

    /**
     * Puts the member into the battle as a ship of this side at the place and facing; a fighter
     * wing member is launched as its wing, each fighter there, and its leader is given back.
     */
    @Override
    public ShipAPI spawnFleetMember(FleetMember member, Vector2f location, float facing, float initialBurnDur) {
        List<Ship> ships = new ArrayList<>();
        if (member.isFighterWing()) {
            FighterWingSpec spec = (FighterWingSpec) Global.getSettings().getFighterWingSpec(member.getSpecId());
            for (ShipAPI fighter : FighterWing.launch(spec, owner, ((RepairTracker) member.getRepairTracker()).getCR(), member).getWingMembers()) {
                ships.add((Ship) fighter);
            }
        } else {
            ships.add(Ship.fromVariant(member.getVariant(), owner, member));
        }
        for (Ship s : ships) {
            s.getLocation().set(location);
            s.setFacing(facing);
            engine.addEntity(s);
        }
        Ship ship = ships.get(0);
        deployed.add(new DeployedFleetMember(member, ship));
        if (!suppressDeploymentMessages) {
            engine.getCombatUI().getMessageWidget().addMessage(ship.getName(), " deployed");
        }
        return ship;
    }
}
