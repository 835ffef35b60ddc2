/*
 * Part of the stand-in for the game: the game's own planet entity (a planet, moon or star). It keeps
 * its type and its own copy of that type's planet spec, which the mod may change in place.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.PlanetSpec;

public class CampaignPlanet extends BaseCampaignEntity implements PlanetAPI {
    private String typeId;
    private PlanetSpec spec;

    public CampaignPlanet(String id, String name, String typeId, float radius, float x, float y,
            LocationAPI containingLocation) {
        super(id, name);
        setRadius(radius);
        setLocation(x, y);
        setContainingLocation(containingLocation);
        setTypeId(typeId);
    }

    public String getTypeId() {
        return typeId;
    }

    /** The planet takes the type and a fresh copy of that type's spec (none for an unknown type). */
    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
        PlanetSpecAPI typeSpec = typeId == null ? null : SpecStore.getSpec(PlanetSpecAPI.class, typeId);
        spec = typeSpec instanceof PlanetSpec ? ((PlanetSpec) typeSpec).copy() : null;
    }

    @Override
    public PlanetSpecAPI getSpec() {
        return spec;
    }

    /** The planet follows its changed spec: its type becomes the spec's planet type. */
    @Override
    public void applySpecChanges() {
        if (spec != null && spec.getPlanetType() != null) {
            typeId = spec.getPlanetType();
        }
    }

    @Override
    public boolean isStar() {
        return spec != null && spec.isStar();
    }

    public boolean isGasGiant() {
        return spec != null && spec.isGasGiant();
    }

    public boolean isPulsar() {
        return spec != null && spec.isPulsar();
    }

    /** A planet is not a custom entity, so it has no custom entity type. */
    @Override
    public String getCustomEntityType() {
        return null;
    }
}
