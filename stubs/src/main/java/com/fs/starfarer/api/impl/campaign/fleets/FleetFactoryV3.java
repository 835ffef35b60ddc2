/*
 * Part of the stand-in for the game: the factory that builds fleets from fleet settings. A fleet of
 * the settings' faction gets the faction's known hulls no larger than the largest ship size allowed
 * (1 frigate to 4 capital), the largest first and as many of each as the combat points still pay
 * for, or the cheapest one when there are some points but they pay for none. The commander (the
 * settings' one, or a new person of the faction) captains the flagship.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.CampaignFleet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FleetFactoryV3 {
    private static int fleetsMade;

    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        FactionAPI faction = Global.getSector().getFaction(params.factionId);
        CampaignFleet fleet = new CampaignFleet("fleet_" + (++fleetsMade), params.fleetType);
        fleet.setFaction(params.factionId, false);
        PersonAPI commander = params.commander != null ? params.commander : faction.createRandomPerson();
        fleet.setCommander(commander);

        List<String> picks = new ArrayList<>();
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            int size = variant.getHullSize().ordinal() - ShipAPI.HullSize.FRIGATE.ordinal() + 1;
            if (faction.getKnownShips().contains(variant.getHullSpec().getHullId()) && size >= 1
                    && size <= params.maxShipSize && points(variantId) > 0) {
                picks.add(variantId);
            }
        }
        picks.sort(Comparator.comparing((String id) -> -points(id)).thenComparing(id -> id));
        float pointsLeft = params.combatPts;
        for (String variantId : picks) {
            int points = points(variantId);
            while (points <= pointsLeft) {
                fleet.getFleetData().addFleetMember(
                        Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId));
                pointsLeft -= points;
            }
        }
        if (fleet.isEmpty() && !picks.isEmpty() && params.combatPts > 0) {
            fleet.getFleetData().addFleetMember(
                    Global.getFactory().createFleetMember(FleetMemberType.SHIP, picks.get(picks.size() - 1)));
        }
        if (fleet.getFlagship() != null) {
            fleet.getFlagship().setCaptain(commander);
        }
        return fleet;
    }

    private static int points(String variantId) {
        return Global.getSettings().getVariant(variantId).getHullSpec().getFleetPoints();
    }
}
