/*
 * Part of the stand-in for the game: the game's own planet entity.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.procgen.Constellation;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CampaignPlanet implements PlanetAPI {
    private final String id;
    private String name;
    private String typeId;
    private float radius;
    private final Vector2f location;
    private LocationAPI containingLocation;
    private float facing;
    private OrbitAPI orbit;
    private SectorEntityToken orbitFocus;
    private float circularOrbitAngle;
    private float circularOrbitRadius;
    private float circularOrbitPeriod;
    private MarketAPI market;
    private String factionId;
    private String customDescriptionId;
    private String interactionImageCategory;
    private String interactionImageKey;
    private final List<String> tags = new ArrayList<>();

    public CampaignPlanet(String id, String name, String typeId, float radius, float x, float y,
            LocationAPI containingLocation) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.radius = radius;
        this.location = new Vector2f(x, y);
        this.containingLocation = containingLocation;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public void setLocation(float x, float y) {
        location.set(x, y);
    }

    @Override
    public void setFixedLocation(float x, float y) {
        location.set(x, y);
        orbit = null;
        orbitFocus = null;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public LocationAPI getContainingLocation() {
        return containingLocation;
    }

    @Override
    public StarSystemAPI getStarSystem() {
        if (containingLocation instanceof StarSystemAPI) {
            return (StarSystemAPI) containingLocation;
        }
        return null;
    }

    @Override
    public Constellation getConstellation() {
        return null;
    }

    @Override
    public boolean isStar() {
        return false;
    }

    @Override
    public void setOrbit(OrbitAPI orbit) {
        this.orbit = orbit;
        if (orbit == null) {
            orbitFocus = null;
        }
    }

    @Override
    public SectorEntityToken getOrbitFocus() {
        return orbitFocus;
    }

    @Override
    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        orbitFocus = focus;
        circularOrbitAngle = angle;
        circularOrbitRadius = orbitRadius;
        circularOrbitPeriod = orbitDays;
    }

    @Override
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius,
            float orbitDays) {
        setCircularOrbit(focus, angle, orbitRadius, orbitDays);
    }

    @Override
    public void setCircularOrbitWithSpin(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays,
            float minSpin, float maxSpin) {
        setCircularOrbit(focus, angle, orbitRadius, orbitDays);
    }

    @Override
    public float getCircularOrbitRadius() {
        return circularOrbitRadius;
    }

    @Override
    public float getCircularOrbitAngle() {
        return circularOrbitAngle;
    }

    @Override
    public float getCircularOrbitPeriod() {
        return circularOrbitPeriod;
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    @Override
    public void setMarket(MarketAPI market) {
        this.market = market;
    }

    @Override
    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    @Override
    public void setCustomDescriptionId(String descriptionId) {
        this.customDescriptionId = descriptionId;
    }

    @Override
    public void setInteractionImage(String category, String key) {
        this.interactionImageCategory = category;
        this.interactionImageKey = key;
    }

    @Override
    public void addTag(String tag) {
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    @Override
    public CustomCampaignEntityPlugin getCustomPlugin() {
        return null;
    }

    @Override
    public PersonAPI getActivePerson() {
        return null;
    }

    @Override
    public PlanetSpecAPI getSpec() {
        return null;
    }

    @Override
    public void applySpecChanges() {
    }

    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getCustomEntityType() {
        return null;
    }
}
