/*
 * Part of the stand-in for the game: the settings a new fleet is built from.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class FleetParamsV3 {
    public boolean ignoreMarketFleetSizeMult;
    public PersonAPI commander;
    public int maxShipSize;
    public boolean withOfficers;
    public boolean forceAllowPhaseShipsEtc;
    public FactionAPI.ShipPickMode modeOverride;
    public boolean doNotPrune;
    public FactionDoctrineAPI doctrineOverride;

    /**
     * These fields are package-private and final here, while in the game they are public fields
     * that can still be changed after the settings are built.
     */
    final Object source;
    final Object location;
    final String factionId;
    final float qualityOverride;
    final String fleetType;
    final float combatPts;
    final float freighterPts;
    final float tankerPts;
    final float transportPts;
    final float linerPts;
    final float utilityPts;
    final float qualityBonus;

    public FleetParamsV3(Object source, Object location, String factionId, float qualityOverride, String fleetType,
                         float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts,
                         float utilityPts, float qualityBonus) {
        this.source = source;
        this.location = location;
        this.factionId = factionId;
        this.qualityOverride = qualityOverride;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
        this.freighterPts = freighterPts;
        this.tankerPts = tankerPts;
        this.transportPts = transportPts;
        this.linerPts = linerPts;
        this.utilityPts = utilityPts;
        this.qualityBonus = qualityBonus;
    }
}
