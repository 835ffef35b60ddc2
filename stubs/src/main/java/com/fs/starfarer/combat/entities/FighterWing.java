/*
 * Part of the stand-in for the game: a fighter wing in combat: its spec, the side it fights for,
 * the combat readiness it was launched with, its fighters (the first is the leader) and the ship
 * that launched it. launch() makes a wing with its fighters, each a ship of the wing's variant.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.loading.specs.FighterWingSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FighterWing implements FighterWingAPI {
    private FighterWingSpec spec;
    private final int owner;
    private final float launchCR;
    private final List<ShipAPI> wingMembers = new ArrayList<>();
    private ShipAPI sourceShip;

    public FighterWing(FighterWingSpec spec, int owner, float launchCR) {
        this.spec = spec;
        this.owner = owner;
        this.launchCR = launchCR;
    }

    /** A wing of the spec's number of fighters (at least one), each built from the wing's variant. */
    public static FighterWing launch(FighterWingSpec spec, int owner, float launchCR, FleetMemberAPI member) {
        FighterWing wing = new FighterWing(spec, owner, launchCR);
        for (int i = 0; i < Math.max(1, spec.getNumFighters()); i++) {
            Ship fighter = Ship.fromVariant(spec.getVariant().clone(), owner, member, UUID.randomUUID().toString());
            fighter.setWing(wing);
            wing.getWingMembers().add(fighter);
        }
        return wing;
    }

    @Override
    public FighterWingSpecAPI getSpec() {
        return spec;
    }

    public void setSpec(FighterWingSpec spec) {
        this.spec = spec;
    }

    public int getOwner() {
        return owner;
    }

    public float getLaunchCR() {
        return launchCR;
    }

    @Override
    public List<ShipAPI> getWingMembers() {
        return wingMembers;
    }

    @Override
    public ShipAPI getLeader() {
        return wingMembers.isEmpty() ? null : wingMembers.get(0);
    }

    @Override
    public boolean isLeader(ShipAPI ship) {
        return ship != null && ship == getLeader();
    }

    @Override
    public ShipAPI getSourceShip() {
        return sourceShip;
    }

    @Override
    public void setSourceShip(ShipAPI sourceShip) {
        this.sourceShip = sourceShip;
    }
}
