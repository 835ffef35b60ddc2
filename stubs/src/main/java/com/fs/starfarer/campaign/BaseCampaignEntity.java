/*
 * Part of the stand-in for the game: the plain entity of the campaign map that every other entity
 * (planet, fleet, jump point, custom entity, terrain, ...) extends. It keeps its id, name, place, orbit,
 * containing location, faction, market, memory, tags and custom data; advance moves it along its orbit.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.procgen.Constellation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class BaseCampaignEntity implements SectorEntityToken {
    private static final Random SPIN_RANDOM = new Random();
    private static int idCounter;

    private final String id;
    private String name;
    private final Vector2f location = new Vector2f();
    private float facing;
    private float radius;
    private LocationAPI containingLocation;
    private OrbitAPI orbit;
    private String factionId = "neutral";
    private MarketAPI market;
    private final Memory memory = new Memory();
    private final List<String> tags = new ArrayList<>();
    private final Map<String, Object> customData = new LinkedHashMap<>();
    private String customDescriptionId;
    private String interactionImageCategory;
    private String interactionImageKey;
    private PersonAPI activePerson;
    private CustomCampaignEntityPlugin customPlugin;

    public BaseCampaignEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** A new id for an entity created without one: the prefix and a running number. */
    public static String newId(String prefix) {
        idCounter++;
        return prefix + "_" + idCounter;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        orbit = null;
        location.set(x, y);
    }

    public float getFacing() {
        return facing;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public LocationAPI getContainingLocation() {
        return containingLocation;
    }

    /** Set by a location when the entity is added to it. */
    public void setContainingLocation(LocationAPI containingLocation) {
        this.containingLocation = containingLocation;
    }

    @Override
    public StarSystemAPI getStarSystem() {
        return containingLocation instanceof StarSystemAPI ? (StarSystemAPI) containingLocation : null;
    }

    @Override
    public Constellation getConstellation() {
        return containingLocation instanceof StarSystem ? ((StarSystem) containingLocation).getConstellation() : null;
    }

    @Override
    public boolean isStar() {
        return false;
    }

    public OrbitAPI getOrbit() {
        return orbit;
    }

    @Override
    public void setOrbit(OrbitAPI orbit) {
        this.orbit = orbit;
        placeOnOrbit();
    }

    @Override
    public SectorEntityToken getOrbitFocus() {
        return orbit instanceof CircularOrbit ? ((CircularOrbit) orbit).getFocus() : null;
    }

    @Override
    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        setOrbit(new CircularOrbit(focus, angle, orbitRadius, orbitDays));
    }

    @Override
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius,
            float orbitDays) {
        CircularOrbit circular = new CircularOrbit(focus, angle, orbitRadius, orbitDays);
        circular.setPointingDown(true);
        setOrbit(circular);
    }

    @Override
    public void setCircularOrbitWithSpin(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays,
            float minSpin, float maxSpin) {
        CircularOrbit circular = new CircularOrbit(focus, angle, orbitRadius, orbitDays);
        circular.setSpinPerDay(minSpin + SPIN_RANDOM.nextFloat() * (maxSpin - minSpin));
        setOrbit(circular);
    }

    @Override
    public float getCircularOrbitRadius() {
        return orbit instanceof CircularOrbit ? ((CircularOrbit) orbit).getRadius() : 0f;
    }

    @Override
    public float getCircularOrbitAngle() {
        return orbit instanceof CircularOrbit ? ((CircularOrbit) orbit).getAngle() : 0f;
    }

    @Override
    public float getCircularOrbitPeriod() {
        return orbit instanceof CircularOrbit ? ((CircularOrbit) orbit).getOrbitDays() : 0f;
    }

    /**
     * One frame of the entity: keys of its memory count down, and it moves along its orbit by the days
     * passed (its place follows the focus).
     */
    public void advance(float amount, float days) {
        memory.advance(days);
        if (orbit instanceof CircularOrbit) {
            CircularOrbit circular = (CircularOrbit) orbit;
            circular.advance(days);
            facing += circular.getSpinPerDay() * days;
            placeOnOrbit();
        }
    }

    private void placeOnOrbit() {
        if (orbit instanceof CircularOrbit) {
            CircularOrbit circular = (CircularOrbit) orbit;
            Vector2f position = circular.getPosition();
            location.set(position);
            if (circular.isPointingDown()) {
                facing = circular.getAngle() + 180f;
            }
        }
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    @Override
    public void setMarket(MarketAPI market) {
        this.market = market;
    }

    public String getFactionId() {
        return factionId;
    }

    @Override
    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    public FactionAPI getFaction() {
        return Global.getSector() == null ? null : Global.getSector().getFaction(factionId);
    }

    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    /**
     * Returns the same memory as getMemoryWithoutUpdate with no update first, unlike the game,
     * where getMemory updates the memory before returning it.
     */
    public MemoryAPI getMemory() {
        return memory;
    }

    public String getCustomDescriptionId() {
        return customDescriptionId;
    }

    @Override
    public void setCustomDescriptionId(String descriptionId) {
        this.customDescriptionId = descriptionId;
    }

    public String getInteractionImageCategory() {
        return interactionImageCategory;
    }

    public String getInteractionImageKey() {
        return interactionImageKey;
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

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public List<String> getTags() {
        return tags;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public CustomCampaignEntityPlugin getCustomPlugin() {
        return customPlugin;
    }

    public void setCustomPlugin(CustomCampaignEntityPlugin customPlugin) {
        this.customPlugin = customPlugin;
    }

    @Override
    public PersonAPI getActivePerson() {
        return activePerson;
    }

    public void setActivePerson(PersonAPI activePerson) {
        this.activePerson = activePerson;
    }
}
