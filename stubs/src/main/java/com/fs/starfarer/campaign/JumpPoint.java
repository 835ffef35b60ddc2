/*
 * Part of the stand-in for the game: a jump point between a location and hyperspace. It keeps the
 * planet it belongs to, whether it shows the standard wormhole visual, and the jump points it leads to.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.ArrayList;
import java.util.List;

public class JumpPoint extends BaseCampaignEntity implements JumpPointAPI {
    private SectorEntityToken relatedPlanet;
    private boolean standardWormholeToHyperspaceVisual;
    private final List<SectorEntityToken> destinations = new ArrayList<>();

    public JumpPoint(String id, String name) {
        super(id, name);
    }

    public SectorEntityToken getRelatedPlanet() {
        return relatedPlanet;
    }

    @Override
    public void setRelatedPlanet(SectorEntityToken relatedPlanet) {
        this.relatedPlanet = relatedPlanet;
    }

    public boolean isStandardWormholeToHyperspaceVisual() {
        return standardWormholeToHyperspaceVisual;
    }

    @Override
    public void setStandardWormholeToHyperspaceVisual() {
        standardWormholeToHyperspaceVisual = true;
    }

    public List<SectorEntityToken> getDestinations() {
        return destinations;
    }

    public void addDestination(SectorEntityToken destination) {
        destinations.add(destination);
    }
}
