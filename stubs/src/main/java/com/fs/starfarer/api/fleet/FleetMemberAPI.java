/*
 * Part of the stand-in for the game: one ship or fighter wing in a fleet.
 */
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {
    PersonAPI getCaptain();

    void setCaptain(PersonAPI captain);

    void setShipName(String name);

    ShipHullSpecAPI getHullSpec();

    ShipVariantAPI getVariant();

    void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate);

    FleetDataAPI getFleetData();

    RepairTrackerAPI getRepairTracker();

    CrewCompositionAPI getCrewComposition();

    int getFleetPointCost();

    boolean isFighterWing();

    boolean isFlagship();
}
