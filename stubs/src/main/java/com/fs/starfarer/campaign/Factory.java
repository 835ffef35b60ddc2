/*
 * Part of the stand-in for the game: creates campaign objects (jump points, markets, fleet members,
 * people, fleet AIs, orbits) as the plain classes of the stand-in.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.campaign.fleet.FleetAI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.rpg.Person;

public class Factory implements FactoryAPI {
    /** Owner of a fleet member made here: 0, the player's side, until a fleet takes it. */
    public static final int NEW_MEMBER_OWNER = 0;

    @Override
    public JumpPointAPI createJumpPoint(String id, String name) {
        return new JumpPoint(id == null ? BaseCampaignEntity.newId("jump_point") : id, name);
    }

    @Override
    public MarketAPI createMarket(String id, String name, int size) {
        return new Market(id, name, size);
    }

    @Override
    public FleetMemberAPI createFleetMember(FleetMemberType type, String variantId) {
        return new FleetMember(NEW_MEMBER_OWNER, variantId, type);
    }

    @Override
    public FleetMemberAPI createFleetMember(FleetMemberType type, ShipVariantAPI variant) {
        return new FleetMember(NEW_MEMBER_OWNER, (HullVariantSpec) variant, type);
    }

    @Override
    public PersonAPI createPerson() {
        return new Person();
    }

    @Override
    public CampaignFleetAIAPI createFleetAI(CampaignFleetAPI fleet) {
        return new FleetAI(fleet);
    }

    @Override
    public OrbitAPI createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        return new CircularOrbit(focus, angle, orbitRadius, orbitDays);
    }
}
