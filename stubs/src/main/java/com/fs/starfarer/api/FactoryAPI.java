/*
 * Part of the stand-in for the game: creates campaign objects (jump points, markets, fleet members, ...).
 */
package com.fs.starfarer.api;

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

public interface FactoryAPI {
    JumpPointAPI createJumpPoint(String id, String name);

    MarketAPI createMarket(String id, String name, int size);

    FleetMemberAPI createFleetMember(FleetMemberType type, String variantId);

    FleetMemberAPI createFleetMember(FleetMemberType type, ShipVariantAPI variant);

    PersonAPI createPerson();

    CampaignFleetAIAPI createFleetAI(CampaignFleetAPI fleet);

    OrbitAPI createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
}
